/*
 * User or company record keyed by UTouUserProperty, with names, address, logo, intro,
 * certification and style fields, service and country fields, interests and favorite state;
 * PublishDemand tags other_att_list with it.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * UTouUser
 */

public class UTouUser extends ConfigBase<UTouUser.UTouUserProperty> {

    public enum UTouUserProperty {
        id,
        uid,
        name,
        name_en,
        address,
        company_under,
        coverage,
        logo_url,
        intro,
        is_cert,
        user_style,

        industry_type,
        jurisdiction,
        type,
        company_name,
        service_type,

        service_name,
        country,
        country_name,
        city_id,
        services_of_interest,

        countries_of_interest,
        user_type,
        real_name,
        state,
        is_favorite,
        url,
        company_type,
        service_country,
    }
}
