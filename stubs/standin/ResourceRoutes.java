// Stand-in for the app's API server: the overseas resources (member directories).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member directory endpoints: the lists of members, providers, government agencies, parks and
 * embassies (ApiRequests.getListByType) and the recommended parks and providers
 * (IndexApi.PS_RECOMMEND), and the providers a customer can pick (get_service_list). Each stored
 * member has a kind; a list holds one kind, filtered by
 * country and industry when sent. Its "page" param is an offset: the app sends the count it has.
 */
public class ResourceRoutes {

    static final String[] KINDS = {"member", "provider", "government", "park", "embassy"};

    private final Store store;

    public ResourceRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        for (String kind : KINDS) {
            server.route("/api/" + kind + "_list_api", r -> list(r, kind));
        }
        server.route("/api/ps_recommend_api", this::recommend);
        server.route("/api/servicelist/get_service_list", this::serviceList);
    }

    /**
     * The accounts of the user_type sent, in country_id (999999, the app's "all", or none: any)
     * and giving the service type demand_category_id (0 or none: any), with their contracts
     * counted; in "service_list".
     */
    private JSONObject serviceList(Req r) throws JSONException {
        String type = r.get("user_type", "");
        String country = r.get("country_id", "");
        String service = r.get("demand_category_id", "");
        synchronized (store) {
            JSONArray contracts = store.section("servicehall").optJSONArray("contracts");
            JSONArray found = new JSONArray();
            for (JSONObject a : providers(store, type, country, service)) {
                int orders = 0;
                for (int k = 0; contracts != null && k < contracts.length(); k++) {
                    orders += a.getString("uid").equals(contracts.getJSONObject(k).optString("provider_uid")) ? 1 : 0;
                }
                found.put(new JSONObject().put("service_provider_uid", a.getString("uid")).put("user_name", a.optString("user_name", a.optString("name")))
                        .put("user_name_en", a.optString("name_en")).put("company_name", a.optString("company_name"))
                        .put("header_url", a.optString("header_url")).put("order_num", orders));
            }
            return Json.ok(null).put("service_list", IndexRoutes.page(r, found));
        }
    }

    /**
     * The accounts of the user type in the country (999999, the app's "all", or none: any) that
     * give the service type (0 or none: any) among their service_details.
     */
    static java.util.List<JSONObject> providers(Store store, String type, String country, String service) throws JSONException {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        synchronized (store) {
            JSONArray all = store.section("users").getJSONArray("accounts");
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                JSONObject details = a.optJSONObject("service_details");
                if (type.equals(a.optString("user_type")) && (!isSet(country) || InvestRoutes.FREE_COUNTRY.equals(country) || country.equals(a.optString("country")))
                        && (!isSet(service) || (details != null && details.has(service)))) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    private JSONObject list(Req r, String kind) throws JSONException {
        synchronized (store) {
            String country = r.get("country_id", "");
            String industry = r.get("industry", "");
            JSONArray all = store.section("members").getJSONArray("list");
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                if (kind.equals(m.optString("kind"))
                        && (!isSet(country) || country.equals(m.optString("country")))
                        && (!isSet(industry) || industry.equals(m.optString("industry_type")))) {
                    found.put(m);
                }
            }
            int size = Math.max(r.getInt("pagesize", 10), 1);
            int from = Math.max(r.getInt("page", 0), 0);
            boolean en = !"zh-cn".equals(r.header("language"));
            JSONArray out = new JSONArray();
            for (int i = from; i < found.length() && out.length() < size; i++) {
                out.put(listed(r, found.getJSONObject(i), en));
            }
            return Json.ok(out);
        }
    }

    /** A member as the lists show it, in the language asked for, with the address of its page. */
    private static JSONObject listed(Req r, JSONObject m, boolean en) throws JSONException {
        return ((JSONObject) Json.localize(m, en)).put("url", pageUrl(r, m.optString("uid")));
    }

    /** The address of the member's page, as the app makes it (ApiUrls SHOP_PAGE under the API's base). */
    static String pageUrl(Req r, String uid) {
        return "http://" + r.header("Host") + ApiServer.PREFIX + "/shop.html?uid=" + uid;
    }

    /** "All" in the app's filters is sent as nothing, 0 or -1. */
    private static boolean isSet(String v) {
        return !v.isEmpty() && !"0".equals(v) && !"-1".equals(v);
    }

    /**
     * The recommended parks and providers, newest first.
     */
    private JSONObject recommend(Req r) throws JSONException {
        synchronized (store) {
            JSONArray all = store.section("members").getJSONArray("list");
            boolean en = !"zh-cn".equals(r.header("language"));
            JSONObject data = new JSONObject().put("park", new JSONArray()).put("provider", new JSONArray());
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject m = all.getJSONObject(i);
                if (m.optInt("recommend") == 1 && data.has(m.optString("kind"))) {
                    data.getJSONArray(m.optString("kind")).put(listed(r, m, en));
                }
            }
            return Json.ok(data);
        }
    }
}
