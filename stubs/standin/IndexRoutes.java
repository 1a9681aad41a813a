// Stand-in for the app's API server: the home feed.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home feed endpoints (ApiUrls.IndexApi): the recommend list and the daily pushed
 * recommendations, newest first, one page at a time (pages count from 1), in the language the
 * app's language header asks for; a logged-in user's feedback on a pushed article; the UT home
 * page's index (HomeApi.APP_INDEX).
 */
public class IndexRoutes {

    private final Store store;

    public IndexRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/app_index_api", this::appIndex);
        server.route("/api/recommend_api", r -> Json.ok(page(r, store.section("index").optJSONArray("recommend"))));
        server.route("/api/app_push_list", r -> Json.ok(page(r, store.section("index").optJSONArray("push"))));
        server.route("/api/feedback_get", this::getFeedback);
        server.route("/api/feedback_set", this::setFeedback);
    }

    /**
     * The UT home page's index: the banners and service products of the "home" section, the
     * open demands of each kind (business_list type1/2/3 for new_type 1/2/3) and the guide's
     * articles, each newest first.
     */
    private JSONObject appIndex(Req r) throws Exception {
        synchronized (store) {
            JSONObject kinds = new JSONObject();
            JSONArray demands = store.section("demands").optJSONArray("items");
            for (int k = 1; k <= 3; k++) {
                JSONArray open = new JSONArray();
                for (int i = 0; demands != null && i < demands.length(); i++) {
                    JSONObject d = demands.getJSONObject(i);
                    if (d.optInt("new_type") == k && d.optInt("att_status") == 0 && d.optInt("is_del") != 1) {
                        open.put(d);
                    }
                }
                kinds.put("type" + k, page(r, open));
            }
            JSONObject home = store.section("home");
            return Json.ok(new JSONObject().put("banner", page(r, home.optJSONArray("banners")))
                    .put("business_list", kinds)
                    .put("newslist", page(r, store.section("knowledge").optJSONArray("articles")))
                    .put("productService", page(r, home.optJSONArray("products"))));
        }
    }

    /**
     * The user's feedback on the article in news_id: its type and content (type 0 when none yet).
     */
    private JSONObject getFeedback(Req r) throws Exception {
        synchronized (store) {
            String uid = SubscriptionRoutes.user(store, r).getString("uid");
            JSONObject f = feedback(uid, required(r, "news_id"));
            return Json.ok(f != null ? f : new JSONObject().put("uid", uid).put("news_id", r.param("news_id")).put("type", 0));
        }
    }

    /**
     * Keeps the user's feedback (type, and content for a written one) on the article, replacing
     * an earlier one.
     */
    private JSONObject setFeedback(Req r) throws Exception {
        synchronized (store) {
            String uid = SubscriptionRoutes.user(store, r).getString("uid");
            String news = required(r, "news_id");
            JSONObject f = feedback(uid, news);
            if (f == null) {
                f = new JSONObject().put("uid", uid).put("news_id", news);
                feedbacks().put(f);
            }
            f.put("type", Integer.parseInt(required(r, "type"))).put("content", r.get("content", ""));
            return Json.ok(f);
        }
    }

    private static String required(Req r, String name) throws ApiError {
        String v = r.param(name);
        if (v == null || v.isEmpty() || "0".equals(v)) {
            throw new ApiError(1001, "Missing " + name);
        }
        return v;
    }

    private JSONArray feedbacks() {
        JSONObject index = store.section("index");
        if (!index.has("feedback")) {
            Json.put(index, "feedback", new JSONArray());
        }
        return index.optJSONArray("feedback");
    }

    private JSONObject feedback(String uid, String news) throws JSONException {
        JSONArray all = feedbacks();
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            if (uid.equals(f.optString("uid")) && news.equals(f.optString("news_id"))) {
                return f;
            }
        }
        return null;
    }

    /**
     * The items of the requested page of the list, newest (last added) first; a member's card
     * (shop_type profile) with the address of the member's page.
     */
    static JSONArray page(Req r, JSONArray all) throws JSONException {
        int size = Math.max(r.getInt("pagesize", 20), 1);
        int from = (Math.max(r.getInt("page", 1), 1) - 1) * size;
        boolean en = !"zh-cn".equals(r.header("language"));
        JSONArray out = new JSONArray();
        int n = all == null ? 0 : all.length();
        for (int i = n - 1 - from; i >= 0 && out.length() < size; i--) {
            Object item = Json.localize(all.get(i), en);
            if (item instanceof JSONObject && "profile".equals(((JSONObject) item).optString("shop_type"))) {
                ((JSONObject) item).put("url", ResourceRoutes.pageUrl(r, ((JSONObject) item).optString("uid")));
            }
            out.put(item);
        }
        return out;
    }
}
