/*
 * A two-key record, named as the default class of GloryModel's data key.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class GloryEvent extends ConfigBase<GloryEvent.GloryEventField> {

    public enum GloryEventField {
        id,
        content,
    }

}
