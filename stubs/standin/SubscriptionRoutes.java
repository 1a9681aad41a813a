// Stand-in for the app's API server: column subscriptions.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Subscription endpoints (IndexApi ENTERPRISE_JOURNAL_LIST, ENTERPRISE_SET_JOURNAL, SUB_LIST,
 * ARTICLE_LIST). A user's journal names the industries and countries followed; the subscription
 * list holds the guide's articles about one of those countries in one of those industries, newest
 * first. The article list of news type 1 is that list too; any other type lists every article.
 */
public class SubscriptionRoutes {

    static final int NOT_LOGGED_IN = 60000;
    static final int MISSING = 1001;

    private final Store store;

    public SubscriptionRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/enterprise_journal_list", this::journals);
        server.route("/api/enterprise_set_journal", this::setJournal);
        server.route("/api/app_sub_list", this::subList);
        server.route("/api/article_list", this::articleList);
    }

    /** The account the request's access token belongs to. */
    static JSONObject user(Store store, Req r) throws JSONException, ApiError {
        JSONObject u = store.account(r);
        if (u == null) {
            throw new ApiError(NOT_LOGGED_IN, "Please log in");
        }
        return u;
    }

    private JSONObject journal(String uid) throws JSONException {
        JSONArray all = store.section("subscriptions").getJSONArray("journals");
        for (int i = 0; i < all.length(); i++) {
            if (uid.equals(all.getJSONObject(i).optString("uid"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The journals of the uid sent (none or one). */
    private JSONObject journals(Req r) throws JSONException {
        synchronized (store) {
            JSONObject j = journal(r.get("uid", ""));
            return Json.ok(j == null ? new JSONArray() : new JSONArray().put(j));
        }
    }

    /**
     * Saves the logged-in user's journal (industries and countries required) and marks the user
     * as configured.
     */
    private JSONObject setJournal(Req r) throws JSONException, ApiError {
        synchronized (store) {
            JSONObject user = user(store, r);
            String industries = r.get("industry_ids", "");
            String countries = r.get("country_ids", "");
            if (industries.isEmpty() || countries.isEmpty()) {
                throw new ApiError(MISSING, "Choose industries and countries");
            }
            JSONObject j = journal(user.getString("uid"));
            if (j == null) {
                JSONObject subs = store.section("subscriptions");
                int id = subs.optInt("next_id", 1);
                subs.put("next_id", id + 1);
                j = new JSONObject().put("id", String.valueOf(id)).put("uid", user.getString("uid"));
                subs.getJSONArray("journals").put(j);
            }
            j.put("industry_ids", industries).put("country_ids", countries)
                    .put("tags", r.get("tags", "")).put("custom_tags", r.get("custom_tags", ""));
            user.put("is_config", 1);
            return Json.ok(null);
        }
    }

    /** The articles the logged-in user's journal follows. */
    private JSONObject subList(Req r) throws JSONException, ApiError {
        synchronized (store) {
            return Json.ok(IndexRoutes.page(r, followed(user(store, r).getString("uid"))));
        }
    }

    /** The articles of a news type: 1, those the logged-in user follows; any other, all. */
    private JSONObject articleList(Req r) throws JSONException, ApiError {
        String news = r.get("news", "");
        if (news.isEmpty()) {
            throw new ApiError(MISSING, "No news type");
        }
        synchronized (store) {
            JSONArray all = "1".equals(news) ? followed(user(store, r).getString("uid"))
                    : store.section("knowledge").getJSONArray("articles");
            return Json.ok(IndexRoutes.page(r, all));
        }
    }

    /** The guide's articles the uid's journal follows. */
    private JSONArray followed(String uid) throws JSONException {
        JSONObject j = journal(uid);
        JSONArray found = new JSONArray();
        if (j != null) {
            List<String> industries = Arrays.asList(j.optString("industry_ids").split(","));
            List<String> countries = Arrays.asList(j.optString("country_ids").split(","));
            JSONArray all = store.section("knowledge").getJSONArray("articles");
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                if (industries.contains(a.optString("industry_id")) && countries.contains(a.optString("nation_id"))) {
                    found.put(a);
                }
            }
        }
        return found;
    }
}
