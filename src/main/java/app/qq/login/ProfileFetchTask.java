/*
 * Runs off the main thread once authorization completes. It asks the owning session for the
 * user-info JSON and copies chosen fields into a flat map. It adds token details when a token
 * store exists. The map is then posted to the main thread as a ProfileSuccessTask, while a
 * JSONException posts a ProfileErrorTask instead.
 */
package app.qq.login;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import social.share.task.TaskRunner;
import social.share.util.ShareLog;

class ProfileFetchTask implements Runnable {
    final ProfileCallback callback;

    ProfileFetchTask(ProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            JSONObject e = this.callback.owner.getUserInfo();
            ShareLog.info("umengqqhandler=" + e.toString());
            final Map data = new HashMap();
            // optString returns an empty string for a missing key, so each of these profile keys
            // is always present in the map.
            data.put("screen_name", e.optString("nickname"));
            data.put("gender", e.optString("gender"));
            data.put("profile_image_url", e.optString("figureurl_qq_2"));
            data.put("is_yellow_year_vip", e.optString("is_yellow_year_vip"));
            data.put("yellow_vip_level", e.optString("yellow_vip_level"));
            data.put("msg", e.optString("msg"));
            data.put("city", e.optString("city"));
            data.put("vip", e.optString("vip"));
            data.put("level", e.optString("level"));
            data.put("province", e.optString("province"));
            data.put("is_yellow_vip", e.optString("is_yellow_vip"));
            // The raw JSON text is kept so callers can read fields not copied above.
            data.put("json", e.toString());
            // Without a token store the map has no openid, uid, access_token or expires_in keys.
            // openid and uid hold the same user id.
            if (callback.owner.tokenStore != null) {
                data.put("openid", callback.owner.tokenStore.getUserId());
                data.put("uid", callback.owner.tokenStore.getUserId());
                data.put("access_token", callback.owner.tokenStore.getAccessToken());
                data.put("expires_in", callback.owner.tokenStore.getExpiresIn());
            }
            TaskRunner.runOnMain(new ProfileSuccessTask(this, data));

        } catch (JSONException jsonException) {
            TaskRunner.runOnMain(new ProfileErrorTask(this, jsonException));
            jsonException.printStackTrace();
        }

    }
}
