/*
 * Parses custom IM message payloads into a keyed model that can also hold the TIMMessage it came
 * from. parse decodes the bytes as UTF-8 JSON, picks the "cn" or "en" block by the configured
 * language, loads that block's im_msg_content object as fields and stores its im_msg_type
 * alongside. Example: {"cn":{"im_msg_content":{"title":"x"},"im_msg_type":3}} with Chinese
 * selected gives title x and type 3.
 */
package lib.ut.im.model.chat;

import android.text.TextUtils;

import com.tencent.imsdk.TIMMessage;

import lib.base.Logger2;
import lib.ys.model.ConfigBase;
import lib.ut.prefs.ConfigPrefs;

import org.json.JSONObject;

public class ChatCustom extends ConfigBase<ChatCustom.CustomField> {

    private static final String CONTENT_KEY = "im_msg_content";
    private static final String TYPE_KEY = "im_msg_type";

    private static final String TAG = ChatCustom.class.getSimpleName();

    public static ChatCustom parse(byte[] data) {
        ChatCustom custom = null;
        if (null == data) return null;
        try {
            String dt = new String(data, "UTF-8");
            Logger2.logError(TAG, "newInst: text = " + dt);
            if (!TextUtils.isEmpty(dt)) {
                JSONObject json = new JSONObject(dt);
                JSONObject sub = (ConfigPrefs.getInstance().isChineseLanguage())
                        ? json.optJSONObject("cn")
                        : json.optJSONObject("en");
                // A payload with no block for the current language yields null.
                if (null == sub) return null;
                JSONObject contentJson = sub.optJSONObject(CONTENT_KEY);
                // Without a content object custom stays null and the type is never read.
                if (contentJson != null) {
                    custom = new ChatCustom();
                    custom.loadJsonObject(contentJson);
                    // getInt throws when im_msg_type is missing or not numeric; the catch logs it
                    // and the custom already created is still returned, without a type.
                    custom.putInt(CustomField.im_msg_type, sub.getInt(TYPE_KEY));
                }
            }
        } catch (Exception e) {
            Logger2.logErrorMessageWithCause(TAG, "parse", e);
        }
        return custom;
    }

    public enum CustomField {
        title,
        c_time,
        content,
        url,

        demand_id,
        main_uid,
        contract_id,
        demand_service_id,
        bid_id,

        im_msg_type,

        im_id,
        att_id,
    }

    private TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }
}
