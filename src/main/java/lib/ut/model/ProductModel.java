/*
 * Product record stored in a ConfigBase keyed by ProductModelProperty, with goods id and name,
 * picture, goods types with their display texts, and a detail URL.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * ProductModel
 */

public class ProductModel extends ConfigBase<ProductModel.ProductModelProperty> {


    public enum ProductModelProperty {
        id,
        goods_id,
        goods_name,
        picture,
        goods_sub_type,
        goods_type,
        introduction,
        goods_type_text,
        goods_sub_type_text,
        is_hot_text,
        product_detail_url,
    }
}
