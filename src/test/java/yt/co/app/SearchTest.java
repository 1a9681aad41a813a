package yt.co.app;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import yt.co.app.activity.search.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Search from the home tab's title: keywords match the stored items of the kind picked, and the
 * recent searches stay until cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void serve() {
        AppDriver.server();
    }

    @Test
    public void aKeywordFindsTheMatchingArticlesAndProjectsAndTheHistoryStaysUntilCleared() {
        // The customer account used across these tests; the search opens from the home tab's
        // title.
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        main.findViewById(R.id.home_search).performClick();
        Activity s = AppDriver.start(AppDriver.nextStarted(1000));
        assertTrue(s instanceof SearchActivity);
        AppDriver.settle(1000);
        assertTrue("the hot keywords", AppDriver.texts(s).containsAll(java.util.Arrays.asList("investors", "Japan", "software")));

        // The hot keyword runs first against articles, which no stored article matches, so the
        // empty tip shows.
        DemandTest.tapRow(s.getWindow().getDecorView(), "investors", false);
        List<String> articles = AppDriver.texts(s);
        assertTrue("no article holds it", articles.contains(s.getString(R.string.empty_tip_no_information)));

        // Switching the kind to business reruns the same keyword, and the wait lets its results
        // load.
        s.findViewById(R.id.ll_tag_business).performClick();
        AppDriver.settle(1500);
        android.view.View results = s.findViewById(R.id.lst_search_result);
        assertTrue(DemandTest.find(results, "Industrial park seeks investors") != null);
        assertTrue(DemandTest.find(results, "New energy park seeks investors") != null);
        // Only titles holding the keyword are listed, so this business item is left out.
        assertTrue("no match", DemandTest.find(results, "Seeking auto parts projects in Japan") == null);

        // Cancel leaves the results for the history, which holds the one search made.
        s.findViewById(R.id.tv_cancel).performClick();
        android.widget.ListView history = s.findViewById(R.id.lst_search_history);
        assertEquals(1, history.getAdapter().getCount());
        assertTrue(AppDriver.texts(s).contains("investors"));
        // Clearing empties the history with no wait, so the list is expected to change at once.
        s.findViewById(R.id.iv_clear_history_search).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }
}
