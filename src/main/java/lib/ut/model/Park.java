/*
 * Park record kept in a ConfigBase keyed by ParkProperty, where each constant names one stored
 * value such as contact details, latitude and longitude, investment texts, state or company count;
 * Profile binds one under park_detail.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * Park
 */

public class Park extends ConfigBase<Park.ParkProperty> {

    public enum ParkProperty {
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

        type,
        park_advantage,
        laws_and_regulations,
        settlement_index,
        policy_related,
        investment_process,
        list_of_companies,
        implementing_enterprise,
        provinces_of_implementing_enterprise,
        location_lat,
        location_lng,
        website,
        service_types,
        park_state,
        state,
        company_count,
        zb_country_id,
        zb_city_id,
        zb_address,
        detail_url,
        business_cost,
    }


}
