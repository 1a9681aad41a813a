package social.share.sdk.net.response;

import org.json.JSONObject;

/**
 * A share-server response: status code "st" (200 = success) and message "msg".
 */
public class ShareResponse {

    public int stCode;
    public String msg;
    protected JSONObject json;

    public ShareResponse(JSONObject json) {
        this.json = json;
        if (json != null) {
            // -1 marks a missing status, as for a null JSON; msg stays null when absent.
            stCode = json.optInt("st", -1);
            msg = json.optString("msg", null);
        } else {
            stCode = -1;
        }
    }
}
