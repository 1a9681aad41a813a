package yt.co.app;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import lib.utsns.ui.contact.CntctsActivity;
import lib.utsns.ui.detail.DtlActivity;
import lib.utsns.ui.edit.cmt.EdtCmtActivity;
import lib.utsns.ui.edit.dnmc.EdtDynmcActivity;
import lib.utsns.ui.edit.rpst.EdtRpstDynmcActivity;
import lib.utsns.ui.edit.rply.EdtRplyActivity;
import lib.utsns.ui.msg.cmt.MsgCmtListActivity;
import lib.utsns.ui.msg.up.MsgUpListActivity;
import lib.utsns.ui.report.ReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The SNS timeline (from the profile tab) and the contacts (from the profile header), as the
 * customer 100 uses them against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsTest {

    private Activity main;

    /** Starts the server with its SNS data as seeded, whatever earlier tests wrote. */
    @Before
    public void serve() throws Exception {
        standin.Store store = AppDriver.server().store;
        JSONObject seed = standin.Store.load().section("sns");
        synchronized (store) {
            JSONObject sns = store.section("sns");
            for (JSONArray keys = sns.names(); keys != null && keys.length() > 0; keys = sns.names()) {
                sns.remove(keys.getString(0));
            }
            for (java.util.Iterator<String> k = seed.keys(); k.hasNext(); ) {
                String key = k.next();
                sns.put(key, seed.get(key));
            }
        }
    }

    private android.support.v4.app.Fragment profile;

    /** The profile tab of the logged-in customer. */
    private View profileTab() {
        main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        profile = AppDriver.selectTab(main, 4);
        return profile.getView();
    }

    /**
     * Taps a row of the profile tab. The tab's header binding sets no listener on the rows, so
     * the tab's own click handler is given the tap.
     */
    private Activity openFromProfile(int row) {
        View v = profileTab().findViewById(row);
        ((View.OnClickListener) profile).onClick(v);
        Activity a = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        return a;
    }

    /** Taps the view and opens the screen it starts. */
    private static Activity open(View v) {
        v.performClick();
        Activity a = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        return a;
    }

    /** The timeline as the profile tab's "Timeline" row opens it. */
    private Activity timeline() {
        return openFromProfile(R.id.rl_timeline);
    }

    private static View find(View root, int id) {
        return root.findViewById(id);
    }

    /** The first shown text view under the root whose text is the given one. */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the tab whose label shows the text; the screen's pager scrolls to its page as frames pass. */
    private static void tab(Activity a, String label) {
        ((View) text(decor(a), label).getParent()).performClick();
        android.support.v4.view.ViewPager pager = StartApp.find(decor(a), android.support.v4.view.ViewPager.class);
        for (int frame = 0; frame < 60; frame++) {
            pager.computeScroll();
            AppDriver.idle(16);
        }
        AppDriver.settle(1500);
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Types into the edit screen's box and taps its title bar's send button. */
    private static void send(Activity edit, int box, String words) {
        ((EditText) edit.findViewById(box)).setText(words);
        edit.findViewById(R.id.tv_right).performClick();
        AppDriver.settle(1500);
    }

    private static JSONArray stored(String list) {
        return AppDriver.server().store.section("sns").optJSONArray(list);
    }

    /** The row of the timeline's list at the position. */
    private static View row(Activity sns, int i) {
        return StartApp.find(decor(sns), RecyclerView.class, true).getChildAt(i);
    }

    @Test
    public void aPostedDynamicShowsAtTheTopOfTheTimeline() {
        Activity sns = timeline();
        List<String> before = AppDriver.texts(sns);
        assertTrue(before.toString(), before.contains("寻找新能源项目的合作伙伴。"));
        Activity edit = open(text(decor(sns), "Publish"));
        assertEquals(EdtDynmcActivity.class, edit.getClass());
        send(edit, R.id.edit_content, "Looking for a partner in Vietnam");
        assertTrue(edit.isFinishing());
        assertEquals("Looking for a partner in Vietnam", ((TextView) find(row(sns, 0), R.id.tl_pic_content)).getText().toString());
        JSONObject post = stored("posts").optJSONObject(stored("posts").length() - 1);
        assertEquals("100", post.optString("uid"));
    }

    @Test
    public void commentsLikesAndRepostsChangeTheDetailsCountsAndLists() {
        Activity sns = timeline();
        Activity detail = open(row(sns, 0));
        assertEquals(DtlActivity.class, detail.getClass());
        assertTrue(AppDriver.texts(detail).containsAll(java.util.Arrays.asList("寻找新能源项目的合作伙伴。", "Comments 1", "Likes 1", "Reposts 0")));

        Activity comment = open(find(decor(detail), R.id.tl_comment_layout));
        assertEquals(EdtCmtActivity.class, comment.getClass());
        send(comment, R.id.input, "Which province?");
        AppDriver.settle(1000);
        tab(detail, "Comments 2");
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).containsAll(java.util.Arrays.asList("Comments 2", "Which province?")));

        find(decor(detail), R.id.tl_like_layout).performClick();
        AppDriver.settle(1500);
        tab(detail, "Likes 2");
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("林伟"));

        Activity repost = open(find(decor(detail), R.id.tl_repost_layout));
        assertEquals(EdtRpstDynmcActivity.class, repost.getClass());
        send(repost, R.id.et_content, "Worth a look");
        AppDriver.settle(1000);
        tab(detail, "Reposts 1");
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("Worth a look"));
    }

    @Test
    public void anotherMembersPostIsReported() {
        Activity sns = timeline();
        Activity report = open(text(decor(sns), "Report"));
        assertEquals(ReportActivity.class, report.getClass());
        report.findViewById(R.id.report_submit).performClick();
        AppDriver.settle(1500);
        assertTrue(report.isFinishing());
        JSONObject r = stored("reports").optJSONObject(0);
        assertEquals("p2", r.optString("post_id"));
        assertEquals("Spam or advertising", r.optString("content"));
    }

    @Test
    public void theContactsShowFriendsAndFollowedMembers() {
        Activity contacts = openFromProfile(R.id.profile_header_layout_scan2);
        assertEquals(CntctsActivity.class, contacts.getClass());
        assertTrue(AppDriver.texts(contacts).toString(), AppDriver.texts(contacts).contains("Global Advisory Ltd"));
        tab(contacts, "Visitors");
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(contacts).toString(), AppDriver.texts(contacts).containsAll(java.util.Arrays.asList("Binhai Science Park", "Chen Ming")));
    }

    @Test
    public void othersCommentsOnMyPostsAreListed() {
        Activity messages = open(find(decor(timeline()), R.id.comment_messages));
        assertEquals(MsgCmtListActivity.class, messages.getClass());
        assertTrue(AppDriver.texts(messages).toString(), AppDriver.texts(messages).contains("可以详细聊聊。"));
    }

    @Test
    public void anEmptyPostOrCommentIsRefusedBeforeAnyRequest() {
        Activity sns = timeline();
        int posts = stored("posts").length();
        Activity edit = open(text(decor(sns), "Publish"));
        send(edit, R.id.edit_content, "   ");
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(posts, stored("posts").length());

        int comments = stored("comments").length();
        Activity comment = open(find(row(sns, 0), R.id.tl_comment_layout));
        send(comment, R.id.input, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, stored("comments").length());
    }

    @Test
    public void deletingACommentRemovesItFromTheListAndTheCount() {
        Activity detail = open(row(timeline(), 0));
        send(open(find(decor(detail), R.id.tl_comment_layout)), R.id.input, "A comment to take back");
        AppDriver.settle(1000);
        tab(detail, "Comments 2");
        AppDriver.settle(1500);
        ((View) text(decor(detail), "A comment to take back").getParent().getParent()).performClick();
        Dialog menu = AppDriver.dialog(1000);
        // the menu's second row: delete, on one's own comment
        ((ViewGroup) menu.findViewById(R.id.list_item_title).getParent().getParent()).getChildAt(1).performClick();
        AppDriver.idle(500);
        Dialog confirm = AppDriver.dialog(1000);
        text(confirm.getWindow().getDecorView(), "Delete").performClick();
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("Comments 1"));
        assertFalse(AppDriver.texts(detail).contains("A comment to take back"));
    }

    /** A provider's page, opened by the action the service lists use, shows that member's posts only. */
    @Test
    public void anotherMembersPageShowsTheirTimeline() {
        AppDriver.loggedInMainScreen("13800000001", "secret100");
        Activity page = AppDriver.start(new android.content.Intent("yt.co.app.app.user_preview").putExtra("id", "200").putExtra("userType", 1));
        AppDriver.settle(1500);
        List<String> shown = AppDriver.texts(page);
        assertTrue(shown.toString(), shown.contains("本周开放东南亚公司注册咨询名额。"));
        assertFalse(shown.contains("寻找新能源项目的合作伙伴。"));
    }

    @Test
    public void othersLikesOfMyPostsAreListedAndOpenThePost() {
        Activity likes = open(find(decor(timeline()), R.id.like_messages));
        assertEquals(MsgUpListActivity.class, likes.getClass());
        assertTrue(AppDriver.texts(likes).toString(), AppDriver.texts(likes).containsAll(java.util.Arrays.asList("Global Advisory Ltd", "寻找新能源项目的合作伙伴。")));
        Activity detail = open(row(likes, 0));
        assertEquals(DtlActivity.class, detail.getClass());
        assertTrue(AppDriver.texts(detail).contains("Likes 1"));
    }

    @Test
    public void aReplyToACommentShowsUnderIt() throws Exception {
        Activity detail = open(row(timeline(), 0));
        tab(detail, "Comments 1");
        ((View) text(decor(detail), "可以详细聊聊。").getParent().getParent()).performClick();
        Dialog menu = AppDriver.dialog(1000);
        // the menu's first row: reply
        ((ViewGroup) menu.findViewById(R.id.list_item_title).getParent().getParent()).getChildAt(0).performClick();
        Activity reply = AppDriver.start(AppDriver.nextStarted(1000));
        assertEquals(EdtRplyActivity.class, reply.getClass());
        send(reply, R.id.edit_content, "Happy to, call me");
        assertTrue(reply.isFinishing());
        JSONObject r = stored("comments").getJSONObject(stored("comments").length() - 1);
        assertEquals("c3", r.getString("comment_id"));
        assertEquals("u400", r.getString("to_uid"));
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).toString().contains("Happy to, call me"));
    }

    @Test
    public void aPostWithAPictureUploadsItAndShowsItsUrl() throws Exception {
        java.io.File f = new java.io.File(AppDriver.app().getCacheDir(), "site.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity sns = timeline();
        Activity edit = open(text(decor(sns), "Publish"));
        // the add cell opens the picker, which answers the chosen picture's path
        android.widget.GridView grid = StartApp.find(decor(edit), android.widget.GridView.class);
        grid.getChildAt(0).findViewById(R.id.pic_image).performClick();
        android.content.Intent pick = AppDriver.nextStarted(1000);
        assertEquals(lib.ut.activity.photo.PhotoSourcePickActivity.class.getName(), pick.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("images", new java.util.ArrayList<>(java.util.Arrays.asList(f.getAbsolutePath()))));
        AppDriver.idle(200);
        assertEquals(2, grid.getAdapter().getCount());
        send(edit, R.id.edit_content, "Our new site");
        for (int t = 0; t < 30 && !edit.isFinishing(); t++) {
            AppDriver.settle(100);
        }
        JSONObject post = stored("posts").getJSONObject(stored("posts").length() - 1);
        String url = post.getJSONArray("pics").getJSONObject(0).getString("url");
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertEquals("100", AppDriver.server().store.section("files").getJSONObject(name).getString("uid"));
        AppDriver.settle(1000);
        assertEquals("Our new site", ((TextView) find(row(sns, 0), R.id.tl_pic_content)).getText().toString());
        assertEquals(1, StartApp.find(row(sns, 0), lib.utsns.common.view.nine.LGNineGrideView.class).getChildCount());
    }

    /** The names on the contacts' Following tab, as the profile header opens them. */
    private List<String> following() {
        ((View.OnClickListener) profile).onClick(profile.getView().findViewById(R.id.profile_header_layout_scan2));
        Activity contacts = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        tab(contacts, "Following");
        List<String> shown = AppDriver.texts(contacts);
        contacts.finish();
        return shown;
    }

    @Test
    public void aMemberFollowedFromTheirPageShowsInTheContactsUntilUnfollowed() {
        profileTab();
        List<String> shown = following();
        assertTrue(shown.toString(), shown.contains("Binhai Science Park"));
        assertFalse("a fan is not followed", shown.contains("Chen Ming"));
        lib.ut.util.PageRouter.openShop(main, 100, "500", "");
        Activity page = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1000);
        page.findViewById(R.id.btn_favorite).performClick();
        AppDriver.settle(1500);
        shown = following();
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Zhou Jie", "Binhai Science Park")));
        page.findViewById(R.id.btn_favorite).performClick();
        AppDriver.settle(1500);
        assertFalse(following().contains("Zhou Jie"));
    }

    @Test
    public void deletingOnesOwnPostTakesItAndItsCommentsAway() {
        Activity sns = timeline();
        text(row(sns, 0), "Delete").performClick();
        Dialog confirm = AppDriver.dialog(1000);
        text(confirm.getWindow().getDecorView(), "Delete").performClick();
        AppDriver.settle(1500);
        assertFalse(AppDriver.texts(sns).contains("寻找新能源项目的合作伙伴。"));
        assertFalse(stored("posts").toString().contains("\"p4\""));
        assertFalse(stored("comments").toString().contains("\"p4\""));
    }
}
