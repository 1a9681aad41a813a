package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.ut.util.AesCrypto;
import lib.ys.ex.TitleBarEx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages opened from the home feed: the page's ytwebaction links start native screens, and
 * a page that offers sharing sends itself to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

    @Before
    public void serve() {
        AppDriver.server();
    }

    /** Taps the home feed's article and returns the web page it opens. */
    static Activity openArticle() {
        Activity main = AppDriver.toMainScreen();
        // Drains every screen already started, such as the guest login, so the article's screen is
        // the next one.
        while (AppDriver.nextStarted(0) != null) {
            // the login screen a guest is shown on arrival
        }
        // Only a list on screen, so a hidden tab's list is skipped.
        android.widget.ListView list = StartApp.find(main.getWindow().getDecorView(), android.widget.ListView.class, true);
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).contains("\"article\"")) {
                // getChildAt(i) is the row at position i only while the list is scrolled to the
                // top.
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        return AppDriver.start(AppDriver.nextStarted(1000));
    }

    /** The page's link to the URL is tapped. */
    static void tapLink(Activity web, String url) {
        WebView wv = StartApp.find(web.getWindow().getDecorView(), WebView.class);
        // The tap is handed straight to the page's WebViewClient, as Robolectric's WebView loads
        // no page.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
        AppDriver.idle(100);
    }

    @Test
    public void aPageActionLinkOpensTheLoginScreen() {
        Activity web = openArticle();
        WebView wv = StartApp.find(web.getWindow().getDecorView(), WebView.class);
        assertEquals("http://c.app.example/article/101", shadowOf(wv).getLastLoadedUrl());

        tapLink(web, "ytwebaction://actionNeedLogin");
        Activity login = AppDriver.start(AppDriver.nextStarted(500));
        assertEquals("yt.co.app.activity.user.LoginActivity", login.getClass().getName());
        // The page finishes once it has sent the user to log in.
        assertTrue(web.isFinishing());
    }

    /** The page offers sharing: the share button shows and opens the share popup. */
    static PopupWindow openSharePopup(Activity web) throws Exception {
        String params = AesCrypto.encryptCbc("{\"shareTitle\":\"Asia guide\",\"shareContent\":\"Read it\",\"shareLink\":\"http://c.app.example/s/101\"}", "0123456789abcdef");
        // Newlines in the encrypted text are dropped before it goes into the URL.
        tapLink(web, "ytwebaction://setRightShareItem?params=" + params.replace("\n", ""));
        TitleBarEx bar = StartApp.find(web.getWindow().getDecorView(), TitleBarEx.class);
        assertEquals(View.VISIBLE, bar.getLayoutRight().getVisibility());
        bar.getLayoutRight().getChildAt(0).performClick();
        return shadowOf(AppDriver.app()).getLatestPopupWindow();
    }

    @Test
    public void aSharedPageGoesToAWeChatChatWithItsLinkAndTitle() throws Exception {
        Activity web = openArticle();
        // Counted first, so the request this test causes is at index sent.
        int sent = WXAPIFactory.getSentRequests().size();
        PopupWindow popup = openSharePopup(web);
        assertTrue(popup.isShowing());

        SendMessageToWX.Req req = toChat(popup, sent);
        // WXSceneSession is a WeChat chat, as opposed to moments or favorites.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("http://c.app.example/s/101", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Asia guide", req.message.title);
        // back from WeChat, the popup is gone
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the page imitates leaving for WeChat and coming back.
        in.callActivityOnPause(web);
        in.callActivityOnResume(web);
        assertFalse(popup.isShowing());
    }

    /** The share popup's WeChat chat button is tapped; returns the request WeChat gets. */
    static SendMessageToWX.Req toChat(PopupWindow popup, int sent) {
        popup.getContentView().findViewById(lib.ut.R.id.share_session).performClick();
        // Waits up to 30 × 100 ms = 3 s, as the request may be sent after the click returns;
        // get(sent) throws if none came.
        for (int t = 0; t < 30 && WXAPIFactory.getSentRequests().size() == sent; t++) {
            AppDriver.settle(100);
        }
        return (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(sent);
    }

    @Test
    public void aDemandIsSharedFromItsDetailWithItsTitleAndLink() {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        Activity detail = DemandTest.tapRow(main.getWindow().getDecorView(), "Industrial park seeks investors");
        int sent = WXAPIFactory.getSentRequests().size();
        TitleBarEx bar = StartApp.find(detail.getWindow().getDecorView(), TitleBarEx.class);
        // The share button is the last child of the title bar's right-hand layout.
        bar.getLayoutRight().getChildAt(bar.getLayoutRight().getChildCount() - 1).performClick();
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        SendMessageToWX.Req req = toChat(popup, sent);
        assertEquals("Industrial park seeks investors", req.message.title);
        assertEquals("http://c.app.example/share/att/201", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(detail);
        in.callActivityOnResume(detail);
        assertFalse("back from WeChat, the popup is gone", popup.isShowing());
    }

    @Test
    public void aPushedReportsPdfLinkIsShownAndCopied() {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        android.support.v4.app.Fragment home = AppDriver.selectTab(main, 0);
        // the home's "knowledge push" page
        ((android.view.ViewGroup) home.getView().findViewById(R.id.gb)).getChildAt(1).findViewById(R.id.dk).performClick();
        AppDriver.settle(1000);
        View v = DemandTest.find(main.getWindow().getDecorView(), "UK new energy industry report");
        // Climbs from the text to the first ancestor that takes clicks.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Activity tip = AppDriver.start(AppDriver.nextStarted(1000));
        String pdf = "http://c.app.example/reports/506.pdf";
        assertTrue(AppDriver.texts(tip).contains(pdf));
        tip.findViewById(lib.ut.AppResources.ResIds.ol).performClick();
        android.content.ClipboardManager cb = (android.content.ClipboardManager) AppDriver.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(pdf, cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCancelledShareSendsNothing() throws Exception {
        Activity web = openArticle();
        int sent = WXAPIFactory.getSentRequests().size();
        PopupWindow popup = openSharePopup(web);
        popup.getContentView().findViewById(lib.ut.R.id.share_cancel).performClick();
        AppDriver.settle(500);
        assertFalse(popup.isShowing());
        assertEquals(sent, WXAPIFactory.getSentRequests().size());
    }
}
