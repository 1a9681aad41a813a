package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.ut.AppResources.ResIds;
import lib.ut.model.Profile;
import yt.co.app.activity.user.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in from the main screen: a guest's tab tap opens the login screen, which checks the
 * input, then the account against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Activity main;

    @Before
    public void serve() {
        // The field is not kept, but logins in every test go to this server.
        AppDriver.server();
    }

    /** The login screen as a guest reaches it by tapping tab 1 on the main screen. */
    private Activity toLogin() {
        main = AppDriver.toMainScreen();
        // Drains every intent started so far, so the one read after the tab tap is the one that
        // tap starts.
        while (AppDriver.nextStarted(0) != null) {
            // the login screen a guest is shown on arrival
        }
        ((ViewGroup) main.findViewById(R.id.main_layout_tab)).getChildAt(1).performClick();
        Intent next = AppDriver.nextStarted(1000);
        // The started intent must name a component, or getComponent returns null and this line
        // throws.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return AppDriver.start(next);
    }

    /** Fills the form, ticks the terms box and taps "Log in". */
    private static void logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(ResIds.login_account)).setText(account);
        ((EditText) login.findViewById(ResIds.login_password)).setText(password);
        ((CheckBox) login.findViewById(ResIds.login_agree)).setChecked(true);
        login.findViewById(ResIds.login_submit).performClick();
        // The wait covers the login request and what the app does after it, such as starting the
        // verification screen.
        AppDriver.settle(2000);
    }

    @Test
    public void theSeededCustomerLogsInAndReturnsToTheMainScreen() {
        Activity login = toLogin();
        assertTrue(AppDriver.texts(login).containsAll(java.util.Arrays.asList("Log in", "Register", "Forgot password?")));
        logIn(login, "13800000001", "secret100");
        assertEquals("100", Profile.getInstance().getUid());
        assertEquals(100, Profile.getInstance().getUserType());
        assertTrue("the login screen closes onto the main screen", login.isFinishing());
        android.support.v4.view.ViewPager pager = StartApp.find(main.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        assertTrue("a customer's first tab", ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)
                instanceof yt.co.app.frag.profile.PushHomeFragment);
    }

    @Test
    public void theNextStartFetchesTheUsersProfileWithTheToken() throws Exception {
        logIn(toLogin(), "13800000001", "secret100");
        // Account 0 is the seeded customer. The name is changed in the store, so the check proves
        // the next start reads the profile from the server.
        org.json.JSONObject stored = AppDriver.server().store.section("users").getJSONArray("accounts").getJSONObject(0);
        stored.put("name", "林伟 (renamed)");
        try {
            AppDriver.toMainScreen();
            assertEquals("林伟 (renamed)", Profile.getInstance().getString(Profile.ProfileProperty.name));
            assertEquals("100", Profile.getInstance().getUid());
        } finally {
            // Restored even when the assertions fail, so the store holds the seeded name again.
            stored.put("name", "林伟");
        }
    }

    @Test
    public void aProviderLogsInByEmail() {
        Activity login = toLogin();
        // Switches the form from mobile to email login.
        login.findViewById(ResIds.login_switch_type).performClick();
        logIn(login, "service@example.com", "secret200");
        assertEquals("200", Profile.getInstance().getUid());
        assertEquals(200, Profile.getInstance().getUserType());
        boolean verify = false;
        // Every started intent is scanned because the verification screen need not be the last one
        // started.
        for (Intent i; (i = AppDriver.nextStarted(0)) != null; ) {
            verify |= i.getComponent() != null && i.getComponent().getClassName().endsWith(".BusinessVerifyInfoActivity");
        }
        assertTrue("an unverified provider is sent to verification", verify);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        Activity login = toLogin();
        logIn(login, "13800000001", "wrong-pass");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(Profile.getInstance().hasUserType());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        Activity login = toLogin();
        // Each check must fire in turn: empty account, then a 3-character password below the 6 to
        // 16 range, then a malformed email after switching to email login.
        logIn(login, "", "secret100");
        assertEquals("Please enter the text", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000001", "123");
        assertEquals("The password takes 6 to 16 characters", ShadowToast.getTextOfLatestToast());
        login.findViewById(ResIds.login_switch_type).performClick();
        logIn(login, "not-an-email", "secret100");
        assertEquals("The email is not valid", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(ResIds.login_account)).setText("lin@example.com");
        ((CheckBox) login.findViewById(ResIds.login_agree)).setChecked(false);
        // The form is submitted directly, because logIn would tick the box again.
        login.findViewById(ResIds.login_submit).performClick();
        AppDriver.settle(1000);
        assertEquals("Please agree to the service agreement and the privacy policy first", ShadowToast.getTextOfLatestToast());
        // No user type means no login took place.
        assertFalse(Profile.getInstance().hasUserType());
        assertFalse(login.isFinishing());
    }
}
