// Stand-in for the app's API server: the home page's columns.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Column endpoints (IndexApi STORY_LIST, CK_LIST, RISK_LIST, QUICK_SERVICE_LIST), each a list of
 * the "columns" section, newest first: the headlines and quick services of one column
 * (column_id); the service windows of one mode (column_id 4 public, 5 garden) in a country
 * (country_id; the free countries with 999999; none or -1 for all) and a topic (sort; none or -1
 * for all); the risk news that one member (uid) published.
 */
public class ColumnRoutes {

    private final Store store;

    public ColumnRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/index/story_list", r -> Json.ok(IndexRoutes.page(r, find(r, "stories", "column_id", null, null))));
        server.route("/api/index/quick_service_list", r -> Json.ok(IndexRoutes.page(r, find(r, "quick_services", "column_id", null, null))));
        server.route("/api/index/ck_list", r -> Json.ok(IndexRoutes.page(r, find(r, "windows", "column_id", "country_id", "sort"))));
        server.route("/api/index/risk_list", this::riskList);
    }

    /**
     * The section's items whose column is the one asked for, in the country and topic asked for
     * when those are named.
     */
    private JSONArray find(Req r, String name, String column, String country, String topic) throws JSONException, ApiError {
        String c = r.get(column, "");
        if (c.isEmpty()) {
            throw new ApiError(SubscriptionRoutes.MISSING, "No " + column);
        }
        String where = country == null ? "" : all(r.get(country, ""));
        String about = topic == null ? "" : all(r.get(topic, ""));
        synchronized (store) {
            JSONArray items = store.section("columns").getJSONArray(name);
            JSONArray found = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                if (c.equals(o.optString(column))
                        && (where.isEmpty() || (where.equals(InvestRoutes.FREE_COUNTRY) ? o.optInt("free") == 1 : where.equals(o.optString("country_id"))))
                        && (about.isEmpty() || about.equals(o.optString("topic")))) {
                    found.put(o);
                }
            }
            return found;
        }
    }

    /** "All" in the app's pickers is sent as nothing or -1. */
    private static String all(String v) {
        return "-1".equals(v) ? "" : v;
    }

    /** The risk news of the member whose uid is sent; an unknown member is not found. */
    private JSONObject riskList(Req r) throws JSONException, ApiError {
        String uid = r.get("uid", "");
        synchronized (store) {
            if (store.account(uid) == null) {
                throw new ApiError(SnsRoutes.NOT_FOUND, "No such member");
            }
            JSONArray items = store.section("columns").getJSONArray("risks");
            JSONArray found = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                if (uid.equals(items.getJSONObject(i).optString("uid"))) {
                    found.put(items.get(i));
                }
            }
            return Json.ok(IndexRoutes.page(r, found));
        }
    }
}
