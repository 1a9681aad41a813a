/*
 * A five-key banner record: id, image_url, type, url and content.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class NewKnowledgeBanner extends ConfigBase<NewKnowledgeBanner.NewKnowledgeBannerField> {

    public enum NewKnowledgeBannerField {
        id, image_url, type, url, content
    }

}
