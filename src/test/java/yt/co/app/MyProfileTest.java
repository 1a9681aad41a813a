package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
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

    @After
    public void logOut() {
        Profile.getInstance().logout();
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
        assertEquals("lin wei", account("u100").getString("user_name"));
        try {
            dismissDialog();
            View again = AppDriver.selectTab(AppDriver.toMainScreen(), 4).getView();
            assertEquals("lin wei", ((TextView) again.findViewById(R.id.profile_header_tv_name)).getText().toString());
        } finally {
            account("u100").put("user_name", "lin");
        }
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
        assertEquals("u100", sent.getString("uid"));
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
    public void followingAMemberCountsOnTheProfileTab() throws Exception {
        Activity[] main = new Activity[1];
        View tab = profileTab(main);
        assertEquals("0", ((TextView) tab.findViewById(R.id.profile_attention)).getText().toString());
        lib.ut.util.PageRouter.openShop(main[0], 200, "u200", "");
        Activity page = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1000);
        page.findViewById(R.id.btn_favorite).performClick();
        AppDriver.settle(1500);
        assertEquals("Favorited", ((TextView) page.findViewById(R.id.btn_favorite)).getText().toString());
        assertEquals("u200", account("u100").getJSONArray("favorites").getString(0));
        try {
            dismissDialog();
            View again = AppDriver.selectTab(AppDriver.toMainScreen(), 4).getView();
            assertEquals("1", ((TextView) again.findViewById(R.id.profile_attention)).getText().toString());
        } finally {
            account("u100").remove("favorites");
            account("u100").remove("attention");
        }
    }

    private static void dismissDialog() {
        android.app.Dialog d = AppDriver.dialog(0);
        if (d != null) {
            d.dismiss();
        }
    }

    /** The gear icon at the right of the profile tab's title bar. */
    private static View settingsIcon(View tab) {
        ViewGroup bar = StartApp.find(tab, lib.ys.ex.TitleBarEx.class);
        ViewGroup right = (ViewGroup) bar.getChildAt(2);
        return right.getChildAt(right.getChildCount() - 1);
    }
}
