// Stand-in for the app's API server: the config endpoints the app loads at launch.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config endpoints (ApiUrls.ConfigApi, story config, enterprise tags). Each config answer carries
 * its data in Chinese and English (see {@link Json#localized}) and, at the top level, the
 * timestamp of the stored config (read by BaseConfig.filterNewConfig). The full config is always
 * sent, whatever timestamp the app sends, since the app keeps only answers that parse.
 */
public class ConfigRoutes {

    private final Store store;

    public ConfigRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/config/init", r -> init());
        server.route("/api/config/getnation", r -> groups("continents"));
        server.route("/api/config/get_cities", r -> groups("cities"));
        server.route("/api/config/get_cities_foreign", r -> groups("foreign_cities"));
        server.route("/api/config/att_type_config", r -> groups("att_types"));
        server.route("/api/index/story_config", this::storyConfig);
        server.route("/api/enterprise_get_tags", this::enterpriseTags);
        server.route("/api/config/get_version", this::version);
        server.route("/api/state/jpush_feedback", this::jpushFeedback);
    }

    /**
     * The lists under data.cn / data.en, the continents (with the free-country group) among them;
     * contact, prices and currencies directly under data.
     */
    private JSONObject init() throws JSONException {
        synchronized (store) {
            JSONObject init = store.section("init");
            JSONObject continents = store.section("continents");
            // copies, so the stored lists stay as they are
            JSONObject lists = new JSONObject(init.optJSONObject("lists").toString());
            JSONArray continent = new JSONArray(continents.optJSONArray("groups").toString());
            if (continents.has("free")) {
                continent.put(continents.opt("free"));
            }
            Json.put(lists, "continent", continent);
            JSONObject data = Json.localized(lists);
            for (String key : new String[]{"contact_us", "country_unit_price", "can_select_currency"}) {
                Json.put(data, key, init.opt(key));
            }
            return stamped(data, init);
        }
    }

    /**
     * A list of groups, each with its children in lower_level.
     */
    private JSONObject groups(String section) {
        synchronized (store) {
            JSONObject config = store.section(section);
            return stamped(Json.localized(config.optJSONArray("groups")), config);
        }
    }

    /**
     * The topics of the column sent in column_id; none for an unknown column.
     */
    private JSONObject storyConfig(Req req) {
        synchronized (store) {
            JSONObject config = store.section("story_config");
            JSONArray topics = config.optJSONObject("columns").optJSONArray(req.get("column_id", ""));
            return stamped(Json.localized(topics == null ? new JSONArray() : topics), config);
        }
    }

    /**
     * The tags of the journal type sent in journal_type.
     */
    private JSONObject enterpriseTags(Req req) {
        synchronized (store) {
            JSONArray tags = store.section("enterprise_tags").optJSONArray(req.get("journal_type", ""));
            return Json.ok(Json.localized(tags == null ? new JSONArray() : tags));
        }
    }

    /**
     * The latest release for the device_os sent; it is a forced update when the app's
     * appversion_code is below the release's min_version.
     */
    private JSONObject version(Req req) throws ApiError {
        synchronized (store) {
            String os = req.get("device_os", "android");
            JSONObject release = store.section("releases").optJSONObject(os);
            if (release == null) {
                throw new ApiError(1002, "No release for " + os);
            }
            JSONObject apk = (JSONObject) Json.localize(release, false);
            Json.put(apk, "is_force_update", req.getInt("appversion_code", 0) < apk.optInt("min_version"));
            apk.remove("min_version");
            Json.put(apk, "app_type", req.get("app_type", ""));
            return Json.ok(apk);
        }
    }

    /**
     * Records the opened-notification feedback (uid and addition) under jpush_feedback.sent.
     */
    private JSONObject jpushFeedback(Req req) throws ApiError, JSONException {
        String uid = req.get("uid", "");
        if (uid.isEmpty()) {
            throw new ApiError(1002, "uid is required");
        }
        synchronized (store) {
            JSONObject sent = Json.put(new JSONObject(), "uid", uid);
            Json.put(sent, "addition", req.get("addition", ""));
            store.section("jpush_feedback").append("sent", sent);
            return Json.ok(sent);
        }
    }

    private static JSONObject stamped(JSONObject data, JSONObject config) {
        return Json.put(Json.ok(data), "timestamp", config.optString("timestamp"));
    }
}
