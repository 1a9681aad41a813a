package yt.co.app;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * VIP membership, service product orders, their payment and invoices, reached from the profile
 * tab of a logged-in customer.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Each test takes a fresh server from AppDriver, so state written by one test is not seen by
     * the next.
     */
    private ApiServer server;

    @Before
    public void serve() throws Exception {
        server = AppDriver.server();
    }

    /**
     * PayTask and WXAPIFactory keep their canned answers in static fields. Clearing them stops a
     * later test from inheriting a payment outcome. With no answer set, the payment ends as
     * cancelled.
     */
    @After
    public void resetPayAnswers() {
        com.alipay.sdk.app.PayTask.setTestAnswer(null);
        com.tencent.mm.sdk.openapi.WXAPIFactory.setPayAnswer(null);
    }

    /** Taps the shown view whose text is the one given. */
    private static void tap(Activity a, String text) {
        // Looks only at visible views and returns the first match, depth first. A hidden view with
        // the same text is never tapped.
        android.view.View v = find(a.getWindow().getDecorView(), text);
        assertTrue(text + " in " + AppDriver.texts(a), v != null);
        v.performClick();
    }

    private static android.view.View find(android.view.View v, String text) {
        // An invisible parent hides its whole subtree, so the search does not go below it.
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString().trim())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Returns null when no service order has the id, so a following getInt or getJSONObject fails
     * with a NullPointerException.
     */
    private JSONObject serviceOrder(String id) throws Exception {
        org.json.JSONArray all = server.store.section("orders").getJSONArray("service");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("order_id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** What Alipay's server does once an order is paid: it posts its notice to the order's notify_url. */
    private void alipayNotifies(String orderId, String amount) throws Exception {
        // The screen only moves on once the server has the notice. Callers therefore tap pay and
        // settle first, then notify, then pick up the next screen.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + server.domain()
                + "alipay/notify").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("out_trade_no=" + orderId + "&trade_status=TRADE_SUCCESS&total_amount=" + amount
                + "&trade_no=2026121322001").getBytes());
        // Reading the response code completes the request. A rejected notice then fails the test
        // here rather than at a later assertion.
        assertEquals(200, c.getResponseCode());
    }

    private static Activity logIn() {
        return AppDriver.loggedInMainScreen("13800000001", "secret100");
    }

    /** Taps the profile tab's entry on the main screen and starts the screen it opens. */
    private static Activity fromProfile(Activity main, int entryId) {
        // Tab index 4 is the profile tab. The settle gives the opened screen time to load its list
        // from the server.
        AppDriver.selectTab(main, 4).getView().findViewById(entryId).performClick();
        Activity a = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        return a;
    }

    @Test
    public void memberBenefitsOpenTheVipPageAtTheUsersLevel() {
        Activity main = logIn();
        AppDriver.selectTab(main, 4).getView().findViewById(R.id.rl_member_benefits).performClick();
        Intent web = AppDriver.nextStarted(1000);
        assertEquals("lib.ut.activity.WebViewActivity", web.getComponent().getClassName());
        assertEquals(lib.ut.api.ApiUrls.getRootUrl() + "buyvip.html?user_level=1", web.getStringExtra("data"));
    }

    @Test
    public void serviceOrdersListTheUsersOrdersWithTheirState() {
        Activity main = logIn();
        List<String> texts = AppDriver.texts(fromProfile(main, R.id.rl_service_order));
        assertTrue(texts.toString(), texts.containsAll(List.of("Tax advice", "800 yuan", "Unpaid", "Pay",
                "Company registration", "Completed", "Request an invoice")));
    }

    @Test
    public void anUnpaidOrderPaidWithAlipayShowsPaidAndTheSuccessScreen() throws Exception {
        // Set before logging in, so the Alipay call returns status 9000 rather than a
        // cancellation.
        com.alipay.sdk.app.PayTask.setTestAnswer(java.util.Map.of("resultStatus", "9000", "result", "", "memo", ""));
        Activity main = logIn();
        tap(fromProfile(main, R.id.rl_service_order), "Pay");
        Activity pay = AppDriver.start(AppDriver.nextStarted(1000));
        tap(pay, "Pay with Alipay");
        AppDriver.settle(1500);
        alipayNotifies("S1002", "800");
        Activity done = AppDriver.start(AppDriver.nextStarted(1000));
        assertTrue(AppDriver.texts(done).contains("You have paid for Tax advice"));
        // In these tests an unpaid service order has status 1. It becomes 2 only once the Alipay
        // notice reaches the server.
        assertEquals(2, serviceOrder("S1002").getInt("order_status"));
    }

    @Test
    public void aProductBoughtFromTheVipPageStaysUnpaidWhenThePaymentIsCancelled() throws Exception {
        Activity main = logIn();
        AppDriver.selectTab(main, 4).getView().findViewById(R.id.rl_member_benefits).performClick();
        Activity web = AppDriver.start(AppDriver.nextStarted(1000));
        android.webkit.WebView view = StartApp.find(web.getWindow().getDecorView(), android.webkit.WebView.class);
        String product = "{\"goods_id\":9,\"price\":500,\"goods_name\":\"Market report\",\"order_type\":2}";
        // The page's action carries its JSON encrypted with the app's AES ECB helper. The result
        // is trimmed before it goes into the URL.
        org.robolectric.Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "ytwebaction://actionBuyServiceProduct?params=" + lib.ut.util.AesCrypto.encryptEcb(product).trim());
        Activity buy = AppDriver.start(AppDriver.nextStarted(1000));
        tap(buy, "Pay with Alipay");
        AppDriver.settle(1500);
        // No Alipay answer is set, so the payment ends as cancelled. The toast is the payment's
        // own text, not one of the app's.
        assertEquals("the payment's own message", "用户取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue("the buying screen stays", !buy.isFinishing());

        List<String> texts = AppDriver.texts(fromProfile(main, R.id.rl_service_order));
        // The new order is the first row, after one leading text.
        assertEquals(List.of("Market report", "500 yuan", "Unpaid"), texts.subList(1, 4));
    }

    @Test
    public void anEmailInvoiceIsRequestedForACompletedOrderOnceItsFieldsAreFilled() throws Exception {
        Activity main = logIn();
        Activity list = fromProfile(main, R.id.rl_service_order);
        tap(list, "Request an invoice");
        Activity form = AppDriver.start(AppDriver.nextStarted(1000));
        tap(form, "E-invoice by email");
        // The first submit, with the title still empty, must only prompt and leave the form open.
        tap(form, "Submit");
        assertEquals("Please enter the invoice title", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) form.findViewById(R.id.edit_contact_person)).setText("Lin Wei Trading Co.");
        ((android.widget.EditText) form.findViewById(R.id.edit_service_name)).setText("91110000MA00000001");
        ((android.widget.EditText) form.findViewById(R.id.edit_simple_desc)).setText("lin@example.com");
        tap(form, "Submit");
        AppDriver.settle(1500);
        assertTrue(form.isFinishing());
        JSONObject invoice = serviceOrder("S1001").getJSONObject("invoices");
        assertEquals("Lin Wei Trading Co.", invoice.getString("invoice_title"));
        assertEquals("已申请", invoice.getString("invoices_status"));

        Activity again = fromProfile(main, R.id.rl_service_order);
        assertTrue(AppDriver.texts(again).containsAll(List.of("Invoice by email: lin@example.com", "Requested")));
    }

    @Test
    public void vipCountriesChosenAreAppliedForUnpaidAndListed() throws Exception {
        Activity main = logIn();
        // as the business details form's "interested countries" item starts it
        Activity vips = AppDriver.start(new Intent(main, yt.co.app.activity.vip.VipDisplayActivity.class));
        tap(vips, "Buy VIP countries");
        Activity choose = AppDriver.start(AppDriver.nextStarted(1000));
        android.widget.ExpandableListView list = StartApp.find(choose.getWindow().getDecorView(), android.widget.ExpandableListView.class);
        // The child rows exist only after the group is expanded and laid out.
        list.expandGroup(0);
        AppDriver.idle(100);
        for (int pos : new int[]{1, 2}) {
            // Position 0 is the group header, so 1 and 2 are its first two countries. getChildAt
            // takes an index among the shown rows, hence the shift by the first visible position.
            list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, 0);
        }
        tap(choose, "Save");
        AppDriver.settle(2000);
        Activity shown = AppDriver.start(AppDriver.nextStarted(1000));
        assertEquals("yt.co.app.activity.vip.VipDisplayActivity", shown.getClass().getName());
        List<String> texts = AppDriver.texts(shown);
        assertEquals("not paid, no months", List.of("Months left:", "0", "China", "Japan"), texts.subList(1, 5));
        org.json.JSONArray cost = server.store.section("orders").getJSONArray("cost");
        JSONObject order = cost.getJSONObject(cost.length() - 1);
        assertEquals(0, order.getInt("pay_status"));
        // Two countries at 1000 each give 2000.
        assertEquals("two countries at the normal price", 2000, order.getInt("cny_amount"));
    }

    /** What the company's bank does once a transfer arrives on the company account: it posts its notice. */
    private void bankNotifies(String reference, String amount) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + server.domain()
                + "bank/notify").openConnection();
        c.setDoOutput(true);
        // The account has to be the company account the pay screen shows.
        c.getOutputStream().write(("account=6217 0000 0000 0001&amount=" + amount + "&reference=" + reference).getBytes());
        assertEquals(200, c.getResponseCode());
    }

    /**
     * The taller screen makes the list lay out rows that would fall below the default height.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h720dp")
    public void vipFeeIsPaidByBankTransferAndThePaidVipShowsInTheProfile() throws Exception {
        // a member already (the screen takes members without VIP countries for registrants)
        server.store.section("users").getJSONArray("accounts").getJSONObject(0).put("vips", new org.json.JSONArray("[[{\"id\": 44, \"state\": 1, \"remain\": 0}]]"));
        Activity main = logIn();
        java.util.ArrayList<lib.ut.model.group.Child> chosen = new java.util.ArrayList<>();
        for (String id : new String[]{"86", "81"}) {
            lib.ut.model.group.Child c = new lib.ut.model.group.Child();
            c.put(lib.ut.model.group.Child.ChildField.id, id);
            // The name is set to the id; the screen only needs the ids to apply.
            c.put(lib.ut.model.group.Child.ChildField.name, id);
            chosen.add(c);
        }
        // as the country selection hands on the countries chosen
        Activity pay = AppDriver.start(new Intent(main, yt.co.app.activity.vip.VipCostActivity.class).putExtra("data", chosen));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(pay);
        assertTrue(texts.toString(), texts.containsAll(List.of("Pay by bank transfer",
                "中国银行北京分行", "6217 0000 0000 0001")));
        tap(pay, "Apply and pay by bank transfer");
        AppDriver.settle(1500);
        org.json.JSONArray cost = server.store.section("orders").getJSONArray("cost");
        JSONObject order = cost.getJSONObject(cost.length() - 1);
        assertEquals(0, order.getInt("pay_status"));
        Activity home = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.selectTab(home, 4);
        AppDriver.settle(1500);
        // "Valid until 2" matches any yyyy-MM-dd date from the year 2000 on, so no validity date
        // may show before the transfer is seen.
        assertTrue(AppDriver.texts(home).toString(), !AppDriver.texts(home).toString().contains("Valid until 2"));

        bankNotifies(order.getString("order_id"), "2000");
        // the app brought back to the front: the main screen reloads the profile on resuming
        home = AppDriver.start(new Intent(home, home.getClass()));
        AppDriver.selectTab(home, 4);
        // The long literal keeps the product out of int range trouble: 365 × 24 × 3600 × 1000 =
        // 31,536,000,000 ms, beyond an int's 2,147,483,647.
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).contains("Valid until " + end));
    }

    @Test
    public void aWechatPaymentCancelledReturnsToTheOrderWithItsMessage() throws Exception {
        Activity main = logIn();
        tap(fromProfile(main, R.id.rl_service_order), "Pay");
        Activity pay = AppDriver.start(AppDriver.nextStarted(1000));
        tap(pay, "Pay with WeChat");
        AppDriver.settle(1500);
        assertTrue("WeChat Pay's server gave the order a prepay id", serviceOrder("S1002").has("prepay_id"));
        // The WeChat callback screen finishes on its own. With no pay answer set, it reports a
        // cancellation.
        Activity wechat = AppDriver.start(AppDriver.nextStarted(1000));
        assertTrue(wechat.isFinishing());
        assertEquals("Payment cancelled", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue("the paying screen stays", !pay.isFinishing());
        // The order keeps status 1 after the cancellation, though it now has a prepay id.
        assertEquals(1, serviceOrder("S1002").getInt("order_status"));
    }

    @Test
    public void myOrdersListUnpaidVipOrdersWithTheirDetailAndTheBankToPayTo() throws Exception {
        Activity main = logIn();
        // wired on the profile tab, though the tab hides it
        AppDriver.selectTab(main, 4).getView().findViewById(R.id.my_order).performClick();
        Activity orders = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(orders);
        assertTrue(texts.toString(), texts.containsAll(List.of("Unpaid", "Paid", "VIP会员", "2000 yuan")));
        android.widget.ListView rows = StartApp.find(orders.getWindow().getDecorView(), android.widget.ListView.class, true);
        // Header views come first in the list's positions. Position `first` is the first order,
        // and while the list is unscrolled it is also child index `first`.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, 0);
        Activity detail = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("2 countries, 2000 yuan for 365 days", "Japan",
                "United Kingdom", "V1002", "Unpaid")));
        // The detail was only started as an activity, so the orders screen is still there to tap.
        tap(orders, "Pay by bank transfer");
        Activity bank = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(bank).containsAll(List.of("环球投资服务有限公司", "6217 0000 0000 0001")));
    }

    /** Opens My orders from the profile tab, taps the tab named and opens its first order's detail. */
    private static List<String> firstOrderDetail(String tab) {
        Activity main = logIn();
        AppDriver.selectTab(main, 4).getView().findViewById(R.id.my_order).performClick();
        Activity orders = AppDriver.start(AppDriver.nextStarted(1000));
        tap(orders, tab);
        AppDriver.settle(1500);
        android.support.v4.view.ViewPager vp = StartApp.find(orders.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        // the pager's scroll runs as it draws, which Robolectric does not
        vp.scrollTo(vp.getCurrentItem() * vp.getWidth(), 0);
        android.widget.ListView rows = StartApp.find(orders.getWindow().getDecorView(), android.widget.ListView.class, true);
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, 0);
        Activity detail = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        return AppDriver.texts(detail);
    }

    private static String time(long seconds) {
        // The server keeps times in seconds; ×1000 turns them into the milliseconds Date takes.
        return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(seconds * 1000));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h720dp")
    public void aPaidServiceRequestOrderOpensItsDetailWithTheRequest() {
        List<String> texts = firstOrderDetail("Paid");
        assertTrue(texts.toString(), texts.containsAll(List.of("林伟", "We need a company registered in Osaka", "C1001",
                time(1797100000), time(1797186400))));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h720dp")
    public void anUnpaidCostOrderShowsNoPayTime() throws Exception {
        org.json.JSONArray cost = server.store.section("orders").getJSONArray("cost");
        // put returns the same object, so the removal applies to the last cost order too.
        cost.getJSONObject(cost.length() - 1).put("pay_status", 0).remove("pay_time");
        List<String> texts = firstOrderDetail("Unpaid");
        assertTrue(texts.toString(), texts.containsAll(List.of("C1001", time(1797100000))));
        // A missing pay time read as 0 would show as a 1970 date.
        assertTrue(texts.toString(), !texts.toString().contains("1970/"));
    }

    @Test
    public void anOfflineOrdersVoucherIsUploadedAndKeptOnTheOrder() throws Exception {
        java.io.File f = new java.io.File(AppDriver.app().getCacheDir(), "p1.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoUploadTest.Gallery.path = f.getAbsolutePath();
        org.robolectric.Robolectric.setupContentProvider(PhotoUploadTest.Gallery.class, "media");
        // The picker needs mounted storage and the read permission before it will open the
        // gallery.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = logIn();
        Activity list = fromProfile(main, R.id.rl_service_order);
        android.widget.ListView rows = StartApp.find(list.getWindow().getDecorView(), android.widget.ListView.class, true);
        // Scrolling to the end lays out the last order's row. Its "Pay" is then the last one
        // collected.
        rows.setSelection(rows.getCount() - 1);
        AppDriver.idle(200);
        List<android.view.View> pays = new java.util.ArrayList<>();
        collect(list.getWindow().getDecorView(), "Pay", pays);
        pays.get(pays.size() - 1).performClick();
        Activity info = AppDriver.start(AppDriver.nextStarted(1000));
        tap(info, "Submit");
        assertEquals("Please upload the payment voucher first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(info, "Upload the voucher");
        Intent started = AppDriver.nextStarted(1000);
        Activity upload = AppDriver.start(started);
        PhotoUploadTest.pickAPicture(upload);
        tap(upload, "Upload submit");
        // The upload runs in the background. This waits up to 30 × 100 ms for the upload screen to
        // close itself.
        for (int t = 0; t < 30 && !upload.isFinishing(); t++) {
            AppDriver.settle(100);
        }
        PhotoUploadTest.back(info, started, upload);
        tap(info, "Submit");
        AppDriver.settle(1500);
        assertTrue(info.isFinishing());
        String pic = serviceOrder("S1003").getString("pay_cert");
        assertTrue(pic, server.store.section("files").has(pic.substring(pic.lastIndexOf('/') + 1)));
        // A voucher alone does not mark the order paid.
        assertEquals("still unpaid until the transfer is seen", 1, serviceOrder("S1003").getInt("order_status"));
    }

    /**
     * Unlike find, this does not check visibility and does not trim. It gathers every view with
     * exactly this text, in tree order.
     */
    private static void collect(android.view.View v, String text, List<android.view.View> out) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            out.add(v);
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            collect(((android.view.ViewGroup) v).getChildAt(i), text, out);
        }
    }
}
