/*
 * Success case record with country and service ids, their names with _en variants, and a detail
 * text; Profile keeps a list of them under suc_case_list.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * Success case model
 */
public class SuccessCase extends ConfigBase<SuccessCase.SuccessCaseProperty> {

    public enum SuccessCaseProperty {

        id,
        uid,
        country_id,
        sev_id,
        detail,

        country,
        country_en,
        sev,
        sev_en,
    }
}
