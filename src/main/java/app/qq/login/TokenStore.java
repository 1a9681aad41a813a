/*
 * Holds an access token, uid and expiry string, loaded from a private SharedPreferences file named
 * by the caller when the object is built. fromBundle replaces them in memory, and save writes them
 * back. expiresIn is static, so building any instance or calling fromBundle on any instance
 * changes what getExpiresIn and getSharedExpiresIn return for all of them.
 */
package app.qq.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import social.share.util.ShareLog;

public class TokenStore {
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_UID = "uid";
    private static String expiresIn;
    private String accessToken;
    private SharedPreferences prefs;
    private String uid;

    public TokenStore(Context context, String preferenceName) {
        accessToken = null;
        uid = null;
        prefs = null;
        prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
        uid = prefs.getString(KEY_UID, null);
        expiresIn = prefs.getString(KEY_EXPIRES_IN, null);
    }

    public static String getSharedExpiresIn() {
        return expiresIn;
    }

    /**
     * Sets all three fields but does not save them; call save to keep them. A key missing from the
     * bundle becomes null.
     */
    public TokenStore fromBundle(Bundle bundle) {
        accessToken = bundle.getString(KEY_ACCESS_TOKEN);
        expiresIn = bundle.getString(KEY_EXPIRES_IN);
        uid = bundle.getString(KEY_UID);
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return uid;
    }

    /**
     * Checks only that a token exists. The expiry string is not consulted.
     */
    public boolean isSessionValid() {
        return accessToken != null;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    /**
     * commit writes synchronously. A null field removes its key rather than storing a value.
     */
    public void save() {
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).putString(KEY_EXPIRES_IN, expiresIn).putString(KEY_UID, uid).commit();
        ShareLog.info("save auth succeed");
    }

    /**
     * Empties the whole preference file, not just these three keys. The in-memory fields keep
     * their old values, so the getters still return them afterwards.
     */
    public void clear() {
        prefs.edit().clear().commit();
    }
}
