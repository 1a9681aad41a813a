// Stand-in for the app's API server: the home feed.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home feed endpoints (ApiUrls.IndexApi): the recommend list, newest first, one page at a time
 * (pages count from 1), in the language the app's language header asks for.
 */
public class IndexRoutes {

    private final Store store;

    public IndexRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/recommend_api", r -> Json.ok(page(r, store.section("index").optJSONArray("recommend"))));
    }

    /**
     * The items of the requested page of the list, newest (last added) first.
     */
    static JSONArray page(Req r, JSONArray all) throws JSONException {
        int size = Math.max(r.getInt("pagesize", 20), 1);
        int from = (Math.max(r.getInt("page", 1), 1) - 1) * size;
        boolean en = !"zh-cn".equals(r.header("language"));
        JSONArray out = new JSONArray();
        int n = all == null ? 0 : all.length();
        for (int i = n - 1 - from; i >= 0 && out.length() < size; i--) {
            out.put(Json.localize(all.get(i), en));
        }
        return out;
    }
}
