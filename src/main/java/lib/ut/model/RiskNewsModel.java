/*
 * News record keyed by RiskNewsModelProperty: title, content, time, type, three picture fields,
 * video picture and URL, url and pic_json.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class RiskNewsModel extends ConfigBase<RiskNewsModel.RiskNewsModelProperty> {

    public enum RiskNewsModelProperty {
        id,
        title,
        content,
        time,
        type,
        pic1,
        pic2,
        pic3,
        video_pic,
        video_url,

        url,
        pic_json,
    }
}
