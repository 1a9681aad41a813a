// Stand-in for the app's API server: the investment modules.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Investment module endpoints (IndexApi FOUR_INV_LIST, JY_LIST) and the service pages' lists.
 * The four-invest list holds one mode's items (inv_type 0 to 3; 4 is every mode) in a country
 * (country_id; the free countries with 999999; none for all) and a topic (sort; none for all);
 * the trade list, one kind's (sort). The offline list holds the special services (under
 * "project"); a logged-in user's purchase of one (offline_sub_api) is kept in "purchases", unpaid.
 */
public class InvestRoutes {

    static final String FREE_COUNTRY = "999999";
    static final int NOT_FOUND = 1004;

    private final Store store;

    public InvestRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/index/fourinv_list", this::fourInvList);
        server.route("/api/index/jy_list", this::jyList);
        server.route("/api/offline_list_api", r -> Json.ok(new JSONObject().put("project", list(r, "special"))));
        server.route("/api/product/offline_sub_api", this::purchase);
    }

    /** Keeps the user's purchase of the special service in goods_id, to be paid offline (state 0). */
    private JSONObject purchase(Req r) throws Exception {
        JSONObject u = SubscriptionRoutes.user(store, r);
        synchronized (store) {
            JSONArray all = store.section("invest").getJSONArray("special");
            for (int i = 0; i < all.length(); i++) {
                JSONObject s = all.getJSONObject(i);
                if (s.optString("id").equals(r.get("goods_id", ""))) {
                    JSONObject invest = store.section("invest");
                    if (!invest.has("purchases")) {
                        invest.put("purchases", new JSONArray());
                    }
                    JSONObject p = new JSONObject().put("id", invest.getJSONArray("purchases").length() + 1)
                            .put("uid", u.get("uid")).put("goods_id", s.get("id")).put("name", s.optString("name"))
                            .put("name_en", s.optString("name_en")).put("state", 0);
                    invest.getJSONArray("purchases").put(p);
                    return Json.ok(p);
                }
            }
        }
        throw new ApiError(NOT_FOUND, "No such service");
    }

    private JSONObject fourInvList(Req r) throws JSONException, ApiError {
        String type = r.get("inv_type", "");
        if (!type.matches("[0-4]")) {
            throw new ApiError(SubscriptionRoutes.MISSING, "No invest mode");
        }
        String country = r.get("country_id", "");
        String topic = r.get("sort", "");
        synchronized (store) {
            JSONArray all = store.section("invest").getJSONArray("four");
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if ((type.equals("4") || type.equals(o.optString("inv_type")))
                        && (country.isEmpty() || (country.equals(FREE_COUNTRY) ? o.optInt("free") == 1 : country.equals(o.optString("country_id"))))
                        && (topic.isEmpty() || topic.equals(o.optString("topic")))) {
                    found.put(o);
                }
            }
            return Json.ok(IndexRoutes.page(r, found));
        }
    }

    private JSONObject jyList(Req r) throws JSONException, ApiError {
        String kind = r.get("sort", "");
        if (kind.isEmpty()) {
            throw new ApiError(SubscriptionRoutes.MISSING, "No trade kind");
        }
        synchronized (store) {
            JSONArray all = store.section("invest").getJSONArray("trade");
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (kind.equals(all.getJSONObject(i).optString("kind"))) {
                    found.put(all.getJSONObject(i));
                }
            }
            return Json.ok(IndexRoutes.page(r, found));
        }
    }

    /** A page of the section's list. */
    private JSONArray list(Req r, String name) throws JSONException {
        synchronized (store) {
            return IndexRoutes.page(r, store.section("invest").getJSONArray(name));
        }
    }
}
