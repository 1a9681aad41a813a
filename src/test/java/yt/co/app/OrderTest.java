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

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    @After
    public void logOut() {
        lib.ut.model.Profile.getInstance().logout();
    }

    /** Logs in as the customer, taps the profile tab's entry and starts the screen it opens. */
    private static Activity fromProfile(int entryId) {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        AppDriver.selectTab(main, 4).getView().findViewById(entryId).performClick();
        Activity a = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        return a;
    }

    @Test
    public void memberBenefitsOpenTheVipPageAtTheUsersLevel() {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        AppDriver.selectTab(main, 4).getView().findViewById(R.id.rl_member_benefits).performClick();
        Intent web = AppDriver.nextStarted(1000);
        assertEquals("lib.ut.activity.WebViewActivity", web.getComponent().getClassName());
        assertEquals(lib.ut.api.ApiUrls.getRootUrl() + "buyvip.html?user_level=1", web.getStringExtra("data"));
    }

    @Test
    public void serviceOrdersListTheUsersOrdersWithTheirState() {
        List<String> texts = AppDriver.texts(fromProfile(R.id.rl_service_order));
        assertTrue(texts.toString(), texts.containsAll(List.of("Tax advice", "800 yuan", "Unpaid", "Pay",
                "Company registration", "Completed", "Request an invoice")));
    }
}
