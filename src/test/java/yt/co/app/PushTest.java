package yt.co.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.PushIntents;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications: the logged-in user's alias is bound, a push shows a notification, and
 * tapping it opens the screen the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void serve() {
        AppDriver.server();
    }

    private static String aliases() {
        // The callback must set a captured array slot. out[0] is read at return, so it stays null
        // on failure or if the callback has not run yet.
        final String[] out = new String[1];
        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                out[0] = s;
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
        return out[0];
    }

    /** The push service delivers a notification carrying the message; returns it as shown. */
    private static Notification push(String summary, String message) {
        Bundle map = new Bundle();
        // The message travels in a nested "map" bundle; title and content sit beside it.
        map.putString("message", message);
        Bundle extras = new Bundle();
        extras.putString("title", "UT");
        extras.putString("content", summary);
        extras.putBundle("map", map);
        PushIntents.deliver(AppDriver.app(), PushIntents.ACTION_NOTIFICATION, extras);
        return shown(summary);
    }

    private static Notification shown(String summary) {
        AppDriver.idle(200);
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        for (Notification n : shown) {
            // The summary becomes the notification's text; the first notification with that exact
            // text is returned.
            if (summary.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + summary);
    }

    private static Intent tap(Notification n) throws Exception {
        // Fires the notification's PendingIntent and returns the first activity started within 500
        // ms.
        n.contentIntent.send();
        AppDriver.idle(200);
        return AppDriver.nextStarted(500);
    }

    @Test
    public void aPushToTheLoggedInUserOpensTheMainScreenWithItsMessage() throws Exception {
        AppDriver.loggedInMainScreen("13800000001", "secret100");
        AppDriver.idle(500);
        // The alias list is comma-separated; "100" is the logged-in account's uid.
        assertTrue(aliases(), java.util.Arrays.asList(aliases().split(",")).contains("100"));

        Intent next = tap(push("New demand for you", "{\"msgType\":1,\"id\":7}"));
        assertEquals("yt.co.app.activity.NewMainActivity", next.getComponent().getClassName());
        assertEquals("{\"msgType\":1,\"id\":7}", next.getStringExtra("push_message"));

        lib.ut.events.Dispatcher.getInstance().dispatch(4);
        // Gives the unbinding time to finish before the alias list is read again.
        AppDriver.settle(500);
        assertFalse("logged out, the alias is dropped", java.util.Arrays.asList(aliases().split(",")).contains("100"));
    }

    @Test
    public void aWebPagePushOpensThePageWhetherOrNotTheAppRuns() throws Exception {
        String page = "{\"msgType\":3,\"url\":\"http://c.app.example/news/9\"}";
        Activity main = AppDriver.toMainScreen();
        // Drains the started-activity queue, so the next read returns what the push tap opened.
        while (AppDriver.nextStarted(0) != null) {
            // the login screen a guest is shown on arrival
        }
        Intent web = tap(push("Read this", page));
        assertEquals("lib.ut.activity.WebViewActivity", web.getComponent().getClassName());
        assertEquals("http://c.app.example/news/9", web.getStringExtra("data"));

        // the app closed: the tap starts it, and its main screen opens the page
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Tears the main screen down in the system's lifecycle order, so the app counts as not
        // running when the second push is tapped.
        main.finish();
        in.callActivityOnPause(main);
        in.callActivityOnStop(main);
        main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
        in.callActivityOnDestroy(main);
        Intent splash = tap(push("Read this too", page));
        assertEquals("yt.co.app.activity.MainSplashActivity", splash.getComponent().getClassName());
        AppDriver.start(splash);
        android.app.Dialog d = AppDriver.dialog(3000);
        ((android.widget.CheckBox) d.findViewById(lib.ut.AppResources.ResIds.agreeCheckBox)).setChecked(true);
        d.findViewById(lib.ut.AppResources.ResIds.agreeButton).performClick();
        Intent mainAgain = AppDriver.nextStarted(5000);
        assertEquals("yt.co.app.activity.NewMainActivity", mainAgain.getComponent().getClassName());
        AppDriver.start(mainAgain);
        Intent opened = AppDriver.nextStarted(1000);
        // Skips whatever else the main screen starts. opened becomes null if the queue runs dry,
        // and the read below then fails.
        while (opened != null && !opened.getComponent().getClassName().endsWith("WebViewActivity")) {
            opened = AppDriver.nextStarted(1000);
        }
        assertEquals("http://c.app.example/news/9", opened.getStringExtra("data"));
    }

    @Test
    public void aVendorChannelNotificationOpensTheSplashWithItsMessage() {
        AppDriver.toMainScreen();
        while (AppDriver.nextStarted(0) != null) {
            // the login screen a guest is shown on arrival
        }
        String page = "{\"msgType\":3,\"url\":\"http://c.app.example/news/9\"}";
        Activity popup = AppDriver.start(new Intent(AppDriver.app(), yt.co.app.alipush.ThirdPushPopupActivity.class)
                .putExtra("title", "UT").putExtra("summary", "Read this").putExtra("message", page));
        // The popup forwards its message to the splash as "push_message" and finishes itself.
        Intent next = AppDriver.nextStarted(500);
        assertEquals("yt.co.app.activity.MainSplashActivity", next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("push_message"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aJPushNotificationReachesTheAppsReceiverAndItsTapOpensTheApp() throws Exception {
        AppDriver.toMainScreen();
        while (AppDriver.nextStarted(0) != null) {
            // the login screen a guest is shown on arrival
        }
        Intent service = shadowOf(AppDriver.app()).getNextStartedService();
        // Skips other started services; service is null if the SDK never started the app's
        // PushService.
        while (service != null && !"app.push2.PushService".equals(service.getComponent().getClassName())) {
            service = shadowOf(AppDriver.app()).getNextStartedService();
        }
        assertTrue("the SDK starts the app's PushService", service != null);

        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "UT");
        extras.putString("cn.jpush.android.ALERT", "Your demand has a reply");
        extras.putString("cn.jpush.android.EXTRA", "{\"id\":7}");
        cn.jpush.android.api.JPushInterface.deliver(AppDriver.app(), cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras);
        Notification n = shown("Your demand has a reply");
        boolean logged = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            // Any log line starting with the receiver's tag and the received action counts.
            logged |= item.msg.startsWith("[MyReceiver] onReceive - cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        }
        assertTrue("MyReceiver gets the push", logged);

        // MyReceiver opens nothing on a tap, so the SDK opens the app's launcher screen
        Intent next = tap(n);
        assertEquals("yt.co.app.activity.SplashActivity", next.getComponent().getClassName());
        // The SDK's EXTRA reaches the launcher screen unchanged.
        assertEquals("{\"id\":7}", next.getStringExtra("cn.jpush.android.EXTRA"));
    }
}
