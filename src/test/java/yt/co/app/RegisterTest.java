package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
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
        type(a.getWindow().getDecorView(), id, text);
    }

    @Test
    public void aNewCustomerRegistersByMobileThenLogsIn() throws Exception {
        Activity form = pick(toUserTypes(), R.id.user_type_vip);
        assertTrue(form instanceof NewRegisterTabActivity);
        assertTrue(AppDriver.texts(form).containsAll(java.util.Arrays.asList("Create your customer account", "By mobile", "By email")));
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

    @Test
    public void aProviderRegistersByEmailAndIsSentToVerification() throws Exception {
        Activity tabs = pick(toUserTypes(), R.id.user_type_store);
        for (android.widget.TextView t : all(tabs.getWindow().getDecorView(), android.widget.TextView.class)) {
            if ("By email".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        AppDriver.settle(2500);
        android.view.View form = null;
        for (android.support.v4.app.Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            form = f instanceof yt.co.app.activity.user.EmailRegisterFragment ? f.getView() : form;
        }
        type(form, ResIds.et_content, "Ops@Harbour-Logistics.com");
        type(form, ResIds.et_verify, pictureCode());
        form.findViewById(ResIds.captcha_view).performClick();
        AppDriver.settle(1500);
        String code = AppDriver.server().store.section("sms").getString("ops@harbour-logistics.com");
        type(form, ResIds.et_name, code);
        type(form, ResIds.et_phone, "harbour99");
        type(form, ResIds.et_code, "harbour");
        type(form, ViewIds.invite_edit, "Harbour Logistics Ltd");
        ((CheckBox) form.findViewById(ViewIds.agree_box)).setChecked(true);
        form.findViewById(ResIds.btn_captcha_submit).performClick();
        AppDriver.settle(2000);
        Intent next = AppDriver.nextStarted(1000);
        assertTrue(next.getComponent().getClassName().endsWith(".BusinessVerifyInfoActivity"));
        assertEquals("Harbour Logistics Ltd", next.getStringExtra("real_name"));
        JSONObject stored = account(Profile.getInstance().getUid());
        assertEquals(200, stored.getInt("user_type"));
        assertEquals(0, stored.getInt("state"));
        assertEquals("ops@harbour-logistics.com", stored.getString("email"));
    }

    @Test
    public void aGovernmentAppliesForAnAccount() throws Exception {
        Activity form = pick(toUserTypes(), R.id.user_type_gov);
        assertTrue(AppDriver.texts(form).contains("Government account application"));
        type(form, R.id.user_edit_et_name, "Suzhou Investment Promotion Office");
        type(form, R.id.user_edit_et_user_name, "Wang Lei");
        type(form, R.id.user_edit_et_phone, "13700000003");
        type(form, R.id.user_edit_et_mail, "invest@suzhou.example");
        form.findViewById(R.id.country_selected_layout).performClick();
        Intent pick = AppDriver.nextStarted(1000);
        Activity list = AppDriver.start(pick);
        android.widget.ExpandableListView lv = StartApp.find(list.getWindow().getDecorView(), android.widget.ExpandableListView.class);
        lv.expandGroup(0);
        AppDriver.idle(200);
        assertTrue(AppDriver.texts(list).containsAll(java.util.Arrays.asList("Asia", "China", "Europe")));
        lv.performItemClick(null, 1, 0);
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(list).getResultIntent());
        assertEquals("China", ((EditText) form.findViewById(R.id.country_selected)).getText().toString());
        form.findViewById(R.id.user_edit_tv_btn).performClick();
        AppDriver.settle(1500);
        assertTrue(form.isFinishing());
        JSONObject applied = AppDriver.server().store.section("applications").getJSONArray("company").getJSONObject(0);
        assertEquals(500, applied.getInt("user_type"));
        assertEquals("Wang Lei", applied.getString("user_name"));
        assertEquals("86", applied.getString("country_id"));
    }

    @Test
    public void theMobileFormShowsTheCountryCodePicked() throws Exception {
        Activity form = pick(toUserTypes(), R.id.user_type_vip);
        form.findViewById(ResIds.tv_country_code).performClick();
        Intent pick = AppDriver.nextStarted(1000);
        Activity list = AppDriver.start(pick);
        android.widget.ExpandableListView lv = StartApp.find(list.getWindow().getDecorView(), android.widget.ExpandableListView.class);
        lv.expandGroup(0);
        AppDriver.idle(200);
        lv.performItemClick(null, 2, 0);
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(list).getResultIntent());
        assertEquals("+JP", ((android.widget.TextView) form.findViewById(ResIds.tv_country_code)).getText().toString());
    }

    @Test
    public void theFormAndTheServerRefuseBadInput() throws Exception {
        Activity form = pick(toUserTypes(), R.id.user_type_vip);
        form.findViewById(ResIds.captcha_view).performClick();
        assertEquals("Please enter the text", ShadowToast.getTextOfLatestToast());
        type(form, ResIds.et_content, "13900000010");
        type(form, ResIds.et_verify, pictureCode().equals("1234") ? "4321" : "1234");
        form.findViewById(ResIds.captcha_view).performClick();
        AppDriver.settle(2500);
        assertEquals("Wrong picture code", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.server().store.section("sms").has("86 13900000010"));

        type(form, ResIds.et_verify, pictureCode());
        form.findViewById(ResIds.captcha_view).performClick();
        AppDriver.settle(1500);
        String code = AppDriver.server().store.section("sms").getString("86 13900000010");
        type(form, ResIds.et_name, code.equals("123456") ? "654321" : "123456");
        type(form, ResIds.et_phone, "12345");
        type(form, ResIds.et_code, "zhou");
        type(form, ViewIds.invite_edit, "Zhou Min");
        ((CheckBox) form.findViewById(ViewIds.agree_box)).setChecked(true);
        form.findViewById(ResIds.btn_captcha_submit).performClick();
        assertEquals("The password takes 6 to 16 characters", ShadowToast.getTextOfLatestToast());
        type(form, ResIds.et_phone, "zhou2026");
        form.findViewById(ResIds.btn_captcha_submit).performClick();
        AppDriver.settle(2000);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(Profile.getInstance().hasUserType());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theLastRegisterStepStoresTheCountriesPicked() throws Exception {
        AppDriver.loggedInMainScreen("13800000001", "secret100");
        lib.ut.model.group.Child japan = new lib.ut.model.group.Child();
        japan.put(lib.ut.model.group.Child.ChildField.id, "81");
        japan.put(lib.ut.model.group.Child.ChildField.name, "Japan");
        java.util.ArrayList<lib.ut.model.group.Child> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(japan));
        Activity confirm = AppDriver.start(new Intent(AppDriver.app(), yt.co.app.activity.user.RegisterConfirmActivity.class)
                .putExtra("data", picked));
        assertTrue(AppDriver.texts(confirm).contains("Japan"));
        confirm.findViewById(R.id.btn_footer_tv).performClick();
        AppDriver.settle(1500);
        assertEquals("81", account("100").getString("buy_country"));
        assertTrue(AppDriver.nextStarted(0).getComponent().getClassName().endsWith(".NewMainActivity"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void contactUsOnTheSecondRegisterStepDialsAndCopiesTheConfiguredContacts() throws Exception {
        AppDriver.loggedInMainScreen("13800000001", "secret100");
        Activity step2 = AppDriver.start(new Intent(AppDriver.app(), yt.co.app.activity.user.NewRegister2Activity.class)
                .putExtra("userType", 100).putExtra("isReg", true));
        step2.findViewById(R.id.reg_tv_btn_contact_us).performClick();
        Activity contact = AppDriver.start(AppDriver.nextStarted(1000));
        contact.findViewById(ResIds.S1).performClick();
        Intent dial = AppDriver.nextStarted(1000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        contact.findViewById(ResIds.U1).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) contact.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("service@app.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    static void type(android.view.View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    static <T> java.util.List<T> all(android.view.View v, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
