package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.ViewIds;
import lib.ut.model.Profile;
import lib.ys.util.DeviceId;
import yt.co.app.activity.user.NewRegisterTabActivity;
import yt.co.app.activity.user.UserTypeSelectedActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Registering from the login screen's register link: the account type, then the mobile or email
 * form (customer, provider) or the application form (government, park).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void serve() {
        AppDriver.server();
    }

    @After
    public void logOut() {
        Profile.getInstance().logout();
    }

    /** The account-type screen, opened by "Register" on the login screen a guest reaches. */
    static Activity toUserTypes() {
        Activity main = AppDriver.toMainScreen();
        while (AppDriver.nextStarted(0) != null) {
            // the login screen a guest is shown on arrival
        }
        ((ViewGroup) main.findViewById(R.id.main_layout_tab)).getChildAt(1).performClick();
        Activity login = AppDriver.start(AppDriver.nextStarted(1000));
        login.findViewById(ResIds.login_register).performClick();
        Intent next = AppDriver.nextStarted(1000);
        assertEquals(UserTypeSelectedActivity.class.getName(), next.getComponent().getClassName());
        return AppDriver.start(next);
    }

    /** Taps an account type and opens the screen it leads to. */
    static Activity pick(Activity types, int typeId) {
        types.findViewById(typeId).performClick();
        Activity form = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(2500);
        return form;
    }

    /** The picture code the server drew for this device. */
    static String pictureCode() {
        String code = AppDriver.server().store.section("captcha").optString(DeviceId.getDeviceId(), null);
        assertNotNull("the form loaded a picture code", code);
        return code;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aNewCustomerRegistersByMobileThenLogsIn() throws Exception {
        Activity form = pick(toUserTypes(), R.id.user_type_vip);
        assertTrue(form instanceof NewRegisterTabActivity);
        type(form, ResIds.et_content, "13900000009");
        type(form, ResIds.et_verify, pictureCode());
        form.findViewById(ResIds.captcha_view).performClick();
        AppDriver.settle(1500);
        assertEquals("Verification code sent", ShadowToast.getTextOfLatestToast());
        String code = AppDriver.server().store.section("sms").getString("86 13900000009");
        type(form, ResIds.et_name, code);
        type(form, ResIds.et_phone, "chen2026");
        type(form, ResIds.et_code, "chenjing");
        type(form, ViewIds.invite_edit, "Chen Jing");
        ((CheckBox) form.findViewById(ViewIds.agree_box)).setChecked(true);
        form.findViewById(ResIds.btn_captcha_submit).performClick();
        AppDriver.settle(3000);
        assertEquals("Registered", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        String uid = Profile.getInstance().getUid();
        JSONObject stored = account(uid);
        assertEquals("chenjing", stored.getString("user_name"));

        Profile.getInstance().logout();
        AppDriver.loggedInMainScreen("13900000009", "chen2026");
        assertEquals(uid, Profile.getInstance().getUid());
        assertEquals(100, Profile.getInstance().getUserType());
    }

    static JSONObject account(String uid) throws Exception {
        JSONArray all = AppDriver.server().store.section("users").getJSONArray("accounts");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("uid").equals(uid)) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no account " + uid);
    }
}
