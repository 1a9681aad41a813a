package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service hall: a customer's service request, a provider's bid, the contract.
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
        JSONObject d = server.store.section("servicehall").getJSONArray("demands").getJSONObject(0);
        assertEquals("Need a visa agent in Tokyo", d.getString("desc"));
        assertEquals("100", d.getString("uid"));
        assertEquals("a draft", 1, d.getInt("demand_status_id"));
        JSONObject service = d.getJSONArray("services").getJSONObject(0);
        assertEquals(12, service.getInt("service_type_id"));
        assertEquals("taking bids", 1, service.getInt("service_status_id"));
    }
}
