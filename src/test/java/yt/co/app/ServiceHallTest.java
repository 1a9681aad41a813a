package yt.co.app;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service hall: a customer's service request, a provider's bid on one, the bid selected and the contract agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHallTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    /** The customer's request for a service of the type, made from a product page as its link asks. */
    private Activity requestService(int type, String desc) {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        AppDriver.selectTab(main, 2).getView().findViewById(R.id.ut_platform_provider).performClick();
        Activity providers = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        Activity page = DemandTest.tapRow(providers.getWindow().getDecorView(), "Global Advisory Ltd");
        WebView web = StartApp.find(page.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ytwebaction://createServiceDemand?id=" + type);
        Activity form = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(500);
        ((TextView) form.findViewById(R.id.content_edit)).setText(desc);
        form.findViewById(R.id.declare_btn).performClick();
        AppDriver.settle(1500);
        return form;
    }

    @Test
    public void aServiceRequestFromAProvidersPageIsStoredAsADraftTakingBids() throws Exception {
        requestService(12, "Need a visa agent in Tokyo");
        org.json.JSONArray all = server.store.section("servicehall").getJSONArray("demands");
        JSONObject d = all.getJSONObject(all.length() - 1);
        assertEquals("Need a visa agent in Tokyo", d.getString("desc"));
        assertEquals("100", d.getString("uid"));
        assertEquals("a draft", 1, d.getInt("demand_status_id"));
        JSONObject service = d.getJSONArray("services").getJSONObject(0);
        assertEquals(12, service.getInt("service_type_id"));
        assertEquals("taking bids", 1, service.getInt("service_status_id"));
    }

    @Test
    public void aRequestRefusedForItsBlankTextIsSentAgainOnceTheTextIsGiven() throws Exception {
        org.json.JSONArray all = server.store.section("servicehall").getJSONArray("demands");
        int stored = all.length();
        Activity form = requestService(12, "   ");
        assertEquals(stored, all.length());
        ((TextView) form.findViewById(R.id.content_edit)).setText("Need a visa agent in Tokyo");
        form.findViewById(R.id.declare_btn).performClick();
        AppDriver.settle(1500);
        assertEquals(stored + 1, all.length());
        assertEquals("Need a visa agent in Tokyo", all.getJSONObject(stored).getString("desc"));
    }

    /** The provider's service hall, from the messages tab. */
    private static Activity hall(Activity main) {
        AppDriver.selectTab(main, 3).getView().findViewById(R.id.Fn).performClick();
        Activity hall = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        return hall;
    }

    /** The provider's offer on the seeded request for service 12, from its row in the hall. */
    private static Activity offer(Activity main, String amount) {
        Activity detail = DemandTest.tapRow(hall(main).getWindow().getDecorView(), "We need a company registered in Osaka");
        ((TextView) detail.findViewById(R.id.sr_detail_tv_offer)).setText(amount);
        detail.findViewById(R.id.btn_footer_tv).performClick();
        AppDriver.settle(1500);
        return detail;
    }

    private org.json.JSONArray bids() throws Exception {
        return server.store.section("servicehall").getJSONArray("demands").getJSONObject(0)
                .getJSONArray("services").getJSONObject(0).getJSONArray("bids");
    }

    @Test
    public void anApprovedProviderBidsOnceAndTheHallThenShowsTheBidWithNoOfferForm() throws Exception {
        JSONObject provider = server.store.section("users").getJSONArray("accounts").getJSONObject(1);
        assertEquals("200", provider.getString("uid"));
        provider.put("state", 1);
        Activity main = AppDriver.loggedInMainScreen("service@example.com", "secret200");
        assertTrue(offer(main, "5000").isFinishing());
        assertEquals("5000", bids().getJSONObject(0).getString("amount"));
        assertEquals("200", bids().getJSONObject(0).getString("service_provider_uid"));

        Activity hall = hall(main);
        assertTrue(AppDriver.texts(hall).toString(), AppDriver.texts(hall).contains("Bid in progress"));
        Activity detail = DemandTest.tapRow(hall.getWindow().getDecorView(), "We need a company registered in Osaka");
        assertFalse("no second offer", detail.findViewById(R.id.sr_detail_tv_offer).isShown());
    }

    @Test
    public void aProviderNotYetApprovedIsRefusedABidBeforeAnyRequest() throws Exception {
        Activity detail = offer(AppDriver.loggedInMainScreen("service@example.com", "secret200"), "5000");
        assertFalse(detail.isFinishing());
        assertEquals(0, bids().length());
    }

    /** The demand detail beside the demand's group chat, opened from a service notice as the user opens it. */
    static lib.ut.chat.fragment.DemandChatFragment demandDetail(String user, String password) throws Exception {
        ChatTest.imCustom("service_im_identifier", user.startsWith("138") ? "100" : "200", 2,
                "{\"title\":\"New bid\",\"content\":\"A provider bid\",\"im_id\":\"demand1\",\"demand_id\":1}");
        Activity main = AppDriver.loggedInMainScreen(user, password);
        ChatTest.services();
        android.widget.ListView lv = StartApp.find(ChatTest.open(main, "New bid").getWindow().getDecorView(), android.widget.ListView.class);
        lv.performItemClick(lv.getChildAt(0), lv.getHeaderViewsCount(), 0);
        Activity chat = AppDriver.start(AppDriver.nextStarted(500));
        AppDriver.dialog(0).dismiss();
        AppDriver.settle(1000);
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof lib.ut.chat.fragment.DemandChatFragment) {
                return (lib.ut.chat.fragment.DemandChatFragment) f;
            }
        }
        throw new AssertionError("no demand detail");
    }

    /** Taps the detail's row action that shows the text; returns the screen it starts. */
    private static Activity tapAction(lib.ut.chat.fragment.DemandChatFragment detail, String text) {
        DemandTest.find(detail.getView(), text).performClick();
        Activity a = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1000);
        return a;
    }

    /** Logs out (event 4 ends the IM session) and opens the demand detail as the other party. */
    private static lib.ut.chat.fragment.DemandChatFragment as(String user, String password) throws Exception {
        lib.ut.events.Dispatcher.getInstance().dispatch(4);
        lib.ut.model.Profile.getInstance().logout();
        for (android.app.Dialog d; (d = AppDriver.dialog(0)) != null; ) {
            d.dismiss(); // what the last screen left open
        }
        while (AppDriver.nextStarted(0) != null) {
            // the screens the logout opened
        }
        return demandDetail(user, password);
    }

    @Test
    public void theCustomerSelectsABidThenAgreesTheContractItsProviderSubmitted() throws Exception {
        JSONObject hall = server.store.section("servicehall");
        JSONObject provider = server.store.section("users").getJSONArray("accounts").getJSONObject(1);
        provider.put("state", 1);
        offer(AppDriver.loggedInMainScreen("service@example.com", "secret200"), "5000");
        Activity bids = tapAction(as("13800000001", "secret100"), "View bids");
        assertTrue(AppDriver.texts(bids).toString(), AppDriver.texts(bids).contains("5000 RMB"));
        DemandTest.find(bids.getWindow().getDecorView(), "Select").performClick();
        AppDriver.dialog(500).findViewById(R.id.dialog_tv_hint).performClick();
        AppDriver.settle(1000);
        assertTrue(bids.isFinishing());
        assertEquals("selected", 1, bids().getJSONObject(0).getInt("status"));

        tapAction(as("service@example.com", "secret200"), "Sign contract").findViewById(R.id.bottomSignBtn).performClick();
        AppDriver.settle(1000);
        JSONObject contract = hall.getJSONArray("contracts").getJSONObject(0);
        assertEquals("submitted", 1, contract.getInt("state"));

        tapAction(as("13800000001", "secret100"), "Sign contract").findViewById(R.id.bottomAgreeBtn).performClick();
        AppDriver.dialog(500).findViewById(R.id.dialog_tv_hint).performClick();
        AppDriver.settle(1000);
        assertEquals("agreed", 2, contract.getInt("state"));
        JSONObject service = hall.getJSONArray("demands").getJSONObject(0).getJSONArray("services").getJSONObject(0);
        assertEquals("awaiting payment", 2, service.getInt("service_status_id"));
    }

    @Test
    public void theDemandsAndItsServicesStatesDecideTheActionsItsDetailOffers() throws Exception {
        JSONObject demand = server.store.section("servicehall").getJSONArray("demands").getJSONObject(0);
        JSONObject service = demand.getJSONArray("services").getJSONObject(0);
        demand.put("demand_status_id", 1);
        lib.ut.chat.fragment.DemandChatFragment detail = demandDetail("13800000001", "secret100");
        java.util.List<String> texts = AppDriver.texts(detail.getView());
        assertTrue(texts.toString(), texts.contains("Demand edit") && texts.contains("View bids"));
        DemandTest.find(detail.getView(), "Demand release").performClick();
        AppDriver.settle(1000);
        assertEquals("released", 2, demand.getInt("demand_status_id"));
        assertTrue(AppDriver.texts(detail.getView()).contains("Demand released"));

        service.put("service_status_id", 6);
        detail.swipeRefresh();
        AppDriver.settle(1000);
        texts = AppDriver.texts(detail.getView());
        assertTrue(texts.toString(), texts.contains("Contract pending") && !texts.contains("View bids") && !texts.contains("Demand edit"));
        service.put("contract_state", 1);
        detail.swipeRefresh();
        AppDriver.settle(1000);
        assertTrue(AppDriver.texts(detail.getView()).contains("Sign contract"));
    }
}
