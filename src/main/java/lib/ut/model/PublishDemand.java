/*
 * Published demand record kept in a ConfigBase keyed by PublishDemandProperty, covering ids,
 * investment type and amount, times, content, picture JSON, owner and master details, tags, and
 * share and PDF links.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class PublishDemand extends ConfigBase<PublishDemand.PublishDemandProperty> {


    public enum PublishDemandProperty {
        id,
        uid,
        type,
        att_name,
        inv_type,
        country_id,
        att_addr,
        inv_money,
        c_time,
        ef_time,
        att_content,
        att_pic_json,
        money_id,
        att_status,
        is_del,
        logo_url,
        real_name,
        group_id,
        header_url,
        master_name,
        master_id,
        owner_url,
        owner_name,
        owner_id,
        state,
        user_type,
        industry,
        sev_id,

        /**
         * other_att_list is tagged with UTouUser through ClassDefault, the same way Profile tags
         * its list properties.
         */
        @ClassDefault(UTouUser.class)
        other_att_list,
        detail_url,
        is_top,
        is_collect,
        tag,
        tag_en,
        att_tags,
        new_type,
        new_s_type,
        phase,
        pdf_link,
        shareUrl,
        mobile,
    }
}
