package yt.co.app.payment.wxpay;

import android.app.Activity;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * WeChat Pay merchant settings of this app and the request signature.
 */
public class WxPayHelper {

    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    static final String API_KEY = "YOUR_WECHAT_API_KEY";
    static final String NOTIFY_URL = "YOUR_WECHAT_NOTIFY_URL";

    public final String appId = APP_ID;

    /**
     * The activity is not kept: the settings are the same for every screen.
     */
    public WxPayHelper(Activity activity) {
    }

    /**
     * The MD5 signature of WeChat Pay: non-empty parameters sorted by key, joined as key=value
     * with '&', then "&key=" and the API key, hashed and upper-cased.
     */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // Empty values and any existing sign entry are left out, so signing a map that already
            // holds its sign gives the same result.
            if (e.getValue() != null && e.getValue().length() > 0 && !"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // The key is the last pair, after the trailing '&', e.g. "a=1&b=2&key=...".
        sb.append("key=").append(API_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two upper-case hex digits per byte, so the 16-byte digest gives 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
