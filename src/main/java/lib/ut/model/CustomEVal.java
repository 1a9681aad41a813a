/*
 * A ConfigBase record read through CustomEValField keys and compared by id alone.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class CustomEVal extends ConfigBase<CustomEVal.CustomEValField> {

    public enum CustomEValField {
        id,
        status,
        code,
        data,
        message,
        errono,
        msg,
        key,
        value,
        selected,

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof CustomEVal) {
            CustomEVal another = (CustomEVal) obj;
            // Only getInt(id) is compared, so two records with id 3 count as equal even when their
            // names or values differ.
            return this.getInt(CustomEValField.id) == another.getInt(CustomEValField.id) ? true : false;
        }
        return false;
    }

}
