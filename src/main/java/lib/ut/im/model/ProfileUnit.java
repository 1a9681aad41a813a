/*
 * Profile model for one chat party: name, avatar URL, user id and type fields.
 */
package lib.ut.im.model;

import lib.ys.model.ConfigBase;

public class ProfileUnit extends ConfigBase<ProfileUnit.UnitField> {

    public enum UnitField {
        user_name,
        header_url,
        user_id,
        user_type,
        utou_id,
    }
}
