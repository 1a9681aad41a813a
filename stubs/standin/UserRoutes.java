// Stand-in for the app's API server: log-in and the stored user profiles.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * User endpoints (ApiUrls.UserApi): log-in by mobile (with its country id) or email, a stored
 * user's profile, and a password reset by SMS code. Accounts are the "users" section's "accounts" list; each holds its password as
 * given, and the profile fields the app reads. A log-in issues a fresh access token, kept on the
 * account.
 */
public class UserRoutes {

    static final int WRONG_PASSWORD = 1001;
    static final int NO_ACCOUNT = 1002;
    static final int WRONG_CODE = 1003;
    /** The key and IV the app encrypts the password with (lib.ut.util.AesCrypto). */
    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);

    private final Store store;

    public UserRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/user/login", this::login);
        server.route("/api/user/getuser", this::getUser);
        server.route("/api/send_sms", this::sendSms);
        server.route("/api/user/changepwd", this::changePassword);
    }

    /**
     * "Sends" a six-digit SMS code: it is kept in the "sms" section under the country id and
     * mobile ("86 13800000001"), where a test reads it. Answers how long to wait to resend.
     */
    private JSONObject sendSms(Req r) throws Exception {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        store.section("sms").put(r.get("country_id", "86") + " " + r.get("mobile", "").trim(), code);
        return Json.ok(new JSONObject().put("duration", 60));
    }

    /** Sets a new password on the mobile's account once the SMS code sent to it is given. */
    private JSONObject changePassword(Req r) throws Exception {
        String country = r.get("country_id", "86");
        String mobile = r.get("mobile", "").trim();
        synchronized (store) {
            String key = country + " " + mobile;
            if (!r.get("check_code", "").equals(store.section("sms").optString(key, null))) {
                throw new ApiError(WRONG_CODE, "Wrong verification code");
            }
            JSONArray all = accounts();
            for (int i = 0; i < all.length(); i++) {
                JSONObject u = all.getJSONObject(i);
                if (mobile.equals(u.optString("mobile")) && country.equals(u.optString("mobile_country_id", "86"))) {
                    u.put("password", decrypt(r.get("pwd", "")));
                    store.section("sms").remove(key);
                    return Json.ok(profile(u));
                }
            }
        }
        throw new ApiError(NO_ACCOUNT, "This account does not exist");
    }

    private JSONObject login(Req r) throws Exception {
        String account = r.get("mobile", "").trim();
        String pwd = decrypt(r.get("pwd", ""));
        synchronized (store) {
            JSONObject user = null;
            JSONArray all = accounts();
            for (int i = 0; i < all.length() && user == null; i++) {
                JSONObject u = all.getJSONObject(i);
                if (account.equalsIgnoreCase(u.optString("email")) || account.equals(u.optString("mobile"))
                        && r.get("country_id", "86").equals(u.optString("mobile_country_id", "86"))) {
                    user = u;
                }
            }
            if (user == null) {
                throw new ApiError(NO_ACCOUNT, "This account does not exist");
            }
            if (!user.optString("password").equals(pwd)) {
                throw new ApiError(WRONG_PASSWORD, "Wrong password");
            }
            user.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            JSONObject data = new JSONObject().put("access_token", user.get("access_token")).put("userinfo", profile(user));
            return Json.ok(data);
        }
    }

    /**
     * The profile of the uid asked for; an empty uid asks for the user whose token the request
     * carries.
     */
    private JSONObject getUser(Req r) throws Exception {
        String uid = r.get("uid", "");
        String token = r.get("access_token", "");
        synchronized (store) {
            JSONArray all = accounts();
            for (int i = 0; i < all.length(); i++) {
                JSONObject u = all.getJSONObject(i);
                if (uid.isEmpty() ? !token.isEmpty() && token.equals(u.optString("access_token")) : uid.equals(u.optString("uid"))) {
                    return Json.ok(profile(u));
                }
            }
        }
        throw new ApiError(NO_ACCOUNT, "This account does not exist");
    }

    private JSONArray accounts() {
        JSONArray a = store.section("users").optJSONArray("accounts");
        return a == null ? new JSONArray() : a;
    }

    /** The account without its password. */
    private static JSONObject profile(JSONObject user) throws Exception {
        JSONObject p = new JSONObject(user.toString());
        p.remove("password");
        return p;
    }

    /**
     * The app's password: AES/CBC, Base64 with line breaks and a trailing "==" dropped. A value
     * that does not decrypt matches no password.
     */
    static String decrypt(String pwd) {
        try {
            String b64 = pwd.replaceAll("\\s", "");
            while (b64.length() % 4 != 0) {
                b64 += "=";
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
            return new String(c.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
