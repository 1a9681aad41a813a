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
import static org.junit.Assert.assertNull;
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
        AppDriver.server();
    }

    /** Opens the debug menu, taps the calculator-style main page row and returns that page. */
    static Activity openMainCalc() {
        return openRow("计算器式主页");
    }

    /** Opens the debug menu, taps the row with the title and returns the screen it opens. */
    private static Activity openRow(String title) {
        Activity menu = AppDriver.start(new Intent(AppDriver.app(), TestActivity.class));
        ListView list = StartApp.find(menu.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((TestItem) list.getItemAtPosition(i)).title)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        Activity screen = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(2000);
        return screen;
    }

    @Test
    public void aBannersTradeButtonListsItsServicesAndOneOpensTheEditorForThatService() {
        AppDriver.loggedInMainScreen("13800000005", "secret500");
        Activity main = openRow("首页(服务厅)");
        yt.co.app.view.BannerView banner = main.findViewById(R.id.home_layout_banner);
        banner.getViewPager().getChildAt(0).findViewById(R.id.banner_iv).performClick();
        Activity web = AppDriver.start(AppDriver.nextStarted(1000));
        web.findViewById(R.id.banner_web_footer_layout_trade).performClick();
        assertNull("the membership check holds: this account has no active membership", AppDriver.nextStarted(500));

        // behind the check, the button lists the banner's second-level services
        lib.ut.activity.demand.DemandL2Activity.startL2(web, web.getIntent().getStringExtra("demand_serv_id_1st"),
                null, lib.ut.model.Profile.getInstance().getVipId(), null);
        Activity services = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(500);
        DemandTest.tapRow(services.getWindow().getDecorView(), "Acquisition", false);
        Intent editor = AppDriver.nextStarted(500);
        assertEquals("yt.co.app.app.co_new_demand_edit", editor.getAction());
        assertEquals(102, editor.getIntExtra("demand_serv_id_2nd", 0));
    }

    @Test
    public void theDemandEditorRowPostsADemandAndConfirmingOpensItsGroupChat() {
        AppDriver.loggedInMainScreen("13800000001", "secret100");
        Activity form = openRow("需求编辑");
        ((TextView) form.findViewById(R.id.content_edit)).setText("Looking for a partner in Lagos");
        form.findViewById(R.id.declare_btn).performClick();
        AppDriver.settle(1500);
        AppDriver.dialog(500).findViewById(R.id.dialog_tv_hint).performClick();
        Intent chat = AppDriver.nextStarted(500);
        assertEquals("ut.im.app.char_activity", chat.getAction());
        assertTrue(chat.getStringExtra("id"), chat.getStringExtra("id").startsWith("demand"));
        assertEquals(com.tencent.imsdk.TIMConversationType.Group, chat.getSerializableExtra("mType"));
        AppDriver.start(chat);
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
        banner.getViewPager().getChildAt(0).findViewById(R.id.banner_iv).performClick();
        Activity page = AppDriver.start(AppDriver.nextStarted(1000));
        assertEquals("lib.ut.activity.WebViewActivity", page.getClass().getName());
        String url = shadowOf(StartApp.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://c.app.example/h5/guide") || url.startsWith("http://c.app.example/buyvip.html"));
    }
}
