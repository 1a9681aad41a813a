// Stand-in for the app's API server: VIP purchase, service product orders, their payment and invoices.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Order endpoints (ApiUrls.OrderApi, UserApi.BUY_VIP, ConfigApi.COMPANY_BANK_ACCOUNT). The
 * "orders" section holds the company's bank account, the service product orders ("service",
 * order_status 1 unpaid, 2 paid and in service, 3 done) and the VIP and cost orders ("cost",
 * pay_status 0 unpaid, 1 paid). An order is created unpaid; only a payment notice from the
 * payment provider (the Alipay or WeChat Pay notify route, which their servers call, or the bank's
 * notice of a transfer to the company account for a VIP order) marks it paid.
 */
public class OrderRoutes {

    static final int NO_ORDER = 1004;
    static final int BAD_PARAM = 1005;
    static final int WRONG_STATE = 1006;
    /** The code that tells the app its session has ended. */
    static final int NOT_LOGGED_IN = 60000;
    /** Where the payment provider posts its payment notices. */
    static final String ALIPAY_NOTIFY = "/alipay/notify";
    /** Where WeChat Pay posts its payment notices. */
    static final String WXPAY_NOTIFY = "/wxpay/notify";
    /** Where the company's bank posts its notices of transfers received on the company account. */
    static final String BANK_NOTIFY = "/bank/notify";

    private final Store store;

    public OrderRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/config/company_bank_account", r -> {
            user(r);
            return topLevel(section().getJSONObject("bank"));
        });
        server.route("/api/member/buy_vip", this::buyVip);
        server.route("/api/create_order", this::createOrder);
        server.route("/api/apppay", this::appPay);
        server.route(ALIPAY_NOTIFY, this::alipayNotify);
        server.route(BANK_NOTIFY, this::bankNotify);
        server.serve("/pay/unifiedorder", this::wxUnifiedOrder);
        server.route(WXPAY_NOTIFY, this::wxpayNotify);
        server.route("/api/userorder", this::userOrders);
        server.route("/api/order/listorder", this::costOrders);
        server.route("/api/order/orderinfo", this::orderInfo);
        server.route("/api/invoicesaddcert", this::addCert);
        server.route("/api/invoicescreate", this::createInvoice);
    }

    /** A success answer with the object's fields at its top level, where the app reads a single object. */
    private static JSONObject topLevel(JSONObject data) throws Exception {
        JSONObject o = Json.ok(null);
        for (java.util.Iterator<String> k = data.keys(); k.hasNext(); ) {
            String key = k.next();
            o.put(key, data.get(key));
        }
        return o;
    }

    private JSONObject section() {
        return store.section("orders");
    }

    /** The account whose token the request carries. */
    private JSONObject user(Req r) throws Exception {
        JSONObject u = store.account(r);
        if (u == null) {
            throw new ApiError(NOT_LOGGED_IN, "Please log in again");
        }
        return u;
    }

    private String nextId(String prefix) throws Exception {
        synchronized (store) {
            int n = section().optInt("next_id", 1000) + 1;
            section().put("next_id", n);
            return prefix + n;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String required(Req r, String name) throws ApiError {
        String v = r.get(name, "").trim();
        if (v.isEmpty()) {
            throw new ApiError(BAD_PARAM, "Missing " + name);
        }
        return v;
    }

    private static int positive(Req r, String name) throws ApiError {
        int v = r.getInt(name, 0);
        if (v <= 0) {
            throw new ApiError(BAD_PARAM, "Wrong " + name);
        }
        return v;
    }

    private static JSONObject localized(Req r, JSONObject o) {
        return (JSONObject) Json.localize(o, !"zh-cn".equals(r.header("language")));
    }

    /**
     * Applies for VIP membership of the countries given (ids, comma-separated): each becomes a VIP
     * entry of the user in state 0 (not paid), and one unpaid VIP order (order_type 2) at the
     * normal price per country is added. Answers the user's profile.
     */
    private JSONObject buyVip(Req r) throws Exception {
        JSONObject u = user(r);
        String[] ids = required(r, "country_id").split(",");
        synchronized (store) {
            JSONArray group = new JSONArray();
            StringBuilder codes = new StringBuilder();
            for (String id : ids) {
                JSONObject c = country(id.trim());
                if (c == null) {
                    throw new ApiError(BAD_PARAM, "Unknown country " + id);
                }
                group.put(new JSONObject().put("id", c.get("id")).put("name", c.optString("name"))
                        .put("name_en", c.optString("name_en")).put("state", 0));
                codes.append(codes.length() == 0 ? "" : ",").append(c.get("id"));
            }
            JSONArray vips = u.optJSONArray("vips");
            if (vips == null) {
                u.put("vips", vips = new JSONArray());
            }
            vips.put(group);
            int price = store.section("init").getJSONObject("country_unit_price").optInt("normal_price") * ids.length;
            cost().put(new JSONObject().put("order_id", nextId("V")).put("uid_customer", u.get("uid"))
                    .put("order_type", 2).put("pay_status", 0).put("confirm_status", 0).put("c_time", System.currentTimeMillis() / 1000)
                    .put("cny_amount", price).put("original_price", price).put("discount", 0)
                    .put("nation_code_en", codes.toString()).put("vip_group", vips.length() - 1)
                    .put("demand_title_cn", "VIP会员").put("demand_title_en", "VIP membership"));
            JSONObject p = new JSONObject(u.toString());
            p.remove("password");
            return Json.ok(p);
        }
    }

    private JSONObject country(String id) throws Exception {
        JSONArray groups = store.section("continents").getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray cs = groups.getJSONObject(i).getJSONArray("lower_level");
            for (int j = 0; j < cs.length(); j++) {
                if (cs.getJSONObject(j).optString("id").equals(id)) {
                    return cs.getJSONObject(j);
                }
            }
        }
        return null;
    }

    private JSONArray list(String name) throws Exception {
        JSONArray a = section().optJSONArray(name);
        if (a == null) {
            section().put(name, a = new JSONArray());
        }
        return a;
    }

    private JSONArray service() throws Exception {
        return list("service");
    }

    private JSONArray cost() throws Exception {
        return list("cost");
    }

    /** A new unpaid order of a service product for the user; order_type 1 is paid offline, 2 online. */
    private JSONObject newOrder(JSONObject u, Req r, int orderType) throws Exception {
        JSONObject o = new JSONObject().put("order_id", nextId("S")).put("buyer_id", u.get("uid"))
                .put("goods_id", positive(r, "goods_id")).put("goods_name", required(r, "goods_name"))
                .put("price", positive(r, "price")).put("num", 1).put("order_type", orderType).put("order_time", now()).put("billing_type", 0);
        setStatus(o, 1);
        service().put(o);
        return o;
    }

    private static void setStatus(JSONObject o, int status) throws Exception {
        String[][] texts = {{"待付款", "Unpaid"}, {"服务中", "In service"}, {"已完成", "Completed"}};
        o.put("order_status", status).put("order_status_text", texts[status - 1][0])
                .put("order_status_text_en", texts[status - 1][1]);
    }

    /** The user's service product order of that id. */
    private JSONObject serviceOrder(JSONObject u, String id) throws Exception {
        JSONArray all = service();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.optString("order_id").equals(id) && o.optString("buyer_id").equals(u.optString("uid"))) {
                return o;
            }
        }
        throw new ApiError(NO_ORDER, "No such order");
    }

    private JSONObject costOrder(JSONObject u, String id) throws Exception {
        synchronized (store) {
            JSONArray all = cost();
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.optString("order_id").equals(id) && o.optString("uid_customer").equals(u.optString("uid"))) {
                    return o;
                }
            }
        }
        throw new ApiError(NO_ORDER, "No such order");
    }

    /**
     * The user's VIP or cost order; a cost order of a service request (order_type 1, demand_id)
     * carries that request as "addon", with its customer as user_info.
     */
    private JSONObject orderInfo(Req r) throws Exception {
        JSONObject u = user(r);
        synchronized (store) {
            JSONObject o = new JSONObject(costOrder(u, r.get("order_id", "")).toString());
            if (o.has("demand_id")) {
                JSONArray ds = store.section("servicehall").getJSONArray("demands");
                for (int i = 0; i < ds.length(); i++) {
                    JSONObject d = ds.getJSONObject(i);
                    if (d.optString("id").equals(o.optString("demand_id"))) {
                        o.put("addon", new JSONObject(d.toString()).put("user_info", new JSONObject()
                                .put("uid", u.get("uid")).put("real_name", u.optString("real_name")).put("user_type", u.optInt("user_type"))));
                    }
                }
            }
            return topLevel(localized(r, o));
        }
    }

    private JSONObject createOrder(Req r) throws Exception {
        JSONObject u = user(r);
        int type = r.getInt("order_type", 0);
        if (type != 1 && type != 2) {
            throw new ApiError(BAD_PARAM, "Wrong order_type");
        }
        synchronized (store) {
            return Json.ok(localized(r, newOrder(u, r, type)));
        }
    }

    /**
     * The Alipay order string for an unpaid order of the user (order_id), or for a new online
     * order of the product given (order_id -1). Its notify_url is where Alipay reports the
     * payment.
     */
    private JSONObject appPay(Req r) throws Exception {
        JSONObject u = user(r);
        synchronized (store) {
            String id = r.get("order_id", "-1");
            JSONObject o = "-1".equals(id) ? newOrder(u, r, 2) : serviceOrder(u, id);
            if (o.getInt("order_status") != 1) {
                throw new ApiError(WRONG_STATE, "This order is already paid");
            }
            o.put("pay_type", r.getInt("pay_type", 2));
            JSONObject biz = new JSONObject().put("out_trade_no", o.get("order_id"))
                    .put("total_amount", o.get("price")).put("subject", o.get("goods_name"))
                    .put("product_code", "QUICK_MSECURITY_PAY");
            // This order string has no sign or sign_type field, and its values are not
            // URL-encoded. Alipay's app payment rejects an order string that is not signed with
            // the merchant's key.
            String info = "app_id=" + section().optString("alipay_app_id") + "&biz_content=" + biz
                    + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + r.header("Host")
                    + ApiServer.PREFIX + ALIPAY_NOTIFY + "&timestamp=" + now() + "&version=1.0";
            return Json.ok(info);
        }
    }

    /**
     * Alipay's payment notice: a TRADE_SUCCESS of the order's full amount marks the order paid.
     * Answers "success" as Alipay expects, or "fail".
     */
    private JSONObject alipayNotify(Req r) throws Exception {
        synchronized (store) {
            JSONArray all = service();
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.optString("order_id").equals(r.get("out_trade_no", "")) && o.getInt("order_status") == 1
                        && "TRADE_SUCCESS".equals(r.get("trade_status", ""))
                        && r.get("total_amount", "").equals(o.optString("price"))) {
                    setStatus(o, 2);
                    o.put("order_paynumber", r.get("trade_no", ""));
                    return new JSONObject().put("result", "success");
                }
            }
        }
        return new JSONObject().put("result", "fail");
    }

    /**
     * WeChat Pay's payment notice: a SUCCESS for the unpaid order WeChat Pay gave that prepay_id
     * marks the order paid. Answers return_code SUCCESS, or FAIL.
     */
    private JSONObject wxpayNotify(Req r) throws Exception {
        synchronized (store) {
            JSONArray all = service();
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.has("prepay_id") && o.optString("prepay_id").equals(r.get("prepay_id", "")) && o.getInt("order_status") == 1
                        && "SUCCESS".equals(r.get("result_code", ""))) {
                    setStatus(o, 2);
                    o.put("order_paynumber", r.get("transaction_id", ""));
                    return new JSONObject().put("return_code", "SUCCESS");
                }
            }
        }
        return new JSONObject().put("return_code", "FAIL");
    }

    /**
     * The bank's notice of a transfer received on the company account: a transfer of an unpaid VIP
     * order's full amount, its order id as the reference, marks the order paid, makes the order's
     * VIP countries active for a year and sets the user's VIP end date.
     */
    private JSONObject bankNotify(Req r) throws Exception {
        synchronized (store) {
            JSONObject bank = section().getJSONObject("bank");
            JSONArray all = cost();
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.optString("order_id").equals(r.get("reference", "")) && o.getInt("pay_status") == 0
                        && r.get("account", "").equals(bank.optString("bank_account"))
                        && r.get("amount", "").equals(o.optString("cny_amount"))) {
                    long now = System.currentTimeMillis() / 1000, year = 365L * 24 * 3600;
                    o.put("pay_status", 1).put("confirm_status", 1).put("pay_time", now).put("confirm_time", now);
                    JSONArray accounts = store.section("users").getJSONArray("accounts");
                    JSONObject u = null;
                    for (int j = 0; u == null; j++) {
                        u = accounts.getJSONObject(j).optString("uid").equals(o.optString("uid_customer")) ? accounts.getJSONObject(j) : null;
                    }
                    JSONArray group = u.getJSONArray("vips").getJSONArray(o.getInt("vip_group"));
                    for (int j = 0; j < group.length(); j++) {
                        group.getJSONObject(j).put("state", 1).put("remain", year);
                    }
                    u.put("vip_start_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                            .put("vip_end_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date((now + year) * 1000)));
                    return new JSONObject().put("result", "success");
                }
            }
        }
        return new JSONObject().put("result", "fail");
    }

    /**
     * WeChat Pay's unified order (XML in and out): for an unpaid service order (out_trade_no) of
     * its full amount in fen, signed with the merchant's key, a prepay id the WeChat client pays.
     */
    private void wxUnifiedOrder(com.sun.net.httpserver.HttpExchange x) throws java.io.IOException {
        String xml = new String(x.getRequestBody().readAllBytes(), "UTF-8");
        java.util.Map<String, String> p = new java.util.TreeMap<>();
        // Only fields wrapped in CDATA are read here. WeChat Pay also takes plain element values,
        // such as a bare <total_fee>, which this stub drops, so such a request fails its sign or
        // amount check.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(\\w+)><!\\[CDATA\\[(.*?)]]></\\1>").matcher(xml);
        while (m.find()) {
            p.put(m.group(1), m.group(2));
        }
        String error = "ORDERNOTEXIST";
        try {
            synchronized (store) {
                JSONObject wx = store.section("wxpay");
                StringBuilder signed = new StringBuilder();
                for (java.util.Map.Entry<String, String> e : p.entrySet()) {
                    if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                        signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
                    }
                }
                byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest((signed + "key=" + wx.optString("key")).getBytes("UTF-8"));
                if (!wx.optString("app_id").equals(p.get("appid")) || !wx.optString("mch_id").equals(p.get("mch_id"))
                        || !String.format("%032X", new java.math.BigInteger(1, md5)).equals(p.get("sign"))) {
                    error = "SIGNERROR";
                } else {
                    JSONArray all = service();
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject o = all.getJSONObject(i);
                        if (o.optString("order_id").equals(p.get("out_trade_no")) && o.getInt("order_status") == 1) {
                            error = String.valueOf(o.getInt("price") * 100).equals(p.get("total_fee")) ? null : "PARAM_ERROR";
                            if (error == null) {
                                o.put("pay_type", 1).put("prepay_id", "wx" + o.get("order_id") + System.currentTimeMillis());
                                p.put("prepay_id", o.getString("prepay_id"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            error = "SYSTEMERROR";
        }
        // A success answer here carries only result_code and prepay_id. WeChat Pay's unified order
        // answer also carries appid, mch_id, nonce_str, trade_type and a sign made with the
        // merchant's key. On failure WeChat Pay puts the code in err_code and a description in
        // err_code_des, while this stub puts the code in err_code_des.
        String answer = "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg>"
                + (error == null ? "<result_code><![CDATA[SUCCESS]]></result_code><prepay_id><![CDATA[" + p.get("prepay_id") + "]]></prepay_id>"
                : "<result_code><![CDATA[FAIL]]></result_code><err_code_des><![CDATA[" + error + "]]></err_code_des>") + "</xml>";
        byte[] out = answer.getBytes("UTF-8");
        x.sendResponseHeaders(200, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    /** The user's service product orders, newest first, a page at a time. */
    private JSONObject userOrders(Req r) throws Exception {
        JSONObject u = user(r);
        synchronized (store) {
            return Json.ok(IndexRoutes.page(r, mine(service(), "buyer_id", u, null, 0)));
        }
    }

    /** The user's VIP and cost orders of the status asked for (status_id, -1 for all). */
    private JSONObject costOrders(Req r) throws Exception {
        JSONObject u = user(r);
        int status = r.getInt("status_id", -1);
        synchronized (store) {
            return Json.ok(null).put("order_list", IndexRoutes.page(r, mine(cost(), "uid_customer", u,
                    status < 0 ? null : "pay_status", status == 1 ? 0 : 1)));
        }
    }

    private static JSONArray mine(JSONArray all, String owner, JSONObject u, String key, int value) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.optString(owner).equals(u.optString("uid")) && (key == null || o.optInt(key) == value)) {
                out.put(o);
            }
        }
        return out;
    }

    /** The proof of an offline payment (a picture's address) for the user's unpaid order. */
    private JSONObject addCert(Req r) throws Exception {
        JSONObject u = user(r);
        String pic = required(r, "certpic");
        synchronized (store) {
            JSONObject o = serviceOrder(u, required(r, "order_id"));
            if (o.getInt("order_status") != 1) {
                throw new ApiError(WRONG_STATE, "This order is already paid");
            }
            o.put("pay_cert", pic);
            return Json.ok(null);
        }
    }

    /**
     * An invoice request for the user's completed order that has none yet: its fields are kept
     * under the order's "invoices", with the status "requested".
     */
    private JSONObject createInvoice(Req r) throws Exception {
        JSONObject u = user(r);
        required(r, "invoice_title");
        required(r, "tax_number");
        synchronized (store) {
            JSONObject o = serviceOrder(u, required(r, "order_id"));
            JSONObject inv = o.optJSONObject("invoices");
            if (o.getInt("order_status") != 3 || inv != null && !inv.optString("invoices_status").isEmpty()) {
                throw new ApiError(WRONG_STATE, "No invoice can be requested for this order");
            }
            inv = new JSONObject().put("invoices_status", "已申请").put("invoices_status_en", "Requested")
                    .put("express_name", "").put("express_code", "");
            for (String k : r.params.keySet()) {
                if (!k.equals("order_id") && !k.equals("cookie")) {
                    inv.put(k, r.params.get(k));
                }
            }
            o.put("invoices", inv).put("is_kaipiao", 1);
            o.put("billing_type", r.getInt("billing_type", 0)).put("tax_email", r.get("tax_email", ""));
            return Json.ok(null);
        }
    }
}
