package app.qq.login;

import android.content.Context;

import com.umeng.qq.tencent.a_2;

import org.json.JSONException;
import org.json.JSONObject;

import social.share.platform.SharePlatform;

/**
 * A QQ sign-in session: the QQ API, the stored token and the user profile behind it.
 */
public class QqLoginSession {

    private static final String USER_INFO_URL = "https://graph.qq.com/user/get_user_info";

    final a_2 qqClient;
    final TokenStore tokenStore;
    private final Context context;
    private final String appId;

    public QqLoginSession(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        // This session builds its own a_2, separate from the one a login handler makes in init.
        qqClient = new a_2(appId, this.context);
        // The token store is keyed by the QQ platform's name.
        tokenStore = new TokenStore(this.context, SharePlatform.QQ.toString());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Fetches the signed-in user's profile from the QQ server; call it off the main thread.
     *
     * @throws JSONException when the answer is not JSON, e.g. empty after a network failure
     */
    public JSONObject getUserInfo() throws JSONException {
        // Token and openid come from the token store at call time, so they must be stored before
        // this is called.
        String url = USER_INFO_URL + "?access_token=" + tokenStore.getAccessToken()
                + "&oauth_consumer_key=" + appId + "&openid=" + tokenStore.getUserId() + "&format=json";
        return new JSONObject(HttpUtils.fetchText(url));
    }
}
