/*
 * A ConfigBase record of a demand read through DemandField keys, with three keys tied to other
 * models.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassBound;
import lib.ys.annotation.ClassDefault;

public class Demand extends ConfigBase<Demand.DemandField>  {

    public enum DemandField {
        id,
        uid,
        demand_category_id,
        demand_status_id,
        title,
        title_en,
        title_translate,
        desc,
        desc_translate,
        voice_url,
        budget,
        im_id,
        c_time,
        u_time,
        state,
        country_id,
        end_time,
        is_have_sev,
        /**
         * ClassBound marks user_info as one Profile. The services and pics keys use ClassDefault
         * with DemandServ and Pic.
         */
        @ClassBound(Profile.class)
        user_info,
        @ClassDefault(DemandServ.class)
        services,
        @ClassDefault(Pic.class)
        pics,
        group_id,
    }

}
