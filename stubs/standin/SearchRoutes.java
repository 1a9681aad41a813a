// Stand-in for the app's API server: search over the stored items.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

/**
 * Search endpoints (ApiUrls.SearchApi): the hot keywords (the "search" section's "hot" list), a
 * keyword search by kind over the stored items (demands, "att", and members, "member", of the
 * sub-type s_type when sent), and each user's search history (kept per uid in
 * the section's "history", newest first) until it is cleared.
 */
public class SearchRoutes {

    /** The user_type of each kind of member page a search can ask for. */
    private static final String[][] MEMBER_KINDS = {{"provider", "200"}, {"government", "500"}, {"park", "600"}, {"embassy", "700"}};

    private final Store store;

    public SearchRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/hot_keyword_api", r -> Json.ok(IndexRoutes.page(r, store.section("search").optJSONArray("hot"))));
        server.route("/api/app_search/index", r -> search(r, r.get("c", "article"), r.get("w", "")));
        server.route("/api/search/index", r -> search(r, r.get("type", "article"), r.get("keyword", "")));
        server.route("/api/search/search_history", this::history);
        server.route("/api/search/search_history_del", this::clear);
    }

    /** The stored items of the kind whose texts hold the keyword, newest first. */
    private JSONObject search(Req r, String kind, String keyword) throws Exception {
        String w = keyword.trim().toLowerCase(Locale.ROOT);
        if (w.isEmpty()) {
            throw new ApiError(DemandRoutes.REFUSED, "Please enter a keyword");
        }
        JSONArray found = new JSONArray();
        synchronized (store) {
            JSONObject u = DemandRoutes.user(store, r);
            if (u != null) {
                JSONArray h = history(u.getString("uid"));
                for (int i = h.length() - 1; i >= 0; i--) {
                    if (h.getJSONObject(i).optString("keyword").equals(keyword.trim())) {
                        h.remove(i);
                    }
                }
                h.put(new JSONObject().put("keyword", keyword.trim()));
            }
            String userType = null;
            for (String[] k : MEMBER_KINDS) {
                userType = k[0].equals(kind) ? k[1] : userType;
            }
            String sType = r.get("s_type", "");
            if ("opportunity".equals(kind) || "att".equals(kind)) {
                JSONArray all = store.section("demands").optJSONArray("items");
                for (int i = 0; all != null && i < all.length(); i++) {
                    JSONObject d = all.getJSONObject(i);
                    if (d.optInt("is_del") != 1 && holds(d, w) && (sType.isEmpty() || sType.equals(d.optString("new_s_type")))) {
                        found.put(new JSONObject(d.toString()).put("shop_type", "opportunity"));
                    }
                }
            } else if ("member".equals(kind)) {
                JSONArray all = store.section("members").optJSONArray("list");
                for (int i = 0; all != null && i < all.length(); i++) {
                    JSONObject m = all.getJSONObject(i);
                    if (holds(m, w) && (sType.isEmpty() || sType.equals(m.optString("user_type")))) {
                        found.put(m);
                    }
                }
            } else {
                JSONArray feed = store.section("index").optJSONArray("recommend");
                for (int i = 0; feed != null && i < feed.length(); i++) {
                    JSONObject f = feed.getJSONObject(i);
                    boolean kindOk = "article".equals(kind) ? "article".equals(f.optString("shop_type"))
                            : "profile".equals(f.optString("shop_type")) && f.optString("user_type").equals(userType);
                    if (kindOk && holds(f, w)) {
                        found.put(f);
                    }
                }
            }
            return Json.ok(IndexRoutes.page(r, found));
        }
    }

    /** Whether any text of the item, in either language, holds the lower-case keyword. */
    static boolean holds(JSONObject item, String w) {
        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
            Object v = item.opt(keys.next());
            if (v instanceof String && ((String) v).toLowerCase(Locale.ROOT).contains(w)) {
                return true;
            }
        }
        return false;
    }

    private JSONArray history(String uid) {
        JSONObject all = store.section("search").optJSONObject("history");
        if (all == null) {
            all = new JSONObject();
            Json.put(store.section("search"), "history", all);
        }
        JSONArray h = all.optJSONArray(uid);
        if (h == null) {
            h = new JSONArray();
            Json.put(all, uid, h);
        }
        return h;
    }

    private JSONObject history(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        synchronized (store) {
            return Json.ok(IndexRoutes.page(r, history(u.getString("uid"))));
        }
    }

    private JSONObject clear(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        synchronized (store) {
            JSONArray h = history(u.getString("uid"));
            while (h.length() > 0) {
                h.remove(0);
            }
            return Json.ok(null);
        }
    }
}
