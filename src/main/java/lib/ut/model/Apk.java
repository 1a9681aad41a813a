/*
 * A ConfigBase record whose values are read and written by the ApkField keys below.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class  Apk extends ConfigBase<Apk.ApkField> {

    public enum ApkField {
        name,
        version,
        version_description_cn,
        version_description_en,
        url,
        app_type,
        is_force_update,
    }

}
