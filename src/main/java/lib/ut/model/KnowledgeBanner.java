/*
 * A banner record with id, title, image url and link, whose children key names Child as its
 * default class.
 */
package lib.ut.model;

import lib.ut.model.group.Child;
import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class KnowledgeBanner extends ConfigBase<KnowledgeBanner.KnowledgeBannerField> {

    public enum KnowledgeBannerField {
        id, title, img_url, url,
        @ClassDefault(Child.class)
        children
    }

}
