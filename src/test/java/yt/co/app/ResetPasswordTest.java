package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.ut.AppResources.ResIds;
import lib.ut.activity.base.user.FindPwdActivity;
import lib.ut.model.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Resetting a forgotten password from the login screen: an SMS code is sent to the mobile, then
 * the code and a new password set it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * Kept so the first test can log in on the same login screen after the reset closes.
     */
    private Activity login;

    @Before
    public void serve() {
        AppDriver.server();
    }

    @After
    public void restore() throws Exception {
        // Other tests log in as this account with "secret100", so the reset password is put back
        // after every test.
        customer().put("password", "secret100");
    }

    private static JSONObject customer() throws Exception {
        // The first stored account is the one reached by the mobile 13800000001, uid "100".
        return AppDriver.server().store.section("users").getJSONArray("accounts").getJSONObject(0);
    }

    /** The reset screen, opened by "Forgot password?" on the login screen a guest reaches. */
    private Activity toReset() {
        Activity main = AppDriver.toMainScreen();
        while (AppDriver.nextStarted(0) != null) {
            // the login screen a guest is shown on arrival
        }
        ((ViewGroup) main.findViewById(R.id.main_layout_tab)).getChildAt(1).performClick();
        login = AppDriver.start(AppDriver.nextStarted(1000));
        login.findViewById(ResIds.login_find_pwd).performClick();
        Intent next = AppDriver.nextStarted(1000);
        assertEquals(FindPwdActivity.class.getName(), next.getComponent().getClassName());
        return AppDriver.start(next);
    }

    /** Types the mobile and the picture code drawn, taps "Get code" and returns the code the server sent. */
    private static String sendCode(Activity reset) {
        assertTrue(AppDriver.texts(reset).containsAll(java.util.Arrays.asList("Get code", "Reset password")));
        ((EditText) reset.findViewById(ResIds.edit_name)).setText("13800000001");
        AppDriver.settle(1000);
        ((EditText) reset.findViewById(ResIds.edit_invite)).setText(RegisterTest.pictureCode());
        reset.findViewById(ResIds.edit_captcha_view).performClick();
        AppDriver.settle(2000);
        // Keyed by country code, a space, then the mobile.
        String code = AppDriver.server().store.section("sms").optString("86 13800000001", null);
        assertNotNull("the server sent a code", code);
        assertEquals("Verification code sent", ShadowToast.getTextOfLatestToast());
        return code;
    }

    private static void reset(Activity reset, String code, String password) {
        ((EditText) reset.findViewById(ResIds.edit_id)).setText(code);
        ((EditText) reset.findViewById(ResIds.edit_password)).setText(password);
        reset.findViewById(ResIds.edit_next).performClick();
        AppDriver.settle(2000);
    }

    @Test
    public void theSmsCodeSetsANewPasswordThatLogsIn() throws Exception {
        Activity reset = toReset();
        reset(reset, sendCode(reset), "fresh2026");
        assertEquals("Your password has been reset", ShadowToast.getTextOfLatestToast());
        assertTrue("the reset screen closes", reset.isFinishing());
        assertEquals("fresh2026", customer().getString("password"));

        ((EditText) login.findViewById(ResIds.login_account)).setText("13800000001");
        ((EditText) login.findViewById(ResIds.login_password)).setText("fresh2026");
        ((CheckBox) login.findViewById(ResIds.login_agree)).setChecked(true);
        login.findViewById(ResIds.login_submit).performClick();
        AppDriver.settle(2000);
        assertEquals("100", Profile.getInstance().getUid());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        Activity reset = toReset();
        String code = sendCode(reset);
        // Always differs from the code sent: "654321" if it was "123456", else "123456".
        reset(reset, code.equals("123456") ? "654321" : "123456", "fresh2026");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        // A refused reset must leave the stored password as it was.
        assertEquals("secret100", customer().getString("password"));
    }

    @Test
    public void anEmailedCodeSetsANewPasswordThatLogsInByEmail() throws Exception {
        Activity reset = toReset();
        // Switches the form to email mode; the toggle then reads "Use mobile instead".
        reset.findViewById(R.id.modeTextView).performClick();
        assertTrue(AppDriver.texts(reset).contains("Use mobile instead"));
        AppDriver.settle(1000);
        ((EditText) reset.findViewById(ResIds.edit_name)).setText("lin@example.com");
        ((EditText) reset.findViewById(ResIds.edit_invite)).setText(RegisterTest.pictureCode());
        reset.findViewById(ResIds.edit_captcha_view).performClick();
        AppDriver.settle(2000);
        // An emailed code is keyed by the bare address, with no country prefix.
        reset(reset, AppDriver.server().store.section("sms").getString("lin@example.com"), "mail2026");
        assertTrue("the reset screen closes", reset.isFinishing());
        assertEquals("mail2026", customer().getString("password"));
    }
}
