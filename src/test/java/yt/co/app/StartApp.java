package yt.co.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.ut.AppResources;

/**
 * The start command (README): starts the stand-in server and the app as Android would, follows
 * the start chain to the main screen and prints each screen reached with the texts it shows;
 * -Dstart names a screen to start by its class instead.
 * Surefire's default run skips it; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Before
    public void serve() {
        AppDriver.server();
    }

    @Test
    public void start() {
        String screen = System.getProperty("start");
        // -Dstart skips the launch chain and prints just that screen.
        if (screen != null) {
            // a debug screen (-Dstart=yt.co.app.activity.TestActivity), started by its class
            Activity a = AppDriver.start(new Intent().setClassName(AppDriver.app(), screen));
            AppDriver.settle(3000);
            show(screen, AppDriver.texts(a));
            return;
        }
        Activity a = AppDriver.launch();
        // At most 8 screens; a looping or stalled chain falls through to the stopped line.
        for (int step = 0; step < 8 && a != null; step++) {
            // Screens are matched by name suffix because they sit in different packages,
            // NewTipActivity under lib.ut.activity.
            if (a.getClass().getName().endsWith(".NewMainActivity")) {
                AppDriver.settle(5000);
                show(a.getClass().getName(), AppDriver.texts(a));
                return;
            }
            show(a.getClass().getName(), AppDriver.texts(a));
            // The tips screen starts nothing until its last page is tapped.
            if (a.getClass().getName().endsWith(".NewTipActivity")) {
                lastPage(a).performClick();
            }
            Intent next = AppDriver.nextStarted(3000);
            // Nothing started within 3 s means the agreement dialog is up; its button does nothing
            // until the box is ticked.
            if (next == null) {
                Dialog d = AppDriver.dialog(0);
                if (d == null) {
                    break;
                }
                show("dialog", AppDriver.texts(d.getWindow().getDecorView()));
                ((CheckBox) d.findViewById(AppResources.ResIds.agreeCheckBox)).setChecked(true);
                d.findViewById(AppResources.ResIds.agreeButton).performClick();
                next = AppDriver.nextStarted(3000);
            }
            a = next == null ? null : AppDriver.start(next);
        }
        System.out.println("== stopped before the main screen");
    }

    /** Turns the tips pager to its last page and returns the view that finishes the tips. */
    static View lastPage(Activity a) {
        ViewPager pager = find(a.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Lets the pager lay out the new page before its children are searched.
        AppDriver.idle(500);
        // The pager may hold neighbouring pages as children too; the first ImageView that takes
        // clicks is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = find(pager.getChildAt(i), android.widget.ImageView.class);
            if (v != null && v.hasOnClickListeners()) {
                return v;
            }
        }
        throw new AssertionError("the last tip page takes no click");
    }

    static <T> T find(View v, Class<T> type) {
        return find(v, type, false);
    }

    /** The first view of the type under v, on screen only when asked. */
    static <T> T find(View v, Class<T> type, boolean shown) {
        // An off-screen view hides its whole subtree from the search.
        if (shown && !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, shown);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void show(String screen, java.util.List<String> texts) {
        System.out.println("== " + screen);
        for (String t : texts) {
            System.out.println("   " + t);
        }
    }
}
