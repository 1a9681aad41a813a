/*
 * Field keys for the content object inside a custom message body, read through ConfigBase.
 */
package lib.ut.im.model.chat.msg;

import lib.ys.model.ConfigBase;

public class MessageContent extends ConfigBase<MessageContent.ContentField> {

    public enum ContentField {
        Text,
        Desc,
        Ext,
        UUID,
        Size,
        Second
    }

}
