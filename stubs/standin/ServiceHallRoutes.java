// Stand-in for the app's API server: the service hall (service requests, bids and contracts).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A customer's service request (DemandApi, BidApi, DemandServiceApi in ApiUrls): demands
 * (demand_status_id 1 draft, 2 released), each with services (service_status_id 1 bidding,
 * 6 contract, 2 awaiting payment) that hold bids (status 0 offered, 1 selected) and a contract
 * (state 0 drafted by the provider, 1 submitted, 2 agreed, 3 refused; the service's
 * contract_state follows it). The "servicehall" section holds the demands and the contracts.
 */
public class ServiceHallRoutes {

    static final int PROVIDER = 200;
    static final String FREE = "999999";

    private final Store store;

    public ServiceHallRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/demand/demand_create", this::create);
        server.route("/api/demand/demand_update", this::update);
        server.route("/api/demand/demand_verify", this::release);
        server.route("/api/demand/demand_detail", this::detail);
        server.route("/api/demand/demand_list", this::list);
        server.route("/api/demand/business_demand_list", this::openList);
        server.route("/api/demand/service_create", this::createService);
        server.route("/api/demand/service_operate", this::operate);
        server.route("/api/demand/bid_create", this::bid);
        server.route("/api/demand/bid_list", this::bids);
        server.route("/api/demand/bid_selected", this::select);
        server.route("/api/demand/get_contract", this::contract);
        server.route("/api/demand/edit_contract", this::editContract);
        server.route("/api/demand/submit_contract", this::submitContract);
        server.route("/api/demand/agree_contract", this::agreeContract);
    }

    private JSONArray all(String name) {
        JSONObject s = store.section("servicehall");
        JSONArray a = s.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            Json.put(s, name, a);
        }
        return a;
    }

    private static JSONObject byId(JSONArray a, String id) throws Exception {
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).optString("id").equals(id)) {
                return a.getJSONObject(i);
            }
        }
        throw new ApiError(DemandRoutes.GONE, "No such item");
    }

    private static int nextId(JSONArray a, int first) {
        int id = first;
        for (int i = 0; i < a.length(); i++) {
            id = Math.max(id, a.optJSONObject(i).optInt("id") + 1);
        }
        return id;
    }

    private static String required(Req r, String name) throws ApiError {
        String v = r.get(name, "").trim();
        if (v.isEmpty()) {
            throw new ApiError(DemandRoutes.REFUSED, "Missing " + name);
        }
        return v;
    }

    /** The demand, which only its owner may change. */
    private JSONObject own(JSONObject u, String id) throws Exception {
        JSONObject d = byId(all("demands"), id);
        if (!d.optString("uid").equals(u.optString("uid"))) {
            throw new ApiError(DemandRoutes.REFUSED, "Only the customer may do this");
        }
        return d;
    }

    /** The service with the id among all demands' services. */
    private JSONObject service(String id) throws Exception {
        JSONArray ds = all("demands");
        for (int i = 0; i < ds.length(); i++) {
            JSONArray ss = ds.getJSONObject(i).getJSONArray("services");
            for (int j = 0; j < ss.length(); j++) {
                if (ss.getJSONObject(j).optString("id").equals(id)) {
                    return ss.getJSONObject(j);
                }
            }
        }
        throw new ApiError(DemandRoutes.GONE, "No such service");
    }

    /** The model's fields beside code and msg: the shape ResponseParser.parseObject reads. */
    private static JSONObject flat(JSONObject model) throws Exception {
        JSONObject o = new JSONObject(model.toString());
        return o.put("code", Json.SUCCESS).put("msg", "ok");
    }

    private JSONObject create(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        String desc = required(r, "desc");
        synchronized (store) {
            JSONArray ds = all("demands");
            int id = nextId(ds, 1);
            JSONObject d = new JSONObject().put("id", id).put("uid", u.getString("uid")).put("im_id", "demand" + id)
                    .put("demand_category_id", r.getInt("demand_category_id", 0)).put("demand_status_id", 1)
                    .put("country_id", r.get("country_id", "")).put("desc", desc).put("desc_translate", r.get("desc_translate", ""))
                    .put("end_time", r.getInt("end_time", 0)).put("c_time", System.currentTimeMillis() / 1000)
                    .put("services", new JSONArray()).put("pics", new JSONArray());
            ds.put(d);
            MessageRoutes.createGroup(store, d.getString("im_id"), desc, u.getString("uid"));
            // the requested service takes bids; the proxy service (11) is asked for apart
            if (d.getInt("demand_category_id") > 0 && d.getInt("demand_category_id") != 11) {
                d.getJSONArray("services").put(newService(d, d.getInt("demand_category_id"), r));
            }
            return flat(d);
        }
    }

    private JSONObject update(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        String desc = required(r, "desc");
        synchronized (store) {
            JSONObject d = own(u, r.get("demand_id", ""));
            d.put("desc", desc).put("desc_translate", r.get("desc_translate", ""));
            if (!r.get("end_time", "").isEmpty()) {
                d.put("end_time", r.getInt("end_time", 0));
            }
            return flat(d);
        }
    }

    /** The customer releases a draft to the providers. */
    private JSONObject release(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        synchronized (store) {
            JSONObject d = own(u, r.get("demand_id", ""));
            if (d.getInt("demand_status_id") != 1) {
                throw new ApiError(DemandRoutes.REFUSED, "Already released");
            }
            d.put("demand_status_id", 2);
            return flat(d);
        }
    }

    private JSONObject detail(Req r) throws Exception {
        DemandRoutes.login(store, r);
        synchronized (store) {
            return flat((JSONObject) Json.localize(byId(all("demands"), r.get("demand_id", "")), !"zh-cn".equals(r.header("language"))));
        }
    }

    /** The logged-in customer's demands, optionally of one status and country. */
    private JSONObject list(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        String status = r.get("demand_status_id", "");
        String country = r.get("country_id", "");
        synchronized (store) {
            JSONArray mine = new JSONArray();
            JSONArray ds = all("demands");
            for (int i = 0; i < ds.length(); i++) {
                JSONObject d = ds.getJSONObject(i);
                if (d.optString("uid").equals(u.optString("uid")) && (status.isEmpty() || status.equals(d.optString("demand_status_id")))
                        && (country.isEmpty() || country.equals(d.optString("country_id")))) {
                    mine.put(d);
                }
            }
            return Json.ok(null).put("demands", IndexRoutes.page(r, mine));
        }
    }

    /**
     * For providers: the released demands' services taking bids or bid on by the provider, in
     * "all" areas, the "free" country or the "member" ones; business_demand_status is the
     * provider's standing: 0 may bid, 1 bid made, 2 bid selected, 3 another selected.
     */
    private JSONObject openList(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        String area = r.get("area", "");
        synchronized (store) {
            JSONArray out = new JSONArray();
            JSONArray ds = all("demands");
            for (int i = 0; i < ds.length(); i++) {
                JSONObject d = (JSONObject) Json.localize(ds.getJSONObject(i), !"zh-cn".equals(r.header("language")));
                JSONArray ss = d.getJSONArray("services");
                for (int j = 0; j < ss.length(); j++) {
                    JSONObject s = ss.getJSONObject(j);
                    int standing = 0;
                    JSONArray bids = s.getJSONArray("bids");
                    for (int k = 0; k < bids.length(); k++) {
                        if (bids.getJSONObject(k).optString("service_provider_uid").equals(u.optString("uid"))) {
                            standing = s.getInt("service_status_id") == 1 ? 1 : bids.getJSONObject(k).getInt("status") == 1 ? 2 : 3;
                        }
                    }
                    if (d.getInt("demand_status_id") == 2 && (standing > 0 || s.getInt("service_status_id") == 1)
                            && (area.isEmpty() || "all".equals(area) || "free".equals(area) == FREE.equals(d.optString("country_id")))) {
                        out.put(new JSONObject().put("id", d.get("id")).put("demand_service_id", s.get("id"))
                                .put("title", d.optString("desc")).put("desc", d.optString("desc")).put("country_id", d.optString("country_id"))
                                .put("business_demand_status", standing)
                                .put("c_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(d.optLong("c_time") * 1000))));
                    }
                }
            }
            return Json.ok(IndexRoutes.page(r, out));
        }
    }

    /** The customer asks for a service of a type on a demand; it takes bids from then on. */
    private JSONObject createService(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        int type = r.getInt("service_type", 0);
        if (type <= 0) {
            throw new ApiError(DemandRoutes.REFUSED, "Missing service_type");
        }
        synchronized (store) {
            JSONObject d = own(u, r.get("demand_id", ""));
            JSONArray ss = d.getJSONArray("services");
            for (int j = 0; j < ss.length(); j++) {
                if (ss.getJSONObject(j).getInt("service_type_id") == type) {
                    throw new ApiError(DemandRoutes.REFUSED, "This service is already requested");
                }
            }
            JSONObject s = newService(d, type, r);
            ss.put(s);
            return flat(s);
        }
    }

    private JSONObject newService(JSONObject d, int type, Req r) throws Exception {
        int id = 1;
        JSONArray ds = all("demands");
        for (int i = 0; i < ds.length(); i++) {
            id = Math.max(id, nextId(ds.getJSONObject(i).getJSONArray("services"), 1));
        }
        return new JSONObject().put("id", id).put("demand_id", d.get("id")).put("service_type_id", type)
                .put("service_status_id", 1).put("start_time", r.getInt("start_time", 0)).put("duration", r.getInt("duration", 0))
                .put("pass", 0).put("contract_state", 0).put("bids", new JSONArray());
    }

    /** The provider delivers ("submit": status 3 to 4); the customer verifies (pass 1 or 2, to 5). */
    private JSONObject operate(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        String action = r.get("action", "");
        synchronized (store) {
            JSONObject s = service(r.get("service_id", ""));
            int status = s.getInt("service_status_id");
            if ("submit".equals(action) && status == 3) {
                s.put("service_status_id", 4);
            } else if ("verify".equals(action) && status == 4 && own(u, s.getString("demand_id")) != null) {
                int pass = r.getInt("pass", 0);
                if (pass != 1 && pass != 2) {
                    throw new ApiError(DemandRoutes.REFUSED, "Missing pass");
                }
                s.put("service_status_id", 5).put("pass", pass);
            } else {
                throw new ApiError(DemandRoutes.REFUSED, "Not possible now");
            }
            return flat(s);
        }
    }

    /** A provider offers an amount for a service that takes bids; a second offer replaces the first. */
    private JSONObject bid(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        String amount = required(r, "amount");
        if (u.optInt("user_type") != PROVIDER) {
            throw new ApiError(DemandRoutes.REFUSED, "Only service providers may bid");
        }
        synchronized (store) {
            JSONObject s = service(r.get("service_id", ""));
            if (s.getInt("service_status_id") != 1) {
                throw new ApiError(DemandRoutes.REFUSED, "This service takes no more bids");
            }
            JSONArray bids = s.getJSONArray("bids");
            for (int i = 0; i < bids.length(); i++) {
                if (bids.getJSONObject(i).optString("service_provider_uid").equals(u.getString("uid"))) {
                    bids.remove(i);
                }
            }
            int id = 1;
            JSONArray ds = all("demands");
            for (int i = 0; i < ds.length(); i++) {
                JSONArray ss = ds.getJSONObject(i).getJSONArray("services");
                for (int j = 0; j < ss.length(); j++) {
                    id = Math.max(id, nextId(ss.getJSONObject(j).getJSONArray("bids"), 1));
                }
            }
            JSONObject b = new JSONObject().put("id", id).put("demand_service_id", s.get("id"))
                    .put("service_provider_uid", u.getString("uid")).put("amount", amount).put("amount_rmb", amount).put("amount_detail", r.get("detail", ""))
                    .put("status", 0).put("user_info", new JSONObject().put("uid", u.get("uid")).put("real_name", u.optString("name"))
                            .put("real_name_en", u.optString("name_en")));
            bids.put(b);
            return flat(s);
        }
    }

    private JSONObject bids(Req r) throws Exception {
        DemandRoutes.login(store, r);
        synchronized (store) {
            return Json.ok(null).put("bids", Json.localize(service(r.get("service_id", "")).getJSONArray("bids"),
                    !"zh-cn".equals(r.header("language"))));
        }
    }

    /** The customer selects a bid: the service leaves bidding and its provider drafts a contract. */
    private JSONObject select(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        synchronized (store) {
            JSONObject s = service(r.get("service_id", ""));
            own(u, s.getString("demand_id"));
            if (s.getInt("service_status_id") != 1) {
                throw new ApiError(DemandRoutes.REFUSED, "A bid is already selected");
            }
            JSONObject b = byId(s.getJSONArray("bids"), r.get("bid_id", ""));
            b.put("status", 1);
            s.put("service_status_id", 6).put("contract_state", 0).put("amount", b.get("amount"));
            JSONArray cs = all("contracts");
            int id = nextId(cs, 1);
            cs.put(new JSONObject().put("id", id).put("contract_sn", "C" + (1000 + id)).put("demand_id", s.get("demand_id"))
                    .put("service_id", s.get("id")).put("bid_id", b.get("id")).put("provider_uid", b.get("service_provider_uid"))
                    .put("customer_uid", u.get("uid")).put("amount", b.get("amount")).put("currency_code", "CNY")
                    .put("start_time", "").put("end_time", "").put("state", 0).put("url", "http://contract.example/c/" + id));
            return flat(b);
        }
    }

    /** The contract of a service, to its customer or its provider. */
    private JSONObject partyContract(JSONObject u, String serviceId, String contractId) throws Exception {
        JSONArray cs = all("contracts");
        for (int i = 0; i < cs.length(); i++) {
            JSONObject c = cs.getJSONObject(i);
            if ((c.optString("service_id").equals(serviceId) || c.optString("id").equals(contractId))
                    && (c.optString("provider_uid").equals(u.optString("uid")) || c.optString("customer_uid").equals(u.optString("uid")))) {
                return c;
            }
        }
        throw new ApiError(DemandRoutes.GONE, "No contract");
    }

    /** Moves the contract and its service's contract_state to the state; only from the state given. */
    private JSONObject move(JSONObject c, int from, int to, String party, JSONObject u) throws Exception {
        if (!c.optString(party).equals(u.optString("uid"))) {
            throw new ApiError(DemandRoutes.REFUSED, "Not your part of the contract");
        }
        if (c.getInt("state") != from) {
            throw new ApiError(DemandRoutes.REFUSED, "Not possible now");
        }
        c.put("state", to);
        JSONObject s = service(c.getString("service_id"));
        s.put("contract_state", to);
        if (to == 2) {
            s.put("service_status_id", 2);
        }
        return Json.ok(c);
    }

    private JSONObject contract(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        synchronized (store) {
            return Json.ok(new JSONObject(partyContract(u, r.get("service_id", ""), "").toString()));
        }
    }

    /** The provider sets amount and dates while drafting. */
    private JSONObject editContract(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        String amount = required(r, "amount");
        synchronized (store) {
            JSONObject c = partyContract(u, "", r.get("id", ""));
            move(c, 0, 0, "provider_uid", u);
            c.put("amount", amount).put("start_time", r.get("start_time", "")).put("end_time", r.get("end_time", ""));
            return Json.ok(c);
        }
    }

    private JSONObject submitContract(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        synchronized (store) {
            return move(partyContract(u, "", r.get("id", "")), 0, 1, "provider_uid", u);
        }
    }

    /** The customer agrees (1: then pays) or refuses (0) the submitted contract. */
    private JSONObject agreeContract(Req r) throws Exception {
        JSONObject u = DemandRoutes.login(store, r);
        synchronized (store) {
            return move(partyContract(u, "", r.get("id", "")), 1, r.getInt("agree", 0) == 1 ? 2 : 3, "customer_uid", u);
        }
    }
}
