package yt.co.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import yt.co.app.activity.UTHeadlineActivity;
import yt.co.app.activity.home.RiskListActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Screens that nothing in the app starts, started by their class as Android would: each lists
 * the server's items for the request it makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ByClassScreensTest {

    @Before
    public void serve() {
        // A fresh server for the test; both screens list what it serves.
        AppDriver.server();
    }

    @Test
    public void theRiskNewsOfOneMemberAndTheHeadlinesOfOneColumnAreListed() {
        AppDriver.loggedInMainScreen("13800000001", "secret100");

        // The uid extra picks whose risk news is requested, so a title of another member must not
        // show.
        Activity risks = AppDriver.start(new Intent(AppDriver.app(), RiskListActivity.class).putExtra("uid", "200"));
        AppDriver.settle(1500);
        List<String> shown = AppDriver.texts(risks);
        assertTrue(shown.contains("Currency risk in overseas acquisitions"));
        assertTrue(shown.contains("Data compliance in the UK"));
        assertFalse("another member's", shown.contains("Common traps in cross-border contracts"));

        // No extras: the screen requests one column, and items of other columns are left out.
        Activity headlines = AppDriver.start(new Intent(AppDriver.app(), UTHeadlineActivity.class));
        AppDriver.settle(1500);
        shown = AppDriver.texts(headlines);
        assertTrue(shown.contains("UK extends its new energy subsidies"));
        assertTrue(shown.contains("Japan eases its foreign investment review"));
        assertFalse("another column's", shown.contains("Park briefs"));
    }
}
