package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.ut.model.Profile;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The profile tab (tab 4) of a logged-in customer and the screens it opens: my profile, feedback,
 * bank card and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    /** A verification screen; it keeps a static "shown" flag until AppDriver closes it for the next test. */
    private Activity verifyScreen(Intent i) {
        Activity a = AppDriver.start(i);
        AppDriver.settle(1000);
        return a;
    }

    @org.junit.After
    public void stop() {
        new ChatTest().stopServices();
    }

    private JSONObject account(String uid) throws Exception {
        org.json.JSONArray all = server.store.section("users").getJSONArray("accounts");
        for (int i = 0; i < all.length(); i++) {
            if (uid.equals(all.getJSONObject(i).getString("uid"))) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError(uid);
    }

    /** Logs in as the seeded customer and shows the profile tab; returns the tab's view. */
    private static View profileTab(Activity[] main) {
        main[0] = AppDriver.loggedInMainScreen("13800000001", "secret100");
        return AppDriver.selectTab(main[0], 4).getView();
    }

    /** Taps the view and opens the screen that the tap starts. */
    private static Activity open(View v) {
        v.performClick();
        Intent next = AppDriver.nextStarted(1000);
        assertTrue("a screen opens", next != null);
        Activity a = AppDriver.start(next);
        AppDriver.settle(1000);
        return a;
    }

    /** The clickable view that shows the text (the text view or the row around it). */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View withText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertTrue("shows " + text + " in " + AppDriver.texts(a), v != null);
        return v;
    }

    @Test
    public void aCustomerRenamesHimselfAndSeesTheNameAfterAReload() throws Exception {
        Activity[] main = new Activity[1];
        View tab = profileTab(main);
        assertEquals("lin", ((TextView) tab.findViewById(R.id.profile_header_tv_name)).getText().toString());
        Activity mine = open(tab.findViewById(R.id.rl_account_management));
        Activity edit = open(withText(mine, "lin"));
        ((EditText) edit.findViewById(R.id.edit_content)).setText("lin wei");
        withText(edit, "Save").performClick();
        AppDriver.settle(1500);
        assertTrue(edit.isFinishing());
        assertEquals("lin wei", account("100").getString("user_name"));
        dismissDialog();
        View again = AppDriver.selectTab(AppDriver.toMainScreen(), 4).getView();
        assertEquals("lin wei", ((TextView) again.findViewById(R.id.profile_header_tv_name)).getText().toString());
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        Activity feedback = open(profileTab(new Activity[1]).findViewById(R.id.rl_feedback));
        feedback.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle(500);
        assertEquals("Input feedback content", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store.section("feedback").has("items"));
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("The search is slow");
        feedback.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle(1500);
        JSONObject sent = server.store.section("feedback").getJSONArray("items").getJSONObject(0);
        assertEquals("100", sent.getString("uid"));
        assertEquals("The search is slow", sent.getString("content"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void loggingOutFromSettingsLeavesAGuest() throws Exception {
        Activity[] main = new Activity[1];
        View tab = profileTab(main);
        Activity setup = open(settingsIcon(tab));
        assertEquals("lib.ut.activity.SetupActivity", setup.getClass().getName());
        withText(setup, "Logout").performClick();
        AppDriver.settle(1500);
        assertTrue(setup.isFinishing());
        assertFalse(Profile.getInstance().hasUserType());
        assertTrue("a guest's first tab", AppDriver.selectTab(main[0], 0) instanceof yt.co.app.frag.profile.NewsFragment);
    }

    @Test
    public void switchingTheLanguageFromSettingsStoresChinese() {
        Activity setup = open(settingsIcon(profileTab(new Activity[1])));
        withText(setup, "Switch language").performClick();
        AppDriver.dialog(1000).findViewById(R.id.dialog_tv_hint).performClick();
        AppDriver.settle(1000);
        assertEquals("zh-cn", lib.ut.prefs.ConfigPrefs.getInstance().getString("language"));
        assertTrue(lib.ut.prefs.ConfigPrefs.getInstance().isChineseLanguage());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void settingsShowTheServersContactsAndTheVersion() {
        Activity setup = open(settingsIcon(profileTab(new Activity[1])));
        java.util.List<String> contact = AppDriver.texts(open(withText(setup, "Contact us")));
        assertTrue(contact.toString(), contact.contains("400-000-0000") && contact.contains("service@app.example"));
        Activity about = open(withText(setup, "About"));
        assertTrue(((TextView) about.findViewById(R.id.al)).getText().toString().endsWith("1.0"));
    }

    @Test
    public void closingTheAccountNeedsTheCodeSentToTheMobile() throws Exception {
        org.json.JSONArray all = server.store.section("users").getJSONArray("accounts");
        Activity setup = open(settingsIcon(profileTab(new Activity[1])));
        withText(setup, "Cancel account").performClick();
        AppDriver.dialog(1000).findViewById(R.id.option_mobile).performClick();
        android.app.Dialog verify = AppDriver.dialog(1000);
        AppDriver.settle(1000);
        ((EditText) verify.findViewById(R.id.verifyInput)).setText(RegisterTest.pictureCode());
        verify.findViewById(R.id.verifySend).performClick();
        AppDriver.settle(1500);
        String code = server.store.section("sms").getString("86 13800000001");
        for (String typed : new String[]{"000000".equals(code) ? "111111" : "000000", code}) {
            ((EditText) verify.findViewById(R.id.verifyCode)).setText(typed);
            verify.findViewById(R.id.verifySubmit).performClick();
            AppDriver.settle(1500);
            assertEquals("closed only with the code sent", typed.equals(code), !all.toString().contains("\"uid\":\"100\""));
        }
        assertTrue(setup.isFinishing());
        assertFalse(Profile.getInstance().hasUserType());
    }

    @Test
    public void aMemberIsFollowedFromTheirPageAndLeftAMessage() throws Exception {
        Activity[] main = new Activity[1];
        View tab = profileTab(main);
        assertEquals("2", ((TextView) tab.findViewById(R.id.profile_attention)).getText().toString());
        lib.ut.util.PageRouter.openShop(main[0], 200, "200", "");
        Activity page = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1000);
        page.findViewById(R.id.btn_favorite).performClick();
        AppDriver.settle(1500);
        assertEquals("Favorited", ((TextView) page.findViewById(R.id.btn_favorite)).getText().toString());
        assertEquals("200", account("100").getJSONArray("favorites").getString(0));

        // the page's "leave a message" link (its script calls shopFeedback)
        ((lib.ut.activity.web.UserPreviewWebViewActivity) page).shopFeedback("{\"type\":1,\"resources_id\":\"200\",\"resources\":\"Global%20Advisory\"}");
        Activity book = AppDriver.start(AppDriver.nextStarted(1000));
        for (int[] f : new int[][]{{R.id.guestBookName, 0}, {R.id.guestBookPhone, 1}, {R.id.guestBookEmail, 2}, {R.id.guestBookMessage, 3}}) {
            ((EditText) book.findViewById(f[0])).setText(new String[]{"Lin", "13800000001", "lin@example.com", "Can you help us in London?"}[f[1]]);
        }
        book.findViewById(R.id.guestBookSubmit).performClick();
        AppDriver.settle(1500);
        JSONObject left = server.store.section("role_messages").getJSONArray("items").getJSONObject(0);
        assertEquals("200", left.getString("resources_id"));
        assertEquals("Can you help us in London?", left.getString("question"));
        assertTrue(book.isFinishing());
        dismissDialog();
        View again = AppDriver.selectTab(AppDriver.toMainScreen(), 4).getView();
        assertEquals("already followed", "2", ((TextView) again.findViewById(R.id.profile_attention)).getText().toString());
    }

    @Test
    public void followingARecommendedParkRaisesTheFollowingCount() {
        Activity[] main = new Activity[1];
        View tab = profileTab(main);
        assertEquals("the members followed", "2", ((TextView) tab.findViewById(R.id.profile_attention)).getText().toString());
        AppDriver.selectTab(main[0], 2);
        android.widget.ListView parks = main[0].findViewById(R.id.recommend_park_list);
        parks.performItemClick(parks.getChildAt(0), 0, 0);
        Activity page = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1000);
        page.findViewById(R.id.btn_favorite).performClick();
        AppDriver.settle(1500);
        dismissDialog();
        View again = AppDriver.selectTab(AppDriver.toMainScreen(), 4).getView();
        assertEquals("3", ((TextView) again.findViewById(R.id.profile_attention)).getText().toString());
    }

    private static void dismissDialog() {
        android.app.Dialog d = AppDriver.dialog(0);
        if (d != null) {
            d.dismiss();
        }
    }

    @Test
    public void aColleagueIsInvitedAndAcceptsTheInvite() throws Exception {
        AppDriver.loggedInMainScreen("13800000001", "secret100");
        // the profile page's "my invites" entry starts it so
        Activity mine = AppDriver.start(new Intent(AppDriver.app(), yt.co.app.activity.me.MyInviteActivity.class));
        Activity invite = open(withText(mine, "Invited right"));
        invite.findViewById(R.id.invite_tv_confirm).performClick();
        AppDriver.settle(300);
        assertEquals("refused before any request", "User name not null", ShadowToast.getTextOfLatestToast());
        ((EditText) invite.findViewById(R.id.invite_et_name)).setText("Zhang");
        ((EditText) invite.findViewById(R.id.invite_et_tel)).setText("13800000002");
        invite.findViewById(R.id.invite_tv_confirm).performClick();
        AppDriver.settle(1500);
        assertTrue(invite.isFinishing());
        JSONObject sent = server.store.section("invites").getJSONArray("items").getJSONObject(0);
        assertEquals("100", sent.getString("main_uid"));
        assertEquals(0, sent.getInt("state"));
        Activity list = AppDriver.start(new Intent(AppDriver.app(), yt.co.app.activity.me.MyInviteActivity.class));
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(list).contains("Zhang"));

        Profile.getInstance().logout();
        dismissDialog();
        Activity main = AppDriver.loggedInMainScreen("13800000002", "secret200");
        ChatTest.services();
        Intent shown = inviteDialog();
        assertTrue("the invite's IM message opens the invite dialog", shown != null);
        Activity tip = AppDriver.start(shown);
        assertTrue(AppDriver.texts(tip).toString(), AppDriver.texts(tip).contains("lin invites you to join its company"));
        tip.findViewById(R.id.dialog_invite_tip_agree).performClick();
        AppDriver.settle(1500);
        assertEquals(1, sent.getInt("state"));
        assertEquals("100", account("200").getString("main_uid"));
        assertTrue(tip.isFinishing());

        // an invite the IM service kept while the app was not in front shows, once, when the main screen does
        android.content.SharedPreferences prefs = AppDriver.app().getSharedPreferences("sp_config", 0);
        lib.ys.prefs.PreferenceUtil.put(prefs, "invite_info", (lib.ut.im.model.chat.ChatCustom) shown.getSerializableExtra("invite_info"));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(AppDriver.texts(AppDriver.start(inviteDialog())).contains("lin invites you to join its company"));
        assertFalse(prefs.contains("invite_info"));
    }

    /** The invite dialog started since the last look, or null. */
    private static Intent inviteDialog() {
        Intent shown = AppDriver.nextStarted(1000);
        while (shown != null && !shown.getComponent().getClassName().endsWith(".InviteDialogActivity")) {
            shown = AppDriver.nextStarted(0);
        }
        return shown;
    }

    /** Logs in as the unverified provider and returns the verification screen the login opens. */
    private Activity providerLogsIn() {
        Activity main = AppDriver.toMainScreen();
        while (AppDriver.nextStarted(0) != null) {
            // the login screen a guest is shown on arrival
        }
        ((ViewGroup) main.findViewById(R.id.main_layout_tab)).getChildAt(1).performClick();
        Activity login = AppDriver.start(AppDriver.nextStarted(1000));
        login.findViewById(lib.ut.AppResources.ResIds.login_switch_type).performClick();
        ((EditText) login.findViewById(lib.ut.AppResources.ResIds.login_account)).setText("service@example.com");
        ((EditText) login.findViewById(lib.ut.AppResources.ResIds.login_password)).setText("secret200");
        ((android.widget.CheckBox) login.findViewById(lib.ut.AppResources.ResIds.login_agree)).setChecked(true);
        login.findViewById(lib.ut.AppResources.ResIds.login_submit).performClick();
        AppDriver.settle(2000);
        for (Intent i; (i = AppDriver.nextStarted(0)) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(".BusinessVerifyInfoActivity")) {
                return verifyScreen(i);
            }
        }
        throw new AssertionError("no verification screen");
    }

    /** Opens the form row's picker, expands the group, taps the list's row at flat position at and hands the pick back. */
    private static void pick(Activity form, String row, int group, int at) {
        withText(form, row).performClick();
        Intent pick = AppDriver.nextStarted(1000);
        Activity list = AppDriver.start(pick);
        android.widget.ExpandableListView lv = StartApp.find(list.getWindow().getDecorView(), android.widget.ExpandableListView.class);
        lv.expandGroup(group);
        AppDriver.idle(200);
        lv.performItemClick(null, at, 0);
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(list).getResultIntent());
    }

    @Test
    public void aProviderCompletesItsCompanyDetailsAndAppliesForVerification() throws Exception {
        JSONObject u200 = account("200");
        String[][] filled = {{"header_url", "/img/u200.png"}, {"user_name", "wang"}, {"logo_url", "/img/logo200.png"},
                {"company_type", "1"}, {"user_profile", "Advisers for companies entering Europe"}, {"currency", "2"},
                {"telephone", "+44 20 0000 0000"}, {"company_email", "office@example.com"}, {"reg_url_json", "[\"/img/licence.png\"]"}};
        for (String[] f : filled) {
            u200.put(f[0], f[1]);
        }
        Activity verify = providerLogsIn();
        withText(verify, "Apply for certification").performClick();
        AppDriver.settle(1000);
        assertEquals("no service types or languages yet: nothing is sent", 0, u200.getInt("state"));

        Activity scope = open(withText(verify, "Service type"));
        withText(scope, "Legal").performClick();
        Intent sub = AppDriver.nextStarted(1000);
        Activity types = AppDriver.start(sub);
        withText(types, "Company registration").performClick();
        View ok = withText(types, "OK");
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        assertTrue("OK shows inside the window", ok.getHeight() > 0 && at[1] + ok.getHeight() <= types.getWindow().getDecorView().getHeight());
        ok.performClick();
        org.robolectric.Shadows.shadowOf(scope).receiveResult(sub, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(types).getResultIntent());
        withText(scope, "Confirm").performClick();
        AppDriver.settle(1500);
        assertEquals("501", u200.getString("service_type"));
        assertTrue(scope.isFinishing());

        Activity form = open(withText(verifyScreen(verify.getIntent()), "Corporate info"));
        Activity languages = open(withText(form, "Service language"));
        ((android.widget.CheckBox) languages.findViewById(lib.ut.AppResources.ResIds.L7)).setChecked(true);
        settingsIcon(languages.getWindow().getDecorView()).performClick();
        AppDriver.settle(1500);
        assertEquals("en,", u200.getString("service_language_en"));

        Activity address = open(withText(open(withText(verifyScreen(verify.getIntent()), "Corporate info")), "Company address"));
        pick(address, "Local country", 1, 2);
        pick(address, "City", 0, 1);
        withText(address, "Save").performClick();
        AppDriver.settle(1500);
        assertEquals("44", u200.getString("country"));
        assertEquals("4401", u200.getString("city"));

        withText(verifyScreen(verify.getIntent()), "Apply for certification").performClick();
        AppDriver.settle(1500);
        assertEquals("under review", 10, u200.getInt("state"));
        assertEquals("Apply authentication success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerRelease() throws Exception {
        Activity setup = open(settingsIcon(profileTab(new Activity[1])));
        withText(setup, "Check update").performClick();
        AppDriver.settle(1500);
        assertEquals("Latest version", ShadowToast.getTextOfLatestToast());
        JSONObject release = server.store.section("releases").getJSONObject("android");
        release.put("version", 99);
        withText(setup, "Check update").performClick();
        AppDriver.settle(1500);
        Intent offer = AppDriver.nextStarted(500);
        assertEquals("lib.ui.activity.dialog.UpdateDialogActivity", offer.getComponent().getClassName());
        assertEquals(99, ((lib.ut.model.Apk) offer.getSerializableExtra("data")).getNumber(lib.ut.model.Apk.ApkField.version));

        // the update waits for the storage permission, and goes on once it is granted
        Activity dialog = AppDriver.start(offer);
        dialog.findViewById(lib.ut.AppResources.ResIds.update_button).performClick();
        assertFalse(dialog.isFinishing());
        String storage = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(storage);
        dialog.onRequestPermissionsResult(102, new String[]{storage}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aCustomerBindsABankCardAndSeesItShown() throws Exception {
        View tab = profileTab(new Activity[1]);
        Activity card = open(tab.findViewById(R.id.publish_my_bank));
        java.util.List<EditText> rows = new java.util.ArrayList<>();
        editTexts(card.getWindow().getDecorView(), rows);
        String[] typed = {"Lin Wei", "Bank of China", "6217000000000002"};
        for (int i = 0; i < typed.length; i++) {
            rows.get(i).setText(typed[i]);
        }
        withText(card, "Save").performClick();
        AppDriver.dialog(1000).findViewById(R.id.dialog_tv_option2).performClick();
        AppDriver.settle(1500);
        JSONObject held = server.store.section("bank_cards").getJSONObject("100");
        assertEquals("Lin Wei", held.getString("card_user_name"));
        assertEquals("6217000000000002", held.getString("card_number"));
        assertTrue(card.isFinishing());
        java.util.List<String> shown = AppDriver.texts(open(tab.findViewById(R.id.publish_my_bank)));
        assertTrue(shown.toString(), shown.contains("Bank of China") && shown.contains("6217000000000002"));
    }

    private static void editTexts(View v, java.util.List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            editTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The last action at the right of the title bar (the profile tab's gear icon). */
    private static View settingsIcon(View tab) {
        ViewGroup bar = StartApp.find(tab, lib.ys.ex.TitleBarEx.class);
        ViewGroup right = (ViewGroup) bar.getChildAt(2);
        return right.getChildAt(right.getChildCount() - 1);
    }
}
