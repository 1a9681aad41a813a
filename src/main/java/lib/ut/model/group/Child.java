/*
 * Config model for one child entry, whose fields are the ChildField names.
 */
package lib.ut.model.group;

import lib.ys.model.ConfigBase;

public class Child extends ConfigBase<Child.ChildField> {

    /**
     * Equality compares only the id ints, so two children with the same id are equal even if their
     * other fields differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;

        Child region = (Child) obj;
        return region.getInt(ChildField.id) == getInt(ChildField.id);
    }

    public Child() {

    }

    public enum ChildField {
        id,
        name,
        selected,
        youmi_price,
        selectable_currency_codes,
        currency_code,
        type,
        code,
        pid,
        country_id,
        group_id,
        flag,
        is_show,
    }
}
