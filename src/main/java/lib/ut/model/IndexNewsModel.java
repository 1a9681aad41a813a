/*
 * A broad, flat ConfigBase record read through IndexNewsModelField keys. Its 40 keys cover news,
 * shop, user, country, investment and status values on one type, and none is bound to a nested
 * model, so every value is read directly by key.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class IndexNewsModel extends ConfigBase<IndexNewsModel.IndexNewsModelField> {

    public enum IndexNewsModelField {
        id,
        title,
        image,
        tags,
        desc,
        shop_type,
        url,
        uid,
        name,
        name_en,
        state,
        logo_url,
        address,
        type,
        park_type,
        user_type,
        company_type,
        country,
        company_name,
        service_country,
        country_name,
        gov_function,
        att_name,
        att_addr,
        inv_money,
        money_id,
        ef_time,
        att_status,
        c_time,
        att_pic_json,
        country_id,
        is_top,
        new_s_type,
        real_name,
        search_type,
        new_s_type_name,
        money_type,
        money,
        status,
        views
    }
}
