package yt.co.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.ut.api.ApiUrls;
import lib.ys.inst.SharedNotifier;
import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as Android would under Robolectric: the stand-in server, the launcher activity,
 * the activities each screen starts, and the texts a screen shows.
 */
public final class AppDriver {

    private static ApiServer server;
    /** The activities this process's tests created, closed when the next test begins. */
    private static final List<org.robolectric.android.controller.ActivityController<?>> created = new ArrayList<>();
    /** The Application of the test running now: Robolectric makes one for each test. */
    private static Application testApp;

    private AppDriver() {
    }

    /**
     * Starts the stand-in API server once and points the app at it through the api.domain setting
     * (and WeChat Pay's requests through wxpay.domain),
     * re-running the app's own address set-up for an app created before the setting was made.
     * Each test starts as a fresh install: the previous test's screens are closed, no one is
     * logged in and the server holds its seed data again.
     */
    public static synchronized ApiServer server() {
        // Robolectric makes a new Application per test, so a changed app marks the first call in a
        // new test; the reset runs once per test however often this is called.
        if (app() != testApp) {
            testApp = app();
            for (org.robolectric.android.controller.ActivityController<?> ctl : created) {
                try {
                    // Closes the previous tests' screens; one its test already destroyed throws
                    // and is passed over.
                    ctl.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // already closed by its test
                }
            }
            created.clear();
            lib.ut.model.Profile.getInstance().logout();
            // the push singletons, whose handler and preferences belong to the previous test's app
            forget(app.push2.PushManager.class);
            forget(app.push2.PushPrefs.class);
            // The server outlives the tests, so its store goes back to the seed data here.
            if (server != null) {
                server.store.reset();
            }
        }
        // The server and both properties are set once for the whole process.
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.domain", server.domain());
            System.setProperty("wxpay.domain", server.domain());
        }
        ApiUrls.setProduction(true);
        return server;
    }

    private static void forget(Class<?> singleton) {
        try {
            // Clearing the static INSTANCE drops the old app's object; a class without that field
            // fails the test.
            java.lang.reflect.Field f = singleton.getDeclaredField("INSTANCE");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app as a new process would: the app's stores and singletons that outlived the
     * previous test's Application are dropped (the app's own reset), then the launcher starts.
     */
    public static Activity launch() {
        SharedNotifier.getInstance().publish();
        // a person uses the screen by touch
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return start(launchIntent());
    }

    /**
     * Launches the app and follows its start chain as a first-time user does (tips, the privacy
     * agreement accepted) to the main screen, which it returns once its pages have loaded.
     */
    public static Activity toMainScreen() {
        launch();
        // The first screen after the launcher may be the tips screen, which appears only on some
        // starts.
        Intent next = nextStarted(3000);
        if (next.getComponent().getClassName().endsWith(".NewTipActivity")) {
            StartApp.lastPage(start(next)).performClick();
            next = nextStarted(3000);
        }
        start(next);
        // The privacy dialog may not appear; either way the next started activity is taken as the
        // main screen.
        Dialog d = dialog(3000);
        if (d != null) {
            ((android.widget.CheckBox) d.findViewById(lib.ut.AppResources.ResIds.agreeCheckBox)).setChecked(true);
            d.findViewById(lib.ut.AppResources.ResIds.agreeButton).performClick();
            next = nextStarted(3000);
        } else {
            next = nextStarted(3000);
        }
        Activity main = start(next);
        settle(5000);
        return main;
    }

    /**
     * Reaches the main screen, then logs in as a guest does: tab 1 opens the login screen, which
     * is filled and submitted. Returns the main screen; the activities started on the way are
     * drained.
     */
    public static Activity loggedInMainScreen(String account, String password) {
        Activity main = toMainScreen();
        // Drains the queue so the login opened below is the next one started.
        while (nextStarted(0) != null) {
            // the login screen a guest is shown on arrival
        }
        ((ViewGroup) main.findViewById(R.id.main_layout_tab)).getChildAt(1).performClick();
        Activity login = start(nextStarted(1000));
        // An account containing @ is taken as an email, which needs the login switched from the
        // phone form.
        if (account.contains("@")) {
            login.findViewById(lib.ut.AppResources.ResIds.login_switch_type).performClick();
        }
        ((TextView) login.findViewById(lib.ut.AppResources.ResIds.login_account)).setText(account);
        ((TextView) login.findViewById(lib.ut.AppResources.ResIds.login_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(lib.ut.AppResources.ResIds.login_agree)).setChecked(true);
        login.findViewById(lib.ut.AppResources.ResIds.login_submit).performClick();
        settle(2000);
        while (nextStarted(0) != null) {
            // screens the login starts on its way back
        }
        return main;
    }

    /** Taps the main screen's tab at the index and returns the fragment that the tab shows. */
    public static android.support.v4.app.Fragment selectTab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_layout_tab)).getChildAt(index).performClick();
        settle(1500);
        android.support.v4.view.ViewPager pager = StartApp.find(main.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The manifest's MAIN/LAUNCHER intent. */
    public static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names or resolves to. */
    public static Activity start(Intent intent) {
        ComponentName c = intent.getComponent();
        // An implicit intent is resolved through the package manager; one that matches no activity
        // fails here.
        if (c == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            c = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
            org.robolectric.android.controller.ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent);
            // Recorded so the next test can close it.
            created.add(ctl);
            Activity a = ctl.setup().get();
            // Runs what is already due on the main looper without moving the clock.
            idle(0);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for the given time, with background work given the chance to post. */
    public static void idle(long millis) {
        // Time passes in steps of at most 100 ms so posted work interleaves: 250 gives 100, 100,
        // 50. 0 still runs one step of 0 ms.
        long end = millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, Math.max(end, 0))));
            end -= 100;
        } while (end > 0);
    }

    /**
     * Lets the given time pass on the main looper while requests to the server complete, as a
     * person waiting on a screen would.
     */
    public static void settle(long millis) {
        // Each 100 ms of looper time is paired with 10 ms of real time so the server thread can
        // answer; 1500 is 15 rounds.
        for (long t = 0; t < millis; t += 100) {
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity started, waiting up to the given time for it. */
    public static Intent nextStarted(long millis) {
        // With 0 it looks once and then idles 100 ms; 3000 allows 31 looks. Each started intent is
        // taken off the queue, so it is returned once.
        for (long t = 0; t <= millis; t += 100) {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null) {
                return i;
            }
            idle(100);
        }
        return null;
    }

    /** The dialog showing, waiting up to the given time for it. */
    public static Dialog dialog(long millis) {
        for (long t = 0; t <= millis; t += 100) {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a dialog still showing counts; a dismissed latest dialog reads as none.
            if (d != null && d.isShowing()) {
                return d;
            }
            idle(100);
        }
        return null;
    }

    /** The non-empty texts of the visible text views under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        // A hidden view hides its whole subtree, so none of its children are read.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views laid out but wholly outside the window's visible area are left out.
        if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            CharSequence s = ((TextView) v).getText();
            if (s != null && s.toString().trim().length() > 0) {
                out.add(s.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Taps the tab at the index in a tab page's tab row and lets its page scroll into view. */
    public static void showPage(android.support.v4.app.Fragment tabs, int index) {
        android.view.ViewGroup row = tabs.getView().findViewById(R.id.gb);
        row.getChildAt(index).findViewById(R.id.dk).performClick();
        settle(1000);
        // Robolectric draws no frames: the pager's scroll ends where a frame would end it
        tabs.getView().findViewById(R.id.pager).computeScroll();
        // The second wait lets the page brought into view load its content.
        settle(500);
    }
}
