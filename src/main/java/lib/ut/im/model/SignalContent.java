/*
 * Model carrying only a room id read from signal content.
 */
package lib.ut.im.model;

import lib.ys.model.ConfigBase;

public class SignalContent extends ConfigBase<SignalContent.ContentField>{
    public enum ContentField {
        roomId
    }
}
