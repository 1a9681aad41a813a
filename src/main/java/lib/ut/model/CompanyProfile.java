/*
 * A ConfigBase record of a service provider's company profile, read through CompanyProfileField
 * keys.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class CompanyProfile extends ConfigBase<CompanyProfile.CompanyProfileField> {

    public enum CompanyProfileField {
        id,
        service_provider_uid,
        user_name,
        company_name,
        company_type,
        header_url,
        logo_url,
        card_url,
        company_slogan,
        fee_scale,
        fee_scale_en,
        is_favorite,
        /**
         * The ClassDefault annotation names CompanyTag for the tag_list key.
         */
        @ClassDefault(CompanyTag.class)
        tag_list,

    }

}
