/*
 * Extends TIMMessage with a public settable timestamp and a package-visible localState that starts
 * at -1.
 */
package lib.ut.im.model.chat.msg;

import com.tencent.imsdk.TIMMessage;

//为TIMMessage添加时间属性
public class TimedMessage extends TIMMessage {
    public long timestamp;
    int localState = -1;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
