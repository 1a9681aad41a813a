/*
 * Parses a custom message payload of JSON bytes into a config object whose fields mirror the
 * payload's sender, receiver, timestamp, sequence, random, body and path keys, with msgbody
 * annotated to default to MsgBody. The attached TIMMessage is held separately through setMessage
 * and is not filled by parsing.
 */
package lib.ut.im.model.chat.msg;

import android.text.TextUtils;

import com.tencent.imsdk.TIMMessage;

import org.json.JSONObject;

import lib.base.Logger2;
import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class MsgCustom extends ConfigBase<MsgCustom.CustomField> {
    private static final String TAG = MsgCustom.class.getSimpleName();

    public enum CustomField {
        from_account, //消息发送方
        to_account, //消息接收方
        msgtimestamp, //消息时间戳
        msgseq, //消息序列号
        msgrandom, //消息操作随机数
        @ClassDefault(MsgBody.class)
        msgbody,
        path //路径
    }

    private TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Returns null for null bytes, for empty text and for any decoding or JSON failure, which is
     * logged; bytes are decoded as UTF-8 and the raw text is logged before parsing.
     */
    public static MsgCustom fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        MsgCustom msg = null;
        try {
            String text = new String(bytes, "UTF-8"); //设置编码
            Logger2.logError(TAG, "newInst: text = " + text);
            if (!TextUtils.isEmpty(text)) {
                JSONObject data = new JSONObject(text);
                msg = new MsgCustom();
                msg.parse(data);
            }
        } catch (Exception e) {
            Logger2.logErrorMessageWithCause(TAG, "parse", e);
        }
        return msg;
    }

}
