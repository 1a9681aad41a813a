/*
 * Custom message body with a type field and a content field whose nested object is bound to
 * MessageContent.
 */
package lib.ut.im.model.chat.msg;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassBound;

/**
 * 自定义消息主体
 */
public class MsgBody extends ConfigBase<MsgBody.BodyField>{


    public enum BodyField{
        MsgType,
        @ClassBound(MessageContent.class)
        MsgContent
    }
}
