package yt.co.app;

import android.app.Activity;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The investment modules as a logged-in customer reaches them, listing what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestModulesTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    /** A web page the customer opens: the first article of the profile tab's article list. */
    private static lib.ut.activity.WebViewActivity webPage() {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        AppDriver.selectTab(main, 4);
        main.findViewById(R.id.rl_article_manage).performClick();
        Activity list = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        ListView rows = StartApp.find(list.getWindow().getDecorView(), ListView.class, true);
        // The first data row has child index and position equal to the header count, which holds
        // while the list is at its top. With one header, both are 1.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, first);
        return (lib.ut.activity.WebViewActivity) AppDriver.start(AppDriver.nextStarted(1000));
    }

    @Test
    public void aPagesInvestLinkOpensTheModesEachListingItsOwnItems() throws Exception {
        lib.ut.activity.WebViewActivity web = webPage();
        // the page's script calls actionInvest
        web.onBusinessAction(2, "");
        Activity modes = AppDriver.start(AppDriver.nextStarted(1000));
        assertEquals("yt.co.app.activity.FourInvestActivity", modes.getClass().getName());
        AppDriver.settle(1500);
        List<String> shown = AppDriver.texts(modes);
        assertTrue(shown.toString(), shown.contains("Buying a precision maker in Japan"));
        // These two absent items are seeded under another mode and another country, so they must
        // not be listed under the first mode.
        assertFalse("another mode", shown.contains("Making wind turbines in the UK"));
        assertFalse("not a free country", shown.contains("Buying a US logistics firm"));

        // the next mode's tab
        android.support.v4.view.ViewPager pager = modes.findViewById(R.id.view_pager);
        // This is a smooth scroll. The pager moves only as computeScroll runs, so the call after
        // the wait lets it finish before the texts are read.
        pager.setCurrentItem(2);
        AppDriver.settle(1000);
        pager.computeScroll();
        AppDriver.settle(500);
        shown = AppDriver.texts(modes);
        assertTrue(shown.toString(), shown.contains("Making wind turbines in the UK"));
        // The first mode's item must be gone, so the shown texts come from page 2 only.
        assertFalse(shown.contains("Buying a precision maker in Japan"));
    }
}
