package yt.co.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.ut.AppResources;
import lib.ut.prefs.ConfigPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The launch job: the launcher splash, the first-run tips and the privacy agreement, from the
 * manifest's launcher activity on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void serve() {
        AppDriver.server();
    }

    /** Launches the app and follows it to the main splash screen (tips on a first run). */
    private static Activity toMainSplash() {
        AppDriver.launch();
        Intent next = AppDriver.nextStarted(3000);
        if (next.getComponent().getClassName().endsWith(".NewTipActivity")) {
            StartApp.lastPage(AppDriver.start(next)).performClick();
            next = AppDriver.nextStarted(3000);
        }
        assertEquals("yt.co.app.activity.MainSplashActivity", next.getComponent().getClassName());
        return AppDriver.start(next);
    }

    @Test
    public void launcherReachesTheAgreementDialog() {
        toMainSplash();
        Dialog d = AppDriver.dialog(3000);
        assertNotNull(d);
        assertTrue(AppDriver.texts(d.getWindow().getDecorView()).contains("Agree"));
    }

    @Test
    public void agreeingWithTheBoxTickedEntersTheMainScreen() {
        toMainSplash();
        Dialog d = AppDriver.dialog(3000);
        d.findViewById(AppResources.ResIds.agreeButton).performClick();
        assertNull("the unticked box keeps the app here", AppDriver.nextStarted(500));

        ((CheckBox) d.findViewById(AppResources.ResIds.agreeCheckBox)).setChecked(true);
        d.findViewById(AppResources.ResIds.agreeButton).performClick();
        Intent main = AppDriver.nextStarted(500);
        assertEquals("yt.co.app.activity.NewMainActivity", main.getComponent().getClassName());
        assertTrue(ConfigPrefs.getInstance().getBoolean("agree_privacy_agreement", false));
    }

    @Test
    public void refusingExitsWithoutTheMainScreen() {
        toMainSplash();
        Dialog d = AppDriver.dialog(3000);
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        boolean exited = false;
        try {
            d.findViewById(AppResources.ResIds.refuseButton).performClick();
        } catch (SecurityException e) {
            exited = true;
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(exited);
        assertNull(AppDriver.nextStarted(500));
        assertFalse(ConfigPrefs.getInstance().getBoolean("agree_privacy_agreement", true));
    }

    @Test
    public void tipsShowOnTheFirstRunOnly() {
        Activity splash = AppDriver.launch();
        Intent first = AppDriver.nextStarted(3000);
        assertEquals("lib.ut.activity.NewTipActivity", first.getComponent().getClassName());
        assertTrue("the splash leaves the back stack", splash.isFinishing());
        AppDriver.start(first);

        AppDriver.launch();
        Intent second = AppDriver.nextStarted(3000);
        assertEquals("yt.co.app.activity.MainSplashActivity", second.getComponent().getClassName());
    }
}
