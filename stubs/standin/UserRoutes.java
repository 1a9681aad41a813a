// Stand-in for the app's API server: log-in, registration and the stored user profiles.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * User endpoints (ApiUrls.UserApi): log-in by mobile (with its country id) or email, a stored
 * user's profile, registration, a password reset by SMS or email code, and government and park
 * applications. Accounts are the "users" section's "accounts" list; each holds its password as
 * given, and the profile fields the app reads. A log-in issues a fresh access token, kept on the
 * account. Codes are sent only to a device that gives the picture code drawn for it.
 */
public class UserRoutes {

    static final int WRONG_PASSWORD = 1001;
    static final int NO_ACCOUNT = 1002;
    static final int WRONG_CODE = 1003;
    static final int ACCOUNT_TAKEN = 1004;
    static final int BAD_PARAM = 1005;
    static final int NOT_LOGGED_IN = DemandRoutes.SESSION_EXPIRED;
    /** The code the app answers by drawing a new picture. */
    static final int WRONG_PICTURE_CODE = 600123;
    /** Seven-segment digits: segments a..g as bits 0..6. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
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
        server.route("/api/send_email", this::sendEmail);
        server.route("/api/getImgCaptcha", this::pictureCode);
        server.route("/api/common/getImgCaptcha", this::pictureCode);
        server.route("/api/user/register", this::registerUser);
        server.route("/api/user/company_apply", this::applyCompany);
        server.route("/api/user/register_mobile_step_new", this::registerStep);
        server.route("/api/enterprise_reset_pwd", this::resetPassword);
    }

    /** The profile fields a registration step may fill in. */
    private static final String[] STEP_FIELDS = {"reg_url", "addr", "regist_code", "header_url", "buy_country", "city",
            "real_name", "company_type", "company_under", "corporation", "country", "currency", "invest_type", "like_country",
            "like_sev", "logo_url", "ename", "nation", "service_type", "service_type_ids", "tags"};

    /**
     * A later registration step (2: company details, 3: photo and address, 4: the countries
     * picked) stores the fields it sends on the account of the request's token, and answers its
     * profile. Picking countries grants no membership.
     */
    private JSONObject registerStep(Req r) throws Exception {
        synchronized (store) {
            JSONObject u = store.account(r);
            if (u == null) {
                throw new ApiError(NOT_LOGGED_IN, "Please log in first");
            }
            for (String k : STEP_FIELDS) {
                if (r.param(k) != null) {
                    u.put(k.equals("invest_type") ? "investtype" : k.equals("regist_code") ? "registcode" : k, r.param(k));
                }
            }
            u.put("register_step", r.getInt("step", 0));
            return Json.ok(profile(store, u));
        }
    }

    /**
     * Draws a new four-digit picture code for the device_id asked with (PNG), kept in the
     * "captcha" section under that id, where a test reads it.
     */
    private byte[] pictureCode(Req r) throws Exception {
        String code = String.valueOf(1000 + new Random().nextInt(9000));
        store.section("captcha").put(r.get("device_id", ""), code);
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xeeeeee));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x303f9f));
        for (int i = 0; i < 4; i++) {
            int m = SEGMENTS[code.charAt(i) - '0'], x = 10 + i * 28, w = 16;
            int[][] lines = {{x, 8, x + w, 8}, {x + w, 8, x + w, 24}, {x + w, 24, x + w, 40}, {x, 40, x + w, 40},
                    {x, 24, x, 40}, {x, 8, x, 24}, {x, 24, x + w, 24}};
            for (int s = 0; s < 7; s++) {
                if ((m >> s & 1) != 0) {
                    g.fillRect(lines[s][0], lines[s][1], lines[s][2] - lines[s][0] + 3, lines[s][3] - lines[s][1] + 3);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Refuses a request whose "code" is not the picture code last drawn for its device. */
    private void checkPictureCode(Req r) throws ApiError {
        String drawn = store.section("captcha").optString(r.get("device_id", ""), null);
        if (drawn == null || !drawn.equalsIgnoreCase(r.get("code", "").trim())) {
            throw new ApiError(WRONG_PICTURE_CODE, "Wrong picture code");
        }
    }

    /** "Sends" a six-digit code to an email address, kept in the "sms" section under the address. */
    private JSONObject sendEmail(Req r) throws Exception {
        String email = r.get("email", "").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(BAD_PARAM, "The email is not valid");
        }
        checkPictureCode(r);
        store.section("sms").put(email, String.valueOf(100000 + new Random().nextInt(900000)));
        return Json.ok(new JSONObject().put("duration", 60));
    }

    /**
     * A new customer (100) or provider (200) account by mobile or email, once the code sent there
     * is given; the account is logged in as by log-in. A provider starts unverified (state 0).
     */
    private JSONObject registerUser(Req r) throws Exception {
        String country = r.get("mobile_country_id", "86");
        String mobile = r.get("mobile", "").trim();
        String email = r.get("email", "").trim().toLowerCase();
        String key = mobile.isEmpty() ? email : country + " " + mobile;
        int type = r.getInt("user_type", 0);
        String pwd = decrypt(r.get("password", ""));
        if (mobile.isEmpty() == email.isEmpty() || type != 100 && type != 200) {
            throw new ApiError(BAD_PARAM, "Give a mobile or an email, and a user type");
        }
        if (pwd == null || pwd.length() < 6 || pwd.length() > 16) {
            throw new ApiError(BAD_PARAM, "The password takes 6 to 16 characters");
        }
        synchronized (store) {
            if (!r.get("check_code", "").equals(store.section("sms").optString(key, null))) {
                throw new ApiError(WRONG_CODE, "Wrong verification code");
            }
            JSONArray all = accounts();
            for (int i = 0; i < all.length(); i++) {
                JSONObject u = all.getJSONObject(i);
                if (!email.isEmpty() && email.equalsIgnoreCase(u.optString("email"))
                        || !mobile.isEmpty() && mobile.equals(u.optString("mobile")) && country.equals(u.optString("mobile_country_id", "86"))) {
                    throw new ApiError(ACCOUNT_TAKEN, "This account is already registered");
                }
            }
            String uid = String.valueOf(1000 + all.length());
            JSONObject user = new JSONObject().put("uid", uid).put("user_type", type).put("state", type == 200 ? 0 : 1)
                    .put("level", 0).put("is_config", 0).put("mobile_country_id", country).put("mobile", mobile).put("email", email)
                    .put("password", pwd).put("user_name", r.get("user_name", "")).put("name", r.get("user_name", ""))
                    .put("real_name", r.get("real_name", "")).put("invite_code", r.get("invite_code", ""))
                    .put("user_sig", "sig-" + uid).put("country", country)
                    .put("access_token", UUID.randomUUID().toString().replace("-", ""));
            all.put(user);
            store.section("users").put("accounts", all);
            store.section("sms").remove(key);
            return Json.ok(new JSONObject().put("access_token", user.get("access_token")).put("userinfo", profile(store, user)));
        }
    }

    /**
     * A government (500) or park (600) account application, kept in the "applications" section's
     * "company" list for the staff to review.
     */
    private JSONObject applyCompany(Req r) throws Exception {
        int type = r.getInt("user_type", 0);
        JSONObject a = new JSONObject().put("user_type", type);
        for (String k : new String[]{"name", "user_name", "mobile", "email", "country_id"}) {
            String v = r.get(k, "").trim();
            if (v.isEmpty()) {
                throw new ApiError(BAD_PARAM, "Missing " + k);
            }
            a.put(k, v);
        }
        if (type != 500 && type != 600) {
            throw new ApiError(BAD_PARAM, "Only government and park accounts apply");
        }
        synchronized (store) {
            JSONObject s = store.section("applications");
            JSONArray list = s.optJSONArray("company");
            list = list == null ? new JSONArray() : list;
            a.put("id", list.length() + 1).put("status", 0);
            list.put(a);
            s.put("company", list);
        }
        return Json.ok(a);
    }

    /**
     * "Sends" a six-digit SMS code: it is kept in the "sms" section under the country id and
     * mobile ("86 13800000001"), where a test reads it. Answers how long to wait to resend.
     */
    private JSONObject sendSms(Req r) throws Exception {
        if (r.get("mobile", "").trim().isEmpty()) {
            throw new ApiError(BAD_PARAM, "Missing mobile");
        }
        checkPictureCode(r);
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        store.section("sms").put(r.get("country_id", "86") + " " + r.get("mobile", "").trim(), code);
        return Json.ok(new JSONObject().put("duration", 60));
    }

    /**
     * Sets a new password on the account of the mobile (or the email, sent as "mobile") once the
     * code sent there is given.
     */
    private JSONObject changePassword(Req r) throws Exception {
        String country = r.get("country_id", "86");
        String mobile = r.get("mobile", "").trim();
        boolean byEmail = mobile.contains("@");
        synchronized (store) {
            String key = byEmail ? mobile.toLowerCase() : country + " " + mobile;
            if (!r.get("check_code", "").equals(store.section("sms").optString(key, null))) {
                throw new ApiError(WRONG_CODE, "Wrong verification code");
            }
            JSONArray all = accounts();
            for (int i = 0; i < all.length(); i++) {
                JSONObject u = all.getJSONObject(i);
                if (byEmail ? mobile.equalsIgnoreCase(u.optString("email")) : mobile.equals(u.optString("mobile"))
                        && country.equals(u.optString("mobile_country_id", "86"))) {
                    u.put("password", decrypt(r.get("pwd", "")));
                    store.section("sms").remove(key);
                    return Json.ok(profile(store, u));
                }
            }
        }
        throw new ApiError(NO_ACCOUNT, "This account does not exist");
    }

    /**
     * The logged-in user changes the password: the old one (passwordOld, encrypted as at log-in)
     * must be the stored one; the new one (passwordNew) is kept for the next log-in.
     */
    private JSONObject resetPassword(Req r) throws Exception {
        synchronized (store) {
            JSONObject u = store.account(r);
            if (u == null) {
                throw new ApiError(NOT_LOGGED_IN, "Please log in first");
            }
            if (!u.optString("password").equals(decrypt(r.get("passwordOld", "")))) {
                throw new ApiError(WRONG_PASSWORD, "Wrong password");
            }
            String pwd = decrypt(r.get("passwordNew", ""));
            if (pwd == null) {
                throw new ApiError(BAD_PARAM, "Missing passwordNew");
            }
            u.put("password", pwd);
            return Json.ok(profile(store, u));
        }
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
            JSONObject data = new JSONObject().put("access_token", user.get("access_token")).put("userinfo", profile(store, user));
            // the app reads the VIP countries beside the user info, not in it
            return Json.ok(data.put("vips", user.optJSONArray("vips")));
        }
    }

    /**
     * The profile of the uid asked for; an empty uid asks for the user whose token the request
     * carries. Another member's profile viewed by a logged-in user (their page) is a visit.
     */
    private JSONObject getUser(Req r) throws Exception {
        String uid = r.get("uid", "");
        synchronized (store) {
            JSONObject u = uid.isEmpty() ? store.account(r) : null;
            JSONArray all = accounts();
            for (int i = 0; u == null && !uid.isEmpty() && i < all.length(); i++) {
                u = uid.equals(all.getJSONObject(i).optString("uid")) ? all.getJSONObject(i) : null;
            }
            if (u == null) {
                throw new ApiError(NO_ACCOUNT, "This account does not exist");
            }
            JSONObject viewer = store.account(r);
            if (viewer != null && !uid.isEmpty() && !uid.equals(viewer.optString("uid"))) {
                SnsRoutes.visit(store, viewer.optString("uid"), uid);
            }
            return Json.ok(profile(store, u).put("suc_case_list", ShowcaseRoutes.cases(store, u.getString("uid")))
                    .put("tag_list", ShowcaseRoutes.tags(store, u.getString("uid"))));
        }
    }

    private JSONArray accounts() {
        JSONArray a = store.section("users").optJSONArray("accounts");
        return a == null ? new JSONArray() : a;
    }

    /**
     * The account without its password, with the account it logs in with (its mobile, else its
     * email) and its follow counts.
     */
    static JSONObject profile(Store store, JSONObject user) throws Exception {
        JSONObject p = new JSONObject(user.toString());
        p.remove("password");
        p.put("account", p.optString("mobile").isEmpty() ? p.optString("email") : p.optString("mobile"));
        return SnsRoutes.counts(store, p);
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
