/*
 * An EnumModel for one topic: id, value and a selected flag.
 */
package lib.ut.model.config;

import lib.ys.model.EnumModel;

public class Topic extends EnumModel<Topic.TopicField> {

    public enum TopicField {
        id, value , select//选中标志
    }
}
