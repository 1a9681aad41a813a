// Stand-in for the app's API server: published projects and demands.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Published projects and demands (ApiUrls.AttractApi, IndexApi.BUSINESS_RECOMMEND): the lists,
 * the detail, follow ("collect"), "want", the owner's finish and delete, and publishing. The
 * "demands" section holds the items (type att/inv/sev, new_type 1/2/3 for attract/project/invest,
 * att_status 0 open, 1 finished; is_del 1 once deleted) and, per uid, the ids each user follows
 * ("collects") and per demand id the uids that want it ("wants").
 */
public class DemandRoutes {

    static final int GONE = 1001;
    static final int REFUSED = 1004;
    static final int SESSION_EXPIRED = 60000;

    private final Store store;

    public DemandRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/business_list_api", this::list);
        server.route("/api/business_recommend_api", this::recommend);
        server.route("/api/business_detail_api", this::detail);
        server.route("/api/business_collect_api", this::collect);
        server.route("/api/business_want_api", this::want);
        server.route("/api/business/att_action", this::action);
        server.route("/api/business/att_other_list", this::wanters);
        server.route("/api/user/look_att", this::userList);
        server.route("/api/center_business_list_api", this::centerList);
        server.route("/api/attract/att_add", this::add);
    }

    /** The account whose token the request carries, or null. */
    static JSONObject user(Store store, Req r) throws Exception {
        return store.account(r);
    }

    /** The logged-in account; without one the app's session has ended. */
    static JSONObject login(Store store, Req r) throws Exception {
        JSONObject u = user(store, r);
        if (u == null) {
            throw new ApiError(SESSION_EXPIRED, "Please log in");
        }
        return u;
    }

    private JSONArray items() {
        JSONArray a = store.section("demands").optJSONArray("items");
        if (a == null) {
            a = new JSONArray();
            Json.put(store.section("demands"), "items", a);
        }
        return a;
    }

    /** The demand with the id, deleted or not, else null. */
    JSONObject find(String id) throws Exception {
        JSONArray all = items();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject live(String id) throws Exception {
        JSONObject d = find(id);
        if (d == null || d.optInt("is_del") == 1) {
            throw new ApiError(GONE, "This information no longer exists");
        }
        return d;
    }

    /** The ids (or uids) kept in the section's map under key. */
    private JSONArray set(String map, String key) {
        JSONObject m = store.section("demands").optJSONObject(map);
        if (m == null) {
            m = new JSONObject();
            Json.put(store.section("demands"), map, m);
        }
        JSONArray a = m.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            Json.put(m, key, a);
        }
        return a;
    }

    private static int indexOf(JSONArray a, String v) {
        for (int i = 0; i < a.length(); i++) {
            if (a.optString(i).equals(v)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty() || "-1".equals(s) || "null".equals(s);
    }

    /** The live demands passing the filter, oldest first (the page helper turns them newest first). */
    private JSONArray filter(java.util.function.Predicate<JSONObject> keep) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = items();
        for (int i = 0; i < all.length(); i++) {
            JSONObject d = all.getJSONObject(i);
            if (d.optInt("is_del") != 1 && keep.test(d)) {
                out.put(d);
            }
        }
        return out;
    }

    private static boolean listed(String commaList, String id) {
        return blank(id) || indexOf(new JSONArray(java.util.Arrays.asList(commaList.split(","))), id) >= 0;
    }

    /** One kind (new_type), optionally in a country and an industry or service. */
    private JSONObject list(Req r) throws Exception {
        String type = r.get("new_type", "");
        String country = r.param("country_id");
        String industry = r.param("industry");
        synchronized (store) {
            return Json.ok(IndexRoutes.page(r, filter(d -> (type.isEmpty() || type.equals(d.optString("new_type")))
                    && listed(d.optString("country_id"), country)
                    && (blank(industry) || industry.equals(d.optString("industry")) || industry.equals(d.optString("new_s_type"))))));
        }
    }

    /** The three newest open items of each kind: att (new_type 1), sev (2) and inv (3). */
    private JSONObject recommend(Req r) throws Exception {
        JSONObject data = new JSONObject();
        String[] keys = {"att", "sev", "inv"};
        synchronized (store) {
            for (int k = 0; k < keys.length; k++) {
                String type = String.valueOf(k + 1);
                JSONArray a = IndexRoutes.page(r, filter(d -> type.equals(d.optString("new_type")) && d.optInt("att_status") == 0));
                JSONArray top = new JSONArray();
                for (int i = 0; i < Math.min(3, a.length()); i++) {
                    top.put(a.get(i));
                }
                data.put(keys[k], top);
            }
        }
        return Json.ok(data);
    }

    /** The demand as the logged-in user sees it: whether they follow it and who wants it. */
    private JSONObject detail(Req r) throws Exception {
        JSONObject u = login(store, r);
        synchronized (store) {
            JSONObject d = new JSONObject(live(r.get("id", "")).toString());
            d.put("is_collect", indexOf(set("collects", u.getString("uid")), d.getString("id")) >= 0 ? 1 : 0);
            d.put("other_att_list", others(d.getString("id")));
            return Json.ok(Json.localize(d, !"zh-cn".equals(r.header("language"))));
        }
    }

    /** The users who want the demand, as user cards. */
    private JSONArray others(String id) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray uids = set("wants", id);
        JSONArray all = store.section("users").optJSONArray("accounts");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (indexOf(uids, a.optString("uid")) >= 0) {
                out.put(new JSONObject().put("uid", a.get("uid")).put("name", a.optString("name"))
                        .put("user_type", a.optInt("user_type")).put("state", a.optInt("state")));
            }
        }
        return out;
    }

    /** Follows ("add") or unfollows ("del") a demand. */
    private JSONObject collect(Req r) throws Exception {
        JSONObject u = login(store, r);
        String action = r.get("action", "");
        synchronized (store) {
            String id = live(r.get("id", "")).getString("id");
            JSONArray ids = set("collects", u.getString("uid"));
            int at = indexOf(ids, id);
            if ("add".equals(action)) {
                if (at < 0) {
                    ids.put(id);
                }
            } else if ("del".equals(action)) {
                if (at >= 0) {
                    ids.remove(at);
                }
            } else {
                throw new ApiError(REFUSED, "Unknown action");
            }
            return Json.ok(new JSONObject().put("is_collect", "add".equals(action) ? 1 : 0));
        }
    }

    /** Records that the user wants an open demand of someone else's. */
    private JSONObject want(Req r) throws Exception {
        JSONObject u = login(store, r);
        synchronized (store) {
            JSONObject d = live(r.get("id", ""));
            if (d.optInt("att_status") != 0) {
                throw new ApiError(REFUSED, "This information has ended");
            }
            if (d.optString("uid").equals(u.getString("uid"))) {
                throw new ApiError(REFUSED, "This is your own information");
            }
            JSONArray uids = set("wants", d.getString("id"));
            if (indexOf(uids, u.getString("uid")) < 0) {
                uids.put(u.getString("uid"));
            }
            return Json.ok(null);
        }
    }

    /** The owner finishes (action 1) or deletes (action 2) a demand. */
    private JSONObject action(Req r) throws Exception {
        JSONObject u = login(store, r);
        int action = r.getInt("action", 0);
        synchronized (store) {
            JSONObject d = live(r.get("id", ""));
            if (!d.optString("uid").equals(u.getString("uid"))) {
                throw new ApiError(REFUSED, "Only the publisher may do this");
            }
            if (action == 1) {
                d.put("att_status", 1);
            } else if (action == 2) {
                d.put("is_del", 1);
            } else {
                throw new ApiError(REFUSED, "Unknown action");
            }
            return Json.ok(null);
        }
    }

    private JSONObject wanters(Req r) throws Exception {
        synchronized (store) {
            JSONArray all = others(live(r.get("id", "")).getString("id"));
            return Json.ok(IndexRoutes.page(r, all));
        }
    }

    /** A user's published items of one type. */
    private JSONObject userList(Req r) throws Exception {
        String uid = r.get("uid", "");
        String type = r.get("type", "");
        synchronized (store) {
            return Json.ok(IndexRoutes.page(r, filter(d -> d.optString("uid").equals(uid)
                    && (blank(type) || type.equals(d.optString("type"))))));
        }
    }

    /** A user's items: published ("issue"), wanted ("join") or followed ("collect"). */
    private JSONObject centerList(Req r) throws Exception {
        String uid = r.get("uid", "");
        String type = r.get("type", "");
        synchronized (store) {
            JSONArray followed = set("collects", uid);
            JSONArray list;
            if ("issue".equals(type)) {
                list = filter(d -> d.optString("uid").equals(uid));
            } else if ("join".equals(type)) {
                list = filter(d -> indexOf(set("wants", d.optString("id")), uid) >= 0);
            } else if ("collect".equals(type)) {
                list = filter(d -> indexOf(followed, d.optString("id")) >= 0);
            } else {
                throw new ApiError(REFUSED, "Unknown list");
            }
            return Json.ok(IndexRoutes.page(r, list));
        }
    }

    /** Publishes an attract (att), invest (inv) or service (sev) item for the logged-in user. */
    private JSONObject add(Req r) throws Exception {
        JSONObject u = login(store, r);
        String type = r.get("type", "");
        int newType = "att".equals(type) ? 1 : "sev".equals(type) ? 2 : "inv".equals(type) ? 3 : 0;
        // the invest and service forms have no name field
        String[] required = {"att".equals(type) ? "att_name" : "type", "country_id", "att_content"};
        for (String k : required) {
            if (r.get(k, "").trim().isEmpty()) {
                throw new ApiError(REFUSED, "Missing " + k);
            }
        }
        if (newType == 0) {
            throw new ApiError(REFUSED, "Unknown type");
        }
        synchronized (store) {
            JSONArray all = items();
            int id = 1;
            for (int i = 0; i < all.length(); i++) {
                id = Math.max(id, all.getJSONObject(i).optInt("id") + 1);
            }
            JSONObject d = new JSONObject().put("id", id).put("uid", u.getString("uid")).put("type", type)
                    .put("new_type", newType).put("user_type", u.optInt("user_type")).put("state", u.optInt("state"))
                    .put("real_name", u.optString("company_name", u.optString("name"))).put("att_status", 0)
                    .put("c_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                    .put("new_s_type", "sev".equals(type) ? r.get("sev_id", "") : r.get("inv_type", ""));
            String[] copied = {"att_name", "inv_type", "country_id", "att_addr", "inv_money", "ef_time", "att_content",
                    "att_pic_json", "money_id", "industry"};
            for (String k : copied) {
                d.put(k, r.get(k, ""));
            }
            all.put(d);
            return Json.ok(d);
        }
    }
}
