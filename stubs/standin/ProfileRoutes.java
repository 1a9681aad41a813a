// Stand-in for the app's API server: the logged-in user's own profile, bank card, favourites, invites, feedback and log-out.
package standin;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Profile endpoints (ApiUrls.UserApi, BankCardApi, InviteApi). The user is the account whose
 * access token the request carries (see UserRoutes); a request without one is refused. Cards are
 * kept in the "bank_cards" section by uid, feedback in "feedback", favourites (the followed uids)
 * on the account, invites in "invites".
 */
public class ProfileRoutes {

    static final int NOT_LOGGED_IN = DemandRoutes.SESSION_EXPIRED;
    static final int MISSING = 1005;
    static final int NO_CARD = 90002;
    static final int BAD_CARD = 90003;
    /** Profile fields a user may change through updateuser (sent as params or, by updateUser, headers). */
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList("user_name", "name", "name_en", "real_name",
            "mobile", "email", "header_url", "logo_url", "company_under", "company_type", "currency", "addr", "city",
            "country", "nation", "like_sev", "like_country", "tags", "investtype", "invest_type", "service_type_ids",
            "user_profile", "website", "zb_country_id", "zb_city_id", "zb_address", "company_email", "telephone", "regist_code",
            "service_language_en"));
    /** Fields a government (500, 700) or park (600) account keeps in its detail object, which its forms read. */
    private static final Set<String> DETAIL = new HashSet<>(Arrays.asList("name", "name_en", "country_id", "city_id",
            "telephone", "address", "intro", "logo_url", "email", "website", "gov_function", "ministries", "jurisdiction",
            "attract_investment", "type", "park_advantage", "laws_and_regulations", "settlement_index", "policy_related",
            "investment_process", "list_of_companies", "business_cost", "company_count", "service_types"));

    private final Store store;

    public ProfileRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/user/updateuser", this::updateUser);
        server.route("/api/user/zb_edit", this::zbEdit);
        server.route("/api/user/logout", this::logout);
        server.route("/api/logoff", this::logoff);
        server.route("/api/feedback", this::feedback);
        server.route("/api/user/get_bank", this::getBank);
        server.route("/api/user/bind_card", this::bindCard);
        server.route("/api/user/update_bank", this::bindCard);
        server.route("/api/user/apply_for_certification", this::applyCertification);
        server.route("/api/user/customer_favorites_add", r -> favorite(r, true));
        server.route("/api/user/customer_favorites_delete", r -> favorite(r, false));
        server.route("/api/user/customer_favorites_get", this::favorites);
        server.route("/api/user/my_invite", this::myInvites);
        server.route("/api/user/invite_user", this::invite);
        server.route("/api/user/agree_invite_user", this::agreeInvite);
        server.route("/api/role_message_api", this::roleMessage);
        server.route("/api/user/reg_url_add", this::addRegUrl);
    }

    /** The account of the request's access token. */
    private JSONObject me(Req r) throws ApiError {
        JSONObject u = store.account(r);
        if (u == null) {
            throw new ApiError(NOT_LOGGED_IN, "Please log in");
        }
        return u;
    }

    private JSONArray accounts() {
        JSONArray a = store.section("users").optJSONArray("accounts");
        return a == null ? new JSONArray() : a;
    }

    /**
     * The caller's own account as its edits answer it: the profile without favourites; its token
     * stays, as the address editor takes every field of the answer, empty ones too.
     */
    private JSONObject profile(JSONObject user) throws Exception {
        JSONObject p = UserRoutes.profile(store, user);
        p.remove("favorites");
        return p;
    }

    private static String required(Req r, String name) throws ApiError {
        String v = r.get(name, "").trim();
        if (v.isEmpty()) {
            throw new ApiError(MISSING, "Missing " + name);
        }
        return v;
    }

    /** The detail object of a government or park account (null for others), made on first use. */
    static JSONObject detail(JSONObject me) throws Exception {
        int type = me.optInt("user_type");
        String key = type == 500 || type == 700 ? "government_detail" : type == 600 ? "park_detail" : null;
        if (key != null && me.optJSONObject(key) == null) {
            me.put(key, new JSONObject().put("uid", me.optString("uid")).put("state", me.optInt("state")));
        }
        return key == null ? null : me.optJSONObject(key);
    }

    /** Sets the editable fields sent (the licence number as the profile reads it, registcode); answers the changed profile. */
    private JSONObject updateUser(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            boolean changed = false;
            for (String key : EDITABLE) {
                String v = r.get(key, null);
                if (v != null) {
                    me.put(key.equals("regist_code") ? "registcode" : key, v);
                    changed = true;
                }
            }
            JSONObject detail = detail(me);
            for (String key : DETAIL) {
                String v = detail == null ? null : r.get(key, null);
                if (v != null) {
                    detail.put(key, v);
                    changed = true;
                }
            }
            if (!changed) {
                throw new ApiError(MISSING, "Nothing to update");
            }
            return Json.ok(profile(me));
        }
    }

    /** Sets the office (zb) address: a country is needed, the city may be empty; answers the changed profile. */
    private JSONObject zbEdit(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            me.put("zb_country_id", required(r, "zb_country_id")).put("zb_city_id", r.get("zb_city_id", ""))
                    .put("zb_address", r.get("zb_address", ""));
            return Json.ok(profile(me));
        }
    }

    /**
     * Ends the session: the token no longer names the account. A request without a live token is
     * refused as every route here refuses it.
     */
    private JSONObject logout(Req r) throws Exception {
        synchronized (store) {
            me(r).remove("access_token");
            return Json.ok(null);
        }
    }

    /**
     * The certificate pictures (business licence) of the verification: reg_url holds their
     * addresses, comma-separated; they are kept as sent and, as a JSON list, in reg_url_json,
     * which the verification screens read. Answers the changed profile.
     */
    private JSONObject addRegUrl(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            String urls = required(r, "reg_url");
            me.put("reg_url", urls).put("reg_url_json", new JSONArray(urls.split(",")).toString());
            return Json.ok(profile(me));
        }
    }

    /**
     * Closes the caller's account: the contact sent (its mobile or email) must be the caller's and
     * the check code the one last sent there; the account is removed and the code used up.
     */
    private JSONObject logoff(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            String contact = required(r, "mobile");
            String key = contact.equals(me.optString("mobile")) ? me.optString("mobile_country_id", "86") + " " + contact
                    : contact.equalsIgnoreCase(me.optString("email")) ? contact.toLowerCase() : null;
            if (key == null) {
                throw new ApiError(MISSING, "Not your account");
            }
            if (!required(r, "check_code").equals(store.section("sms").optString(key, null))) {
                throw new ApiError(UserRoutes.WRONG_CODE, "Wrong verification code");
            }
            store.section("sms").remove(key);
            JSONArray all = accounts();
            for (int i = 0; i < all.length(); i++) {
                if (all.optJSONObject(i) == me) {
                    all.remove(i);
                }
            }
            return Json.ok(null);
        }
    }

    /** Keeps the feedback with its sender and type. */
    private JSONObject feedback(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            JSONObject item = new JSONObject().put("uid", me.optString("uid")).put("content", required(r, "content"))
                    .put("feedback_type", r.get("feedback_type", ""));
            JSONObject section = store.section("feedback");
            JSONArray list = section.optJSONArray("items");
            if (list == null) {
                section.put("items", list = new JSONArray());
            }
            list.put(item);
            return Json.ok(new JSONObject().put("errono", 0).put("msg", "ok"));
        }
    }

    /** The user's bound card; code 90002 when none is bound. */
    private JSONObject getBank(Req r) throws Exception {
        synchronized (store) {
            JSONObject card = store.section("bank_cards").optJSONObject(me(r).optString("uid"));
            if (card == null) {
                throw new ApiError(NO_CARD, "No bank card bound");
            }
            return Json.ok(card);
        }
    }

    /** Binds (or replaces) the user's card; the number must be 12 to 19 digits. */
    private JSONObject bindCard(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            String number = required(r, "card_number").replace(" ", "");
            if (!number.matches("\\d{12,19}")) {
                throw new ApiError(BAD_CARD, "The card number is not valid");
            }
            JSONObject card = new JSONObject().put("card_number", number)
                    .put("card_user_name", required(r, "card_user_name"))
                    .put("card_bank_name", required(r, "card_bank_name"))
                    .put("card_type", r.getInt("card_type", 1)).put("code", r.get("code", ""));
            for (String k : new String[]{"cart_linkman", "contact_number", "contact_email", "currency", "swift", "address", "bank_address"}) {
                if (!r.get(k, "").isEmpty()) {
                    card.put(k, r.get(k, ""));
                }
            }
            store.section("bank_cards").put(me.optString("uid"), card);
            return Json.ok(card);
        }
    }

    /** Puts the user's account under review (state 10) once its company name is given. */
    private JSONObject applyCertification(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            if (me.optString("name").isEmpty() && me.optString("name_en").isEmpty()) {
                throw new ApiError(MISSING, "Missing name");
            }
            JSONObject detail = detail(me);
            if (detail != null && detail.optString("name").isEmpty() && detail.optString("name_en").isEmpty()) {
                throw new ApiError(MISSING, "Missing name");
            }
            if (me.optInt("state") != 1) {
                me.put("state", 10);
            }
            if (detail != null) {
                detail.put("state", me.optInt("state"));
            }
            return Json.ok(new JSONObject().put("id", me.optString("uid")).put("status", me.optInt("state")));
        }
    }

    /** Keeps a message left on the page of the member in resources_id, with the sender's contacts as sent. */
    private JSONObject roleMessage(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            String to = required(r, "resources_id");
            if (store.account(to) == null) {
                throw new ApiError(UserRoutes.NO_ACCOUNT, "This account does not exist");
            }
            JSONObject msg = new JSONObject().put("uid", me.optString("uid")).put("resources_id", to)
                    .put("resources", r.get("resources", "")).put("type", r.getInt("type", 0))
                    .put("question", required(r, "question"));
            for (String k : new String[]{"name", "cname", "mobile"}) {
                msg.put(k, r.get(k, ""));
            }
            JSONObject section = store.section("role_messages");
            JSONArray list = section.optJSONArray("items");
            if (list == null) {
                section.put("items", list = new JSONArray());
            }
            list.put(msg);
            return Json.ok(new JSONObject().put("id", list.length()));
        }
    }

    /** Follows or unfollows the member in uid_provider. */
    private JSONObject favorite(Req r, boolean add) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            String uid = required(r, "uid_provider");
            if (store.account(uid) == null) {
                throw new ApiError(UserRoutes.NO_ACCOUNT, "This account does not exist");
            }
            JSONArray favs = me.optJSONArray("favorites");
            JSONArray kept = new JSONArray();
            for (int i = 0; favs != null && i < favs.length(); i++) {
                if (!uid.equals(favs.optString(i))) {
                    kept.put(favs.optString(i));
                }
            }
            if (add) {
                kept.put(uid);
            }
            me.put("favorites", kept);
            SnsRoutes.follow(store, me.getString("uid"), uid, add);
            return Json.ok(new JSONObject().put("uid_provider", uid).put("favorite", add ? 1 : 0));
        }
    }

    /** The profiles the user of uid (else the caller) follows, ten a page, as "service_list". */
    private JSONObject favorites(Req r) throws Exception {
        synchronized (store) {
            String uid = r.get("uid", "");
            JSONObject user = uid.isEmpty() ? me(r) : store.account(uid);
            JSONArray favs = user == null ? null : user.optJSONArray("favorites");
            JSONArray page = new JSONArray();
            int from = (Math.max(r.getInt("page", 1), 1) - 1) * 10;
            for (int i = from; favs != null && i < Math.min(favs.length(), from + 10); i++) {
                JSONObject u = store.account(favs.optString(i));
                if (u != null) {
                    page.put(listed(u));
                }
            }
            return Json.ok(null).put("service_list", page);
        }
    }

    /** A member as the follow lists show it (UserFavorite). */
    private static JSONObject listed(JSONObject u) throws Exception {
        String name = u.optString("name_en", u.optString("real_name", u.optString("user_name")));
        return new JSONObject().put("id", u.optString("uid")).put("uid", u.optString("uid"))
                .put("real_name", name.isEmpty() ? u.optString("real_name") : name)
                .put("header_url", u.optString("header_url")).put("company_type", u.optString("company_type"))
                .put("company_slogan", u.optString("user_profile")).put("user_style", u.optInt("user_type"));
    }

    private JSONArray invites() throws Exception {
        JSONObject section = store.section("invites");
        JSONArray list = section.optJSONArray("items");
        if (list == null) {
            section.put("items", list = new JSONArray());
        }
        return list;
    }

    /** The colleagues the user has invited. */
    private JSONObject myInvites(Req r) throws Exception {
        synchronized (store) {
            String uid = me(r).optString("uid");
            JSONArray mine = new JSONArray();
            JSONArray all = invites();
            for (int i = 0; i < all.length(); i++) {
                if (uid.equals(all.optJSONObject(i).optString("main_uid"))) {
                    mine.put(all.optJSONObject(i));
                }
            }
            return Json.ok(mine);
        }
    }

    /** Invites a colleague by name and mobile; one invite per mobile. */
    private JSONObject invite(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            String uid = me.optString("uid");
            String mobile = required(r, "mobile");
            JSONArray all = invites();
            for (int i = 0; i < all.length(); i++) {
                if (mobile.equals(all.optJSONObject(i).optString("mobile"))) {
                    throw new ApiError(MISSING, "This mobile is already invited");
                }
            }
            all.put(new JSONObject().put("main_uid", uid).put("user_name", required(r, "user_name"))
                    .put("mobile", mobile).put("state", 0));
            JSONArray users = accounts();
            for (int i = 0; i < users.length(); i++) {
                JSONObject invitee = users.getJSONObject(i);
                if (mobile.equals(invitee.optString("mobile"))) {
                    tellInvitee(me, invitee.getString("uid"));
                }
            }
            return Json.ok(new JSONObject().put("errono", 0).put("msg", "ok"));
        }
    }

    /**
     * An existing user hears of an invite as a system IM message: a text summary, then the
     * package (im_msg_type 6) with the inviter's uid and text, in each language.
     */
    private static void tellInvitee(JSONObject inviter, String invitee) throws Exception {
        String name = inviter.optString("name_en", inviter.optString("user_name", inviter.optString("uid")));
        String text = name + " invites you to join its company";
        JSONObject sub = new JSONObject().put("im_msg_type", 6)
                .put("im_msg_content", new JSONObject().put("main_uid", inviter.getString("uid")).put("content", text));
        TIMTextElem summary = new TIMTextElem();
        summary.setText(text);
        TIMCustomElem pkg = new TIMCustomElem();
        pkg.setData(Json.localized(sub).toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(summary);
        msg.addElement(pkg);
        TIMManager.getInstance().sendFrom("system_im_identifier", invitee, msg);
    }

    /** The invited user (by mobile) accepts (agree 1) or declines the invite of main_uid. */
    private JSONObject agreeInvite(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            String main = required(r, "main_uid");
            JSONArray all = invites();
            for (int i = 0; i < all.length(); i++) {
                JSONObject inv = all.optJSONObject(i);
                if (main.equals(inv.optString("main_uid")) && me.optString("mobile").equals(inv.optString("mobile"))) {
                    boolean agree = "1".equals(r.get("agree", ""));
                    inv.put("state", agree ? 1 : 2);
                    if (agree) {
                        me.put("main_uid", main);
                    }
                    return Json.ok(new JSONObject().put("errono", 0).put("msg", "ok"));
                }
            }
            throw new ApiError(MISSING, "No invite from " + main);
        }
    }
}
