/*
 * Tag record keyed by TagEValProperty whose equality depends only on its integer id.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * Tag model
 */

public class TagEVal extends ConfigBase<TagEVal.TagEValProperty> {


    public enum TagEValProperty {
        id,
        tag_name,
        tag_type,
        createtime,
        updatetime,
        status,
        nums,
        name,
    }

    // override
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }

        if (o instanceof TagEVal) {
            TagEValProperty property = TagEValProperty.id;

            // Two tags with id 12 are equal even if tag_name, nums or status differ.
            return getInt(property) == ((TagEVal) o).getInt(property);
        }

        return false;
    }
}
