package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import lib.ut.chat.fragment.ConversationListFragment;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Messages and chat from the app's start: a one-to-one chat, the conversation list, demand-group
 * chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    private static final java.util.Map<String, android.app.Service> running = new java.util.HashMap<>();
    private static android.app.Application runningIn;

    /**
     * Runs the services the app has asked to start, as Android would: one instance a class,
     * created once, each start delivered to it.
     */
    static void services() {
        if (runningIn != AppDriver.app()) {
            running.clear();
            runningIn = AppDriver.app();
        }
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedService()) != null; ) {
            android.app.Service s = running.get(i.getComponent().getClassName());
            try {
                if (s == null) {
                    Class<? extends android.app.Service> c = Class.forName(i.getComponent().getClassName()).asSubclass(android.app.Service.class);
                    s = org.robolectric.Robolectric.buildService(c, i).create().get();
                    running.put(c.getName(), s);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            s.onStartCommand(i, 0, 1);
            AppDriver.settle(300);
        }
    }

    /** The user logs out and the process ends: its services stop. */
    @org.junit.After
    public void stopServices() {
        lib.ut.events.Dispatcher.getInstance().dispatch(4);
        for (android.app.Service s : running.values()) {
            s.onDestroy();
        }
        running.clear();
        lib.ut.model.Profile.getInstance().logout();
    }

    /** The chat screen a demand's chat list opens, as the demand detail starts it. */
    private static Activity demandChatList(Activity from, String groupId, String leaderId) {
        Intent i = new Intent(from, yt.co.app.activity.demand.DemandChatListActivity.class);
        i.putExtra("groupId", groupId).putExtra("chatLeaderId", leaderId).putExtra("groupName", "Port logistics")
                .putExtra("chatLeaderName", "Chen Ming");
        return AppDriver.start(i);
    }

    /** Types the text into the chat's input and sends it with the keyboard's send key. */
    static void send(Activity chat, String text) {
        EditText in = (EditText) chat.findViewById(R.id.et_chat_input);
        in.setText(text);
        in.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppDriver.settle(500);
    }

    /** The messages tab's conversation list. */
    static ConversationListFragment conversations(Activity main) {
        Fragment tab = AppDriver.selectTab(main, 3);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                return (ConversationListFragment) f;
            }
        }
        throw new AssertionError("no conversation list");
    }

    /** The texts of the shown text views under v (a list row, drawn outside a window). */
    static List<String> shown(View v, List<String> out) {
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).length() > 0) {
                out.add(((android.widget.TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                shown(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Each row's texts, and "(unread)" where its badge shows. */
    static List<String> rows(Fragment list) {
        ListView lv = StartApp.find(list.getView(), ListView.class);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            String s = String.join(" ", shown(row, new ArrayList<>()));
            View badge = row.findViewById(R.id.Nd);
            out.add(badge != null && badge.getVisibility() == View.VISIBLE ? s + " (unread)" : s);
        }
        return out;
    }

    /** Taps the messages tab's row that shows text and returns the screen it opens. */
    static Activity open(Activity main, String text) {
        Fragment tab = conversations(main);
        ListView lv = StartApp.find(tab.getView(), ListView.class);
        int i = 0;
        while (!rows(tab).get(i).contains(text)) {
            i++;
        }
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i + lv.getHeaderViewsCount(), 0);
        AppDriver.settle(1000); // a group's row joins the group on the server first
        Activity a = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(500);
        return a;
    }

    /** An IM call's answer: an error fails the test. */
    static class Fails implements TIMCallBack, com.tencent.imsdk.TIMValueCallBack<TIMMessage> {
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }

        public void onSuccess() {
        }

        public void onSuccess(TIMMessage m) {
        }
    }

    /** The IM server's account from sends a custom element (im_msg_type, content fields) to user to. */
    static void imCustom(String from, String to, int type, String content) throws Exception {
        TIMManager.getInstance().login(from, "", new Fails());
        String sub = "{\"im_msg_type\":" + type + ",\"im_msg_content\":" + content + "}";
        TIMCustomElem e = new TIMCustomElem();
        e.setData(("{\"cn\":" + sub + ",\"en\":" + sub + "}").getBytes("UTF-8"));
        TIMMessage m = new TIMMessage();
        m.addElement(e);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, to).sendMessage(m, new Fails());
        TIMManager.getInstance().logout(new Fails());
    }

    @Test
    public void aTextSentInAOneToOneChatShowsThereAndReachesThePeerUnread() throws Exception {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        services();
        demandChatList(main, "new_attract_7", "300").findViewById(R.id.single_layout).performClick();
        Activity chat = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.dialog(0).dismiss(); // the camera and microphone request, declined
        send(chat, "Hello there");
        assertTrue(AppDriver.texts(chat).contains("Hello there"));
        chat.finish();
        assertTrue(rows(conversations(main)).toString(), rows(conversations(main)).get(0).contains("Hello there"));

        // log out (event 4 ends the IM session), then the leader logs in on this device
        lib.ut.events.Dispatcher.getInstance().dispatch(4);
        lib.ut.model.Profile.getInstance().logout();
        while (AppDriver.nextStarted(0) != null) {
            // the screens the logout opened
        }
        main = AppDriver.loggedInMainScreen("13800000003", "secret300");
        services();
        List<String> rows = rows(conversations(main));
        assertTrue(rows.toString(), rows.get(0).contains("Hello there") && rows.get(0).endsWith("(unread)"));

        chat = open(main, "Hello there"); // the leader taps the conversation: its chat with the message
        assertTrue(AppDriver.texts(chat).toString(), AppDriver.texts(chat).contains("Hello there"));

        // the profile's "my messages" screen holds the same conversation list
        Activity messages = AppDriver.start(new Intent(main, yt.co.app.activity.me.MessageActivity.class));
        AppDriver.settle(500);
        assertTrue(AppDriver.texts(messages).toString(), AppDriver.texts(messages).contains("Hello there"));
    }

    @Test
    public void joinADemandGroupChatInItSeeItsMembersAndQuit() throws Exception {
        org.json.JSONArray members = server.store.section("groups").getJSONObject("new_attract_7").getJSONArray("members");
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        services();
        Activity list = demandChatList(main, "new_attract_7", "300");
        list.findViewById(R.id.group_layout).performClick();
        AppDriver.settle(1000);
        assertTrue(members.toString().contains("\"100\""));
        Activity group = AppDriver.start(AppDriver.nextStarted(1000));
        send(group, "Hello everyone");
        assertTrue(AppDriver.texts(group).contains("Hello everyone"));

        Activity detail = AppDriver.start(new Intent(group, yt.co.app.activity.demand.DemandGroupDetailActivity.class)
                .putExtra("id", "new_attract_7"));
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("Port logistics group") && texts.contains("2")
                && texts.contains("Chen Ming") && texts.contains("林伟"));
        detail.findViewById(R.id.apply_quit_group).performClick();
        AppDriver.settle(1000);
        assertEquals("[\"300\"]", members.toString());
        assertTrue(detail.isFinishing());
    }

    /** The user pulls the chat's list down, which loads older messages. */
    private static void pull(Activity chat) {
        ListView lv = StartApp.find(chat.getWindow().getDecorView(), ListView.class);
        long t = android.os.SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_MOVE, 50, 400, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, 50, 400, 0));
        AppDriver.settle(1000);
    }

    @Test
    public void aGroupChatShowsTheGroupsNameAndMessagesSentBeforeTheUserJoined() throws Exception {
        TIMManager.getInstance().login("300", "", new Fails());
        com.tencent.imsdk.TIMConversation park = TIMManager.getInstance().getConversation(TIMConversationType.Group, "new_park_8");
        park.sendMessage(new lib.ut.im.model.chat.msg.TextMessage("Who ships to Rotterdam?").getMessage(), new Fails());
        TIMMessage custom = new TIMMessage(); // a custom element, which the history holds too
        custom.addElement(new TIMCustomElem());
        park.sendMessage(custom, new Fails());
        TIMManager.getInstance().logout(new Fails());
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        services();
        demandChatList(main, "new_park_8", "300").findViewById(R.id.group_layout).performClick();
        AppDriver.settle(1000);
        Activity group = AppDriver.start(AppDriver.nextStarted(1000));
        send(group, "Hi, I just joined");
        group.finish();

        Activity chat = open(main, "科技园区群"); // the group's row, under the name the group was created with
        server.route("/api/message/get_history", r -> {
            throw new IllegalStateException("the history is down");
        });
        pull(chat);
        new standin.MessageRoutes(server.store).register(server); // back up: the next pull loads it
        pull(chat);
        List<String> texts = AppDriver.texts(chat);
        assertTrue(texts.toString(), texts.contains("Who ships to Rotterdam?") && texts.contains("Hi, I just joined"));

        lib.ut.im.model.observer.SignalNotifier.getInstance().notifyRefresh(1); // the IM login is back: reload
        AppDriver.settle(1000);
        ListView lv = StartApp.find(chat.getWindow().getDecorView(), ListView.class);
        View newest = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertTrue(shown(newest, new ArrayList<>()).contains("Hi, I just joined"));
    }

    /** A bid's notice names its demand's group; tapping it opens that group's chat. */
    private static Activity groupChatFromItsNotice() throws Exception {
        imCustom("service_im_identifier", "100", 2, "{\"title\":\"New bid\",\"content\":\"A provider bid\",\"im_id\":\"new_attract_7\",\"demand_id\":7}");
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        services();
        ListView lv = StartApp.find(open(main, "New bid").getWindow().getDecorView(), ListView.class);
        lv.performItemClick(lv.getChildAt(0), lv.getHeaderViewsCount(), 0);
        Activity chat = AppDriver.start(AppDriver.nextStarted(500));
        AppDriver.dialog(0).dismiss();
        return chat;
    }

    @Test
    public void aServiceOrderedInAGroupThatNamesNoDemandIsRefusedWithAMessage() throws Exception {
        Activity chat = groupChatFromItsNotice();
        chat.findViewById(R.id.btn_chat_more).performClick();
        ((View) DemandTest.find(chat.getWindow().getDecorView(), "Legal").getParent()).findViewById(R.id.iv_chat_action).performClick();
        Intent pick = AppDriver.nextStarted(500);
        Activity level2 = AppDriver.start(pick);
        Activity dialog = DemandTest.tapRow(level2.getWindow().getDecorView(), "Company registration");
        dialog.findViewById(lib.ut.AppResources.ResIds.confirm_button).performClick();
        org.robolectric.Shadows.shadowOf(level2).receiveResult(dialog.getIntent(), Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(dialog).getResultIntent());
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(level2).getResultIntent());
        assertEquals("error", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemAndNotifyMessagesOpenTheirOwnScreensAndTheirTargets() throws Exception {
        imCustom("system_im_identifier", "100", 1, "{\"title\":\"Demand approved\",\"content\":\"Your demand is online\",\"att_id\":\"7\"}");
        imCustom("service_im_identifier", "100", 2, "{\"title\":\"New bid\",\"content\":\"A provider bid\",\"im_id\":\"new_attract_7\",\"demand_id\":7}");
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        services();

        Activity system = open(main, "Demand approved");
        assertTrue(system instanceof lib.ut.im.activity.custom.ChatSystemActivity);
        assertTrue(AppDriver.texts(system).toString(), AppDriver.texts(system).contains("Your demand is online"));
        ListView lv = StartApp.find(system.getWindow().getDecorView(), ListView.class);
        lv.performItemClick(lv.getChildAt(0), lv.getHeaderViewsCount(), 0);
        Intent demand = AppDriver.nextStarted(500);
        assertEquals("yt.co.app.app.publish_demand_detail", demand.getAction());
        assertEquals("7", demand.getStringExtra("demand_id"));
        system.finish();

        Activity notify = open(main, "New bid");
        assertTrue(notify instanceof lib.ut.im.activity.custom.ChatNotifyActivity);
        lv = StartApp.find(notify.getWindow().getDecorView(), ListView.class);
        lv.performItemClick(lv.getChildAt(0), lv.getHeaderViewsCount(), 0);
        assertEquals("new_attract_7", AppDriver.nextStarted(500).getStringExtra("id"));
    }

    @Test
    public void aGroupChatOpenedFromItsNoticeListsTheGroupsMembers() throws Exception {
        Activity chat = groupChatFromItsNotice();
        for (Fragment f : ((android.support.v4.app.FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof lib.ut.im.frag.chat.ChatUnreadFrag) {
                f.getView().findViewById(R.id.chat_unread_iv_member).performClick();
            }
        }
        Activity members = AppDriver.start(AppDriver.nextStarted(500));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(members);
        assertTrue(texts.toString(), texts.contains("Chen Ming") && !texts.contains("林伟"));
    }

    @Test
    public void aChatPeerIsReportedFromTheChatsActions() throws Exception {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        demandChatList(main, "new_attract_7", "300").findViewById(R.id.single_layout).performClick();
        Activity chat = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.dialog(0).dismiss();
        ViewGroup actions = (ViewGroup) chat.findViewById(R.id.layout_chat_actions);
        View report = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            View a = actions.getChildAt(i);
            if (((TextView) a.findViewById(R.id.tv_chat_action)).getText().equals(chat.getString(R.string.i6_report))) {
                report = a.findViewById(R.id.iv_chat_action);
            }
        }
        report.performClick();
        Activity complaint = AppDriver.start(AppDriver.nextStarted(500));
        complaint.findViewById(R.id.Fn).performClick(); // no reason picked: nothing asked, nothing sent
        assertEquals(null, AppDriver.dialog(0));
        complaint.findViewById(R.id.b8).performClick();
        complaint.findViewById(R.id.Fn).performClick();
        AppDriver.dialog(500).findViewById(R.id.dialog_tv_hint).performClick();
        AppDriver.settle(500);
        assertEquals("[{\"come_uid\":\"100\",\"to_uid\":\"300\",\"type\":2,\"type_name\":\"Label\"}]",
                server.store.section("reports").getJSONArray("list").toString());
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void aSendThatFailsIsMarkedAndResentByATap() throws Exception {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        services();
        demandChatList(main, "new_attract_7", "300").findViewById(R.id.single_layout).performClick();
        Activity chat = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.dialog(0).dismiss();
        TIMManager.getInstance().failNextSend(6200); // the network drops for this send
        send(chat, "Are you there?");
        ListView list = StartApp.find(chat.getWindow().getDecorView(), ListView.class);
        View resend = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_chat_resend);
        assertEquals(View.VISIBLE, resend.getVisibility());

        resend.performClick();
        AppDriver.settle(500);
        resend = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_chat_resend);
        assertEquals(View.GONE, resend.getVisibility());
        assertTrue(AppDriver.texts(chat).contains("Are you there?"));
    }
}
