/*
 * A ConfigBase record of a government body read through GovernmentFields keys. It covers names in
 * two languages, location and contact details, functions, national guideline links, and the
 * zb-prefixed location ids; no key binds another model.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class Government extends ConfigBase<Government.GovernmentFields> {

    public enum GovernmentFields {
        id,
        uid,
        name,
        name_en,
        country_id,
        city_id,
        telephone,
        address,

        intro,
        logo_url,
        email,
        location_lat,
        location_lng,
        website,
        state,
        gov_function,
        ministries, //政府机构
        attract_investment,
        jurisdiction,

        national_guideline,
        national_guideline_en,
        national_web_url,
        national_web_url_en,
        zb_country_id,
        zb_city_id,
        zb_address,
    }

}
