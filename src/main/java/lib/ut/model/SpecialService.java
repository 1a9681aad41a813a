/*
 * Special service entry keyed by SpecialServiceProperty: id, name, goods_sub_type, intro, is_hot,
 * pic and url.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * SpecialService
 */

public class SpecialService extends ConfigBase<SpecialService.SpecialServiceProperty> {


    public enum SpecialServiceProperty {
        id,
        name,
        goods_sub_type,
        intro,
        is_hot,
        pic,
        url,
    }
}
