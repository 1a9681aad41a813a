package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import lib.av.activity.AVActivity;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.msg.SignalMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice calls from a one-to-one chat: the caller's calling screen, the callee's invite and its
 * decline, carried as IM signals. Each test is one device; the other side's device is played
 * through the IM stand-in with the signal its AVService sends.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Before
    public void serve() {
        AppDriver.server();
        // The permissions the call screen asks for are granted before any test starts the call.
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        // Stops the services ChatTest.services() started so they do not outlive the test.
        new ChatTest().stopServices();
    }

    /**
     * The other side's device sends a voice call signal (live_type: 0 invites, 2 cancels) from user
     * from to user to; the IM stand-in has one user a process, so from logs in for the send only.
     */
    private static void signal(String from, String fromName, String to, int liveType) {
        // time_interval is in seconds since the epoch, set 10 seconds back. The room id is derived
        // from the sender, e.g. "room_300".
        Signal s = (Signal) new Signal().put(Signal.SignalField.live_type, liveType)
                .put(Signal.SignalField.video_type, 0)
                .put(Signal.SignalField.user_id, from)
                .put(Signal.SignalField.user_name, fromName)
                .put(Signal.SignalField.room_id, "room_" + from)
                .put(Signal.SignalField.time_interval, System.currentTimeMillis() / 1000 - 10);
        // Remembered so this device's user logs back in once the send is done.
        String self = lib.ut.model.Profile.getInstance().getUid();
        TIMManager.getInstance().login(from, "", new ChatTest.Fails());
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, to).sendMessage(new SignalMessage(s).getMessage(), new ChatTest.Fails());
        // Without this login the process would stay logged in as the sender and miss signals for
        // its own user.
        TIMManager.getInstance().login(self, "", new ChatTest.Fails());
        // Lets the delivered signal reach the app before the test checks its effects.
        AppDriver.settle(500);
    }

    /** The live_type of the newest message in this user's conversation with peer (a call signal). */
    private static int lastSignal(String peer) {
        TIMMessage m = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg();
        // The newest message must be a signal message; its live_type is read from it.
        return new SignalMessage(m).getSignal().getInt(Signal.SignalField.live_type);
    }

    /** The chat's action (voice call, video call, report...) with this label. */
    private static View action(Activity chat, int label) {
        ViewGroup actions = (ViewGroup) chat.findViewById(R.id.layout_chat_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            View a = actions.getChildAt(i);
            if (((TextView) a.findViewById(R.id.tv_chat_action)).getText().equals(chat.getString(label))) {
                // Returns the icon, which takes the click, not the label.
                return a.findViewById(R.id.iv_chat_action);
            }
        }
        throw new AssertionError("no action " + chat.getString(label));
    }

    @Test
    public void aVoiceCallFromAChatRingsThePeerAndEndsWhenThePeerDeclines() throws Exception {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        ChatTest.services();
        // chatLeaderId "300" is the peer the one-to-one chat opens with.
        Intent i = new Intent(main, yt.co.app.activity.demand.DemandChatListActivity.class);
        i.putExtra("groupId", "new_attract_7").putExtra("chatLeaderId", "300").putExtra("groupName", "Port logistics")
                .putExtra("chatLeaderName", "Chen Ming");
        AppDriver.start(i).findViewById(R.id.single_layout).performClick();
        Activity chat = AppDriver.start(AppDriver.nextStarted(1000));
        action(chat, R.string.i6_audio_call).performClick();
        Activity call = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(500);
        List<String> texts = AppDriver.texts(call);
        assertTrue(texts.toString(), texts.contains(call.getString(R.string.av_status_calling)));
        // 0 is an invite, so the call went out as an invite to the peer.
        assertEquals(0, lastSignal("300")); // the invite, sent to the peer

        signal("300", "Chen Ming", "100", 2); // the peer declines
        assertTrue(call.isFinishing()); // the caller's call screen closes
    }

    @Test
    public void aCallInviteRingsAndItsHangUpTellsTheCaller() throws Exception {
        // This device is the callee, 300.
        AppDriver.loggedInMainScreen("13800000003", "secret300");
        ChatTest.services();
        signal("100", "Li Hua", "300", 0); // the caller's device invites
        Activity call = AppDriver.start(AppDriver.nextStarted(1000));
        List<String> texts = AppDriver.texts(call);
        assertTrue(texts.toString(), texts.contains("Li Hua") && texts.contains(call.getString(R.string.av_status_audio_invite)));
        call.findViewById(R.id.av_btn_hang_up).performClick(); // declined
        AppDriver.settle(500);
        assertTrue(call.isFinishing());
        // 2 is a cancel, sent back to the caller 100.
        assertEquals(2, lastSignal("100")); // the caller is told: cancelled
    }
}
