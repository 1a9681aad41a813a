// Stand-in for the app's API server: a provider's showcase, the home banners and recommended providers.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A profile's success cases, glories and core team (from the offset in page, of the user in uid,
 * else the caller), the home banners (ColumnRoutes serves the quick services of their columns),
 * and the providers recommended for a country and demand category, in the language the app asks
 * for.
 */
public class ShowcaseRoutes {

    private static final int PAGE_SIZE = 20;

    private final Store store;

    public ShowcaseRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/user/suc_case_list", r -> Json.ok(offsetPage(r, of(r, "cases"))));
        server.route("/api/user/glory_list", r -> Json.ok(offsetPage(r, of(r, "glories"))));
        server.route("/api/user/core_team_list", r -> Json.ok(offsetPage(r, of(r, "team"))));
        server.route("/api/index/banner", r -> Json.ok(Json.localize(store.section("showcase").optJSONArray("banners"), en(r))));
        server.route("/api/servicelist/get_recommend_service_list", this::recommended);
    }

    /**
     * The success cases of the user of uid, each with its country's and service's names looked up
     * in the stored configs; UserRoutes hands them on the profile as suc_case_list.
     */
    static JSONArray cases(Store store, String uid) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = store.section("showcase").optJSONArray("cases");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (uid.equals(c.optString("uid"))) {
                JSONObject country = find(store.section("continents").optJSONArray("groups"), c.optString("country_id"));
                JSONObject sev = find(store.section("init").getJSONObject("lists").optJSONArray("demand"), c.optString("sev_id"));
                out.put(new JSONObject(c.toString())
                        .put("country", country == null ? "" : country.optString("name")).put("country_en", country == null ? "" : country.optString("name_en"))
                        .put("sev", sev == null ? "" : sev.optString("name")).put("sev_en", sev == null ? "" : sev.optString("name_en")));
            }
        }
        return out;
    }

    /** The entry of id in the groups or their lower levels. */
    private static JSONObject find(JSONArray groups, String id) throws JSONException {
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            if (id.equals(g.optString("id"))) {
                return g;
            }
            JSONObject in = find(g.optJSONArray("lower_level"), id);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** The items of the list under key that belong to the user of uid, else to the caller. */
    private JSONArray of(Req r, String key) throws Exception {
        synchronized (store) {
            String uid = r.get("uid", "");
            if (uid.isEmpty()) {
                JSONObject me = store.account(r);
                if (me == null) {
                    throw new ApiError(UserRoutes.NOT_LOGGED_IN, "Please log in");
                }
                uid = me.getString("uid");
            } else if (store.account(uid) == null) {
                throw new ApiError(UserRoutes.NO_ACCOUNT, "This account does not exist");
            }
            if ("cases".equals(key)) {
                return cases(store, uid);
            }
            JSONArray out = new JSONArray();
            JSONArray all = store.section("showcase").optJSONArray(key);
            for (int i = 0; all != null && i < all.length(); i++) {
                if (uid.equals(all.getJSONObject(i).optString("uid"))) {
                    out.put(all.get(i));
                }
            }
            return out;
        }
    }

    /**
     * The providers of user_type in country_id that give the service type demand_category_id (as
     * ResourceRoutes picks them), as company cards; is_favorite says whether the caller follows
     * the provider.
     */
    private JSONObject recommended(Req r) throws Exception {
        synchronized (store) {
            JSONObject me = store.account(r);
            JSONArray favs = me == null ? null : me.optJSONArray("favorites");
            JSONArray in = new JSONArray();
            for (JSONObject u : ResourceRoutes.providers(store, r.get("user_type", "200"), r.get("country_id", ""), r.get("demand_category_id", "0"))) {
                boolean fav = favs != null && favs.toString().contains("\"" + u.getString("uid") + "\"");
                in.put(new JSONObject().put("id", u.get("uid")).put("service_provider_uid", u.get("uid"))
                        .put("user_name", u.optString("user_name")).put("company_name", u.optString("company_name", u.optString("name")))
                        .put("company_type", u.optString("company_type")).put("header_url", u.optString("header_url"))
                        .put("card_url", u.optString("card_url")).put("company_slogan", u.optString("company_slogan"))
                        .put("fee_scale", u.optString("fee_scale")).put("fee_scale_en", u.optString("fee_scale_en"))
                        .put("is_favorite", fav ? 1 : 0).put("tag_list", tags(store, u.getString("uid"))));
            }
            int from = Math.max(r.getInt("page", 1), 1) - 1;
            JSONArray out = new JSONArray();
            for (int i = from * PAGE_SIZE; i < in.length() && out.length() < PAGE_SIZE; i++) {
                out.put(in.get(i));
            }
            return Json.ok(out);
        }
    }

    /**
     * The provider's tag groups, each with the stored enterprise tags of its sub_ids as s_data;
     * UserRoutes hands them on the profile as tag_list.
     */
    static JSONArray tags(Store store, String uid) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = store.section("showcase").optJSONArray("company_tags");
        JSONArray known = store.section("enterprise_tags").optJSONArray("1");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            if (uid.equals(t.optString("uid"))) {
                JSONArray sub = new JSONArray();
                String ids = "," + t.optString("sub_ids") + ",";
                for (int j = 0; known != null && j < known.length(); j++) {
                    if (ids.contains("," + known.getJSONObject(j).optString("id") + ",")) {
                        sub.put(known.get(j));
                    }
                }
                out.put(new JSONObject(t.toString()).put("s_data", sub));
            }
        }
        return out;
    }

    /**
     * The items of the list from the offset in page, oldest first; a case keeps both languages'
     * names, which the app picks from.
     */
    private static JSONArray offsetPage(Req r, JSONArray all) throws JSONException {
        boolean en = en(r) && !r.path.endsWith("suc_case_list");
        JSONArray out = new JSONArray();
        for (int i = Math.max(r.getInt("page", 0), 0); i < all.length() && out.length() < PAGE_SIZE; i++) {
            out.put(Json.localize(all.get(i), en));
        }
        return out;
    }

    private static boolean en(Req r) {
        return !"zh-cn".equals(r.header("language"));
    }
}
