// Stand-in for the app's API server: a member's own details beyond the profile (self-intro fields, service types and their details).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Self-intro fields (the account's "self_intro" list of {id, key, value}), the service types a
 * provider offers ("service_type", their parents "p_service_type") and the texts it gives each of
 * them (the account's "service_details", by type id). Writes
 * act on the account of the request's token.
 */
public class BusinessRoutes {

    private final Store store;

    public BusinessRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/user/self_intro", this::selfIntros);
        server.route("/api/user/self_intro_add", this::addSelfIntro);
        server.route("/api/user/self_intro_edit", this::editSelfIntro);
        server.route("/api/user/self_intro_del", this::deleteSelfIntro);
        server.route("/api/user/sev_dec", this::serviceDetail);
        server.route("/api/user/sev_detail_edit", this::editServiceDetail);
        server.route("/api/user/sev_add", this::addServiceTypes);
    }

    private JSONObject me(Req r) throws ApiError {
        JSONObject u = store.account(r);
        if (u == null) {
            throw new ApiError(ProfileRoutes.NOT_LOGGED_IN, "Please log in");
        }
        return u;
    }

    private JSONObject account(String uid) throws ApiError {
        JSONArray all = store.section("users").optJSONArray("accounts");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (uid.equals(all.optJSONObject(i).optString("uid"))) {
                return all.optJSONObject(i);
            }
        }
        throw new ApiError(UserRoutes.NO_ACCOUNT, "This account does not exist");
    }

    private static String required(Req r, String name) throws ApiError {
        String v = r.get(name, "").trim();
        if (v.isEmpty()) {
            throw new ApiError(ProfileRoutes.MISSING, "Missing " + name);
        }
        return v;
    }

    private static JSONArray list(JSONObject owner, String key) throws Exception {
        JSONArray a = owner.optJSONArray(key);
        if (a == null) {
            owner.put(key, a = new JSONArray());
        }
        return a;
    }

    /** The self-intro fields of the member in uid, in the order added, a page at a time (page counts from 0 or 1). */
    private JSONObject selfIntros(Req r) throws Exception {
        synchronized (store) {
            JSONArray all = account(required(r, "uid")).optJSONArray("self_intro");
            int size = Math.max(r.getInt("pagesize", 10), 1);
            int from = Math.max(r.getInt("page", 0) - 1, 0) * size;
            JSONArray page = new JSONArray();
            for (int i = from; all != null && i < Math.min(all.length(), from + size); i++) {
                page.put(all.get(i));
            }
            return Json.ok(page);
        }
    }

    /** Adds a field to the caller's list; answers its id as data. */
    private JSONObject addSelfIntro(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            if (!me.optString("uid").equals(required(r, "uid"))) {
                throw new ApiError(ProfileRoutes.MISSING, "Not your profile");
            }
            JSONArray all = list(me, "self_intro");
            int id = 1;
            for (int i = 0; i < all.length(); i++) {
                id = Math.max(id, all.optJSONObject(i).optInt("id") + 1);
            }
            all.put(new JSONObject().put("id", String.valueOf(id)).put("key", required(r, "key"))
                    .put("value", required(r, "value")));
            return Json.ok(String.valueOf(id));
        }
    }

    private static int indexOf(JSONArray all, String id) throws ApiError {
        for (int i = 0; all != null && i < all.length(); i++) {
            if (id.equals(all.optJSONObject(i).optString("id"))) {
                return i;
            }
        }
        throw new ApiError(ProfileRoutes.MISSING, "No field " + id);
    }

    private JSONObject editSelfIntro(Req r) throws Exception {
        synchronized (store) {
            JSONArray all = me(r).optJSONArray("self_intro");
            JSONObject f = all.optJSONObject(indexOf(all, required(r, "id")));
            f.put("key", required(r, "key")).put("value", required(r, "value"));
            return Json.ok(f);
        }
    }

    private JSONObject deleteSelfIntro(Req r) throws Exception {
        synchronized (store) {
            JSONArray all = me(r).optJSONArray("self_intro");
            all.remove(indexOf(all, required(r, "id")));
            return Json.ok(null);
        }
    }

    /** What the member in uid says of one of its service types (empty texts when it has said nothing). */
    private JSONObject serviceDetail(Req r) throws Exception {
        synchronized (store) {
            String type = required(r, "service_type_id");
            JSONObject details = account(required(r, "uid")).optJSONObject("service_details");
            JSONObject d = details == null ? null : details.optJSONObject(type);
            JSONObject out = new JSONObject().put("service_type_id", type);
            for (String k : new String[]{"sev_dec", "sev_dec_en", "fee_scale", "fee_scale_en"}) {
                out.put(k, d == null ? "" : d.optString(k));
            }
            return Json.ok(out);
        }
    }

    /**
     * Sets the service types offered (service_type_ids, comma-separated) and their parent types
     * (an id less its last two digits), as the profile reads them; answers the two lists.
     */
    private JSONObject addServiceTypes(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            String ids = r.get("service_type_ids", "");
            Set<String> parents = new LinkedHashSet<>();
            for (String id : ids.split(",")) {
                if (id.length() > 2) {
                    parents.add(id.substring(0, id.length() - 2));
                }
            }
            String parentIds = String.join(",", parents);
            me.put("service_type", ids).put("p_service_type", parentIds);
            return Json.ok(new JSONObject().put("service_type", ids).put("p_service_type", parentIds));
        }
    }

    /** Sets the caller's texts for one service type, in the language(s) sent. */
    private JSONObject editServiceDetail(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = me(r);
            String type = required(r, "service_type_id");
            JSONObject details = me.optJSONObject("service_details");
            if (details == null) {
                me.put("service_details", details = new JSONObject());
            }
            JSONObject d = details.optJSONObject(type);
            if (d == null) {
                details.put(type, d = new JSONObject());
            }
            boolean sent = false;
            for (String k : new String[]{"sev_dec", "sev_dec_en", "fee_scale", "fee_scale_en"}) {
                String v = r.get(k, "").trim();
                if (!v.isEmpty()) {
                    d.put(k, v);
                    sent = true;
                }
            }
            if (!sent) {
                throw new ApiError(ProfileRoutes.MISSING, "Nothing to update");
            }
            return Json.ok(d);
        }
    }
}
