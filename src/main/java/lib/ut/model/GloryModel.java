/*
 * A ConfigBase record for one year, whose data key names GloryEvent as its default class.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class GloryModel extends ConfigBase<GloryModel.GloryModelField> {

    public enum GloryModelField {
        id,
        year,
        @ClassDefault(GloryEvent.class)
        data,
    }

}
