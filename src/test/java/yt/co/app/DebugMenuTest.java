package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.ut.test.TestItem;
import yt.co.app.activity.MainCalcActivity;
import yt.co.app.activity.TestActivity;
import yt.co.app.view.NewBannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug menu, started by its class as a debug screen is: its calculator-style main page row
 * opens the UT home page with the server's index.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    @Before
    public void serve() {
        // Only the server's setup matters here, because the pages the menu opens read from it.
        AppDriver.server();
    }

    /** Opens the debug menu, taps the calculator-style main page row and returns that page. */
    static Activity openMainCalc() {
        Activity menu = AppDriver.start(new Intent(AppDriver.app(), TestActivity.class));
        ListView list = StartApp.find(menu.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            // The row is found by its title, not its position, so the menu's order can change.
            if ("计算器式主页".equals(((TestItem) list.getItemAtPosition(i)).title)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        Activity calc = AppDriver.start(AppDriver.nextStarted(1000));
        // A long settle, because the page loads both demands and articles before the tests read
        // them.
        AppDriver.settle(2000);
        return calc;
    }

    @Test
    public void theCalculatorStyleMainPageShowsTheServersDemandsAndArticles() {
        Activity calc = openMainCalc();
        assertEquals(MainCalcActivity.class, calc.getClass());
        assertEquals("New energy park seeks investors", ((TextView) calc.findViewById(R.id.demand_title_1)).getText().toString());
        assertEquals("A company's US investment case", ((TextView) calc.findViewById(R.id.news_title_1)).getText().toString());
    }

    @Test
    public void aBannerOpensItsPage() {
        Activity calc = openMainCalc();
        NewBannerView banner = calc.findViewById(R.id.home_layout_banner);
        // The image of the banner's first page.
        banner.getViewPager().getChildAt(0).findViewById(R.id.banner_iv).performClick();
        Activity page = AppDriver.start(AppDriver.nextStarted(1000));
        assertEquals("lib.ut.activity.WebViewActivity", page.getClass().getName());
        String url = shadowOf(StartApp.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // Either page is accepted as the first banner's target.
        assertTrue(url, url.startsWith("http://c.app.example/h5/guide") || url.startsWith("http://c.app.example/buyvip.html"));
    }
}
