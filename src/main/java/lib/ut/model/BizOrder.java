/*
 * A ConfigBase record whose values are read through BizOrderField keys; no key binds a nested
 * model.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class BizOrder extends ConfigBase<BizOrder.BizOrderField> {

    public enum BizOrderField {
        id,
        title,
        business_demand_status,
        c_time,
        desc_translate,
        desc,
        demand_service_id,
        country_id,
        title_en,
    }


}
