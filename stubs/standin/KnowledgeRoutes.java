// Stand-in for the app's API server: the investment guide (knowledge base).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Investment guide endpoints (ApiUrls.IndexApi hot countries and level-1/2 articles,
 * KnowledgeApi.REPOSITORY_LIST, KNOW_SEARCH, REPOSITORY_HOME). The articles are one stored list, each in a channel and about a
 * country (nation_id); the level pages group the newest articles of their channels.
 */
public class KnowledgeRoutes {

    /** Level-1 page sections (LevelOneFragment) and level-2 ones (ResearchReportFragment). */
    static final String[] LEVEL1 = {"golbal_dynamic", "expert_speech", "park_video", "abroad_park"};
    static final String[] LEVEL2 = {"inspect_report", "industry_report", "case"};
    /** Articles a level page shows per section. */
    static final int SECTION_SIZE = 4;

    private final Store store;

    public KnowledgeRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/hot_countries", r -> hotCountries());
        server.route("/api/level1_article", r -> Json.ok(sections(r, LEVEL1)));
        server.route("/api/level2_article", r -> Json.ok(sections(r, LEVEL2)));
        server.route("/api/repository_list_api", this::repositoryList);
        server.route("/api/article/know_search", this::knowSearch);
        server.route("/api/repository_home_api", this::repositoryHome);
    }

    /**
     * The hot countries with both names (the grid picks one by the app's language).
     */
    private JSONObject hotCountries() throws JSONException {
        synchronized (store) {
            return Json.ok(new JSONArray(knowledge().getJSONArray("hot_countries").toString()));
        }
    }

    private JSONObject knowledge() {
        return store.section("knowledge");
    }

    /**
     * Each section's newest articles, found by the section's channel.
     */
    private JSONObject sections(Req r, String[] names) throws JSONException {
        synchronized (store) {
            JSONObject channels = knowledge().getJSONObject("channels");
            JSONObject out = new JSONObject();
            for (String name : names) {
                JSONArray in = filter("channel_id", channels.getInt(name));
                JSONArray newest = new JSONArray();
                for (int i = in.length() - 1; i >= 0 && newest.length() < SECTION_SIZE; i--) {
                    newest.put(Json.localize(in.get(i), !"zh-cn".equals(r.header("language"))));
                }
                out.put(name, newest);
            }
            return out;
        }
    }

    /**
     * A channel's articles (channel_id) or a country's (country_id), else all; items in
     * data.archivesList.
     */
    private JSONObject repositoryList(Req r) throws JSONException {
        synchronized (store) {
            JSONArray list;
            if (r.param("channel_id") != null) {
                list = filter("channel_id", r.getInt("channel_id", -1));
            } else if (r.param("country_id") != null) {
                list = filter("nation_id", r.getInt("country_id", -1));
            } else {
                list = knowledge().optJSONArray("articles");
            }
            return Json.ok(new JSONObject().put("archivesList", IndexRoutes.page(r, list)));
        }
    }

    private JSONArray filter(String key, int value) throws JSONException {
        JSONArray all = knowledge().getJSONArray("articles");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optInt(key, -1) == value) {
                out.put(all.get(i));
            }
        }
        return out;
    }

    /**
     * The articles whose texts hold the keyword (none for no keyword); items in
     * data.archivesList.
     */
    private JSONObject knowSearch(Req r) throws JSONException {
        String w = r.get("keyword", "").trim().toLowerCase(java.util.Locale.ROOT);
        synchronized (store) {
            JSONArray all = knowledge().getJSONArray("articles");
            JSONArray found = new JSONArray();
            for (int i = 0; !w.isEmpty() && i < all.length(); i++) {
                if (SearchRoutes.holds(all.getJSONObject(i), w)) {
                    found.put(all.get(i));
                }
            }
            return Json.ok(new JSONObject().put("archivesList", IndexRoutes.page(r, found)));
        }
    }

    /**
     * The home page's channel entries (the "repository_home" section): each one's channel id and
     * name and the views of its articles, in data.app_data.
     */
    private JSONObject repositoryHome(Req r) throws JSONException {
        boolean en = !"zh-cn".equals(r.header("language"));
        synchronized (store) {
            JSONObject home = store.section("repository_home");
            JSONObject channels = knowledge().getJSONObject("channels");
            JSONObject out = new JSONObject();
            for (java.util.Iterator<String> keys = home.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject entry = (JSONObject) Json.localize(home.getJSONObject(key), en);
                int id = channels.getInt(entry.getString("channel"));
                JSONArray in = filter("channel_id", id);
                int views = 0;
                for (int i = 0; i < in.length(); i++) {
                    views += in.getJSONObject(i).optInt("views");
                }
                out.put(key, new JSONObject().put("channel_id", id).put("channel_name", entry.getString("channel_name")).put("views", views));
            }
            return Json.ok(new JSONObject().put("app_data", out));
        }
    }
}
