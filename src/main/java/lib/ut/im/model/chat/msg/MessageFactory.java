/*
 * Static factory that maps a received SDK message to its ChatMessage subclass by the type of its
 * first element.
 */
package lib.ut.im.model.chat.msg;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class MessageFactory {
    private MessageFactory() {
    }

    public static ChatMessage create(TIMMessage msg) {
        // Text and face both become TextMessage and custom becomes SignalMessage; any other type
        // returns null, so callers must check.
        TIMElem elem = msg.getElement(0);
        switch (elem.getType()) {
            case Text:
            case Face:
                return new TextMessage(msg);
            case Sound:
                return new AudioMessage(msg);
            case Image:
                return new ImageMessage(msg);
            case Custom:
                return new SignalMessage(msg);
        }
        return null;
    }
}
