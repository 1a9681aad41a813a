/*
 * Company sub-tag record whose equality depends only on adv_tag_id.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * SubCompanyTag
 */

public class SubCompanyTag extends ConfigBase<SubCompanyTag.SubCompanyTagProperty> {

    public enum SubCompanyTagProperty {
        id,
        pid,
        adv_tag_id,
        tag_name,
        tag_name_en,
        status,
    }

    // override
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }

        if (o instanceof SubCompanyTag) {
            // Tags with ids 1 and 2 but the same integer adv_tag_id 5 are equal; id, pid, names
            // and status are ignored.
            SubCompanyTagProperty property = SubCompanyTagProperty.adv_tag_id;

            return getInt(property) == ((SubCompanyTag) o).getInt(property);
        }

        return false;
    }
}
