package yt.co.app;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen as the app reaches it from its start: the home feed's items come from the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    @Test
    public void theHomeFeedListsWhatTheServerHolds() throws Exception {
        JSONArray feed = server.store.section("index").getJSONArray("recommend");
        // The English name is the one the check below expects, and the item is appended last.
        feed.put(new JSONObject().put("id", 901).put("shop_type", "opportunity").put("uid", "u901")
                .put("att_name", "港口物流项目").put("att_name_en", "Port logistics project").put("att_status", 0));
        try {
            Activity main = AppDriver.toMainScreen();
            assertEquals("yt.co.app.activity.NewMainActivity", main.getClass().getName());
            android.widget.ListView feedList = StartApp.find(main.getWindow().getDecorView(), android.widget.ListView.class, true);
            feedList.setSelection(0);
            AppDriver.idle(100);
            assertTrue(AppDriver.texts(main).contains("Port logistics project"));
        } finally {
            // Removes the one item appended above, even when the assertions fail.
            feed.remove(feed.length() - 1);
        }
    }

    private static int rows(android.widget.ListView list) {
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter. The
        // wrapped count leaves those rows out.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void theFeedLoadsAnotherPageOnlyWhileTheLastOneCameBackFull() throws Exception {
        JSONArray feed = server.store.section("index").getJSONArray("recommend");
        int seeded = feed.length();
        // 25 extra items make the feed span more than one page, so the last page comes back short.
        for (int i = 0; i < 25; i++) {
            feed.put(new JSONObject().put("id", 1000 + i).put("shop_type", "article").put("title", "Story " + i));
        }
        try {
            Activity main = AppDriver.toMainScreen();
            android.widget.ListView list = StartApp.find(main.getWindow().getDecorView(), android.widget.ListView.class, true);
            lib.ys.pages.ListLoadPage<?> feedPage = null;
            // The last ListLoadPage found is used. If there is none, the check on canLoadMore
            // below throws.
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof lib.ys.pages.ListLoadPage) {
                    feedPage = (lib.ys.pages.ListLoadPage<?>) f;
                }
            }
            for (int i = 0; i < 3; i++) {
                // Each scroll to the last row asks for the next page. Three rounds must fetch
                // every item, and the wait lets each request finish.
                list.setSelection(list.getCount() - 1);
                AppDriver.settle(1000);
            }
            assertEquals("a full first page, then the rest", seeded + 25, rows(list));
            assertFalse("a short page was the last", feedPage.canLoadMore());
        } finally {
            // Removes exactly the 25 items appended above.
            for (int i = 0; i < 25; i++) {
                feed.remove(feed.length() - 1);
            }
        }
    }

    private static android.support.v4.app.Fragment tab(Activity main, int index) {
        android.support.v4.view.ViewPager pager = StartApp.find(main.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        // Only the type of the fragment from getItem is checked. A FragmentPagerAdapter's getItem
        // may build a new fragment rather than return the shown one.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    @Test
    public void aCustomerGetsThePushHomeUntilTheSessionEnds() throws Exception {
        lib.ys.inst.SharedNotifier.getInstance().publish();
        // The profile is set to a customer (user_type 100) before the main screen is built, so the
        // screen picks the customer's tabs.
        lib.ut.model.Profile.getInstance().updateFrom(lib.ut.api.ResponseParser.parseProfile(
                "{\"code\":1000,\"data\":{\"uid\":\"c1\",\"user_type\":100,\"state\":1}}").getData(), true);
        Activity main = AppDriver.toMainScreen();
        assertTrue(tab(main, 0) instanceof yt.co.app.frag.profile.PushHomeFragment);

        // This event must move the pager to its page 3.
        lib.ut.events.Dispatcher.getInstance().dispatch(21, "msg");
        AppDriver.idle(100);
        assertEquals("the messages tab", 3, StartApp.find(main.getWindow().getDecorView(), android.support.v4.view.ViewPager.class).getCurrentItem());

        // After this event the screen must rebuild its tabs as for a guest.
        lib.ut.events.Dispatcher.getInstance().dispatch(4);
        AppDriver.settle(500);
        assertTrue("a guest again", tab(main, 0) instanceof yt.co.app.frag.profile.NewsFragment);
    }
}
