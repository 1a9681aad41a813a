package yt.co.app.payment.alipay.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds and signs Alipay order strings: the parameters sorted by key, joined as key=value with
 * '&', signed with RSA (SHA1) or RSA2 (SHA256).
 */
public final class AlipaySigner {

    private AlipaySigner() {
    }

    /**
     * The order string with URL-encoded values, e.g. "app_id=1&charset=utf-8".
     */
    public static String buildOrderParam(Map<String, String> params) {
        return join(params, true);
    }

    /**
     * "sign=" plus the URL-encoded signature of the raw sorted parameters made with the PKCS#8
     * private key (Base64). An empty or unusable key gives an empty signature.
     */
    public static String sign(Map<String, String> params, String privateKey, boolean rsa2) {
        String signature = "";
        try {
            // A failure here, such as bad Base64 or an unusable key, is caught below and gives
            // "sign=" with nothing after it.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature s = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            s.initSign(key);
            // The signature covers the unencoded values, while buildOrderParam sends encoded ones
            // in the same key order.
            s.update(join(params, false).getBytes("UTF-8"));
            signature = URLEncoder.encode(Base64.encodeToString(s.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            signature = "";
        }
        return "sign=" + signature;
    }

    private static String join(Map<String, String> params, boolean encode) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting by key gives the same text for the same parameters, whatever order the map
        // keeps.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            // '&' goes only between pairs, never at either end.
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (java.io.UnsupportedEncodingException e) {
                sb.append(key).append('=').append(value);
            }
        }
        return sb.toString();
    }
}
