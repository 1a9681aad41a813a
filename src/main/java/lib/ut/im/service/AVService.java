/*
 * Runs as a service that listens on the app EventBus while it is alive and turns call events into
 * one-to-one signal messages sent to the other party of the current audio/video session. onEvent
 * reads the session info from AvManager, fills a Signal with both parties' details, and picks a
 * live_type from the event. sendSignal then wraps the signal with a profile push payload, sets the
 * offline push text based on that live_type, and sends it over the C2C conversation. The pushKey
 * field carries the payload from onEvent to sendSignal, so sendSignal relies on onEvent having set
 * it first.
 */
package lib.ut.im.service;

import android.content.Intent;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;

import app.av.AvManager;
import app.av.EventBus;

import lib.av.model.AVInfo;
import lib.ut.chat.ImMessageBuilder;
import lib.ut.im.activity.ChatSingleActivity;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.msg.SignalMessage;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.model.Profile;
import lib.ut.service.BaseService;
import lib.base.Logger2;
import lib.ys.model.ConfigBase;
import lib.ys.util.DateUtils;

public class AVService extends BaseService implements EventBus.EventHandler {
    /**
     * Profile bytes for the other party, rebuilt on every handled event just before sendSignal
     * attaches them to the message.
     */
    private byte[] pushKey;

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void handle(int eventType, Object data) {
        // Only event type 19 is handled here; its data must be a Profile, which opens the single
        // chat screen for that user.
        if (eventType == 19) {
            ChatSingleActivity.startWithProfile(AVService.this, (Profile) data);
        }
    }

    @Override
    public void onEvent(int eventType, Object data) {
        // Without an active session there is no one to signal, so events are dropped.
        ConfigBase avInfo = AvManager.getAvInfo();
        if (avInfo == null) {
            return;
        }
        // time_interval is the current time in seconds minus 10, e.g. 1,000,500 ms gives 1000 − 10
        // = 990.
        Signal signal = (Signal) new Signal().put(Signal.SignalField.group_id, "")
                .put(Signal.SignalField.video_type, AvManager.getMode())
                .put(Signal.SignalField.user_id, Profile.getInstance().getUid())
                .put(Signal.SignalField.user_name, Profile.getInstance().getRealName())
                .put(Signal.SignalField.header_url, Profile.getInstance().getHeaderUrl())
                .put(Signal.SignalField.other_uid, avInfo.getString(AVInfo.ProfileField.other_id))
                .put(Signal.SignalField.other_user_type, avInfo.getInt(AVInfo.ProfileField.other_user_type))
                .put(Signal.SignalField.other_name, avInfo.getString(AVInfo.ProfileField.other_name))
                .put(Signal.SignalField.other_url, avInfo.getString(AVInfo.ProfileField.other_avatar))
                .put(Signal.SignalField.room_id, avInfo.getString(AVInfo.ProfileField.room_id))
                .put(Signal.SignalField.time_interval, System.currentTimeMillis() / 1000 - 10);
        // Event 0 marks an invitation (live_type 0). Event 1 records the formatted call duration
        // and picks live_type 1 for a nonzero duration or 2 for zero. Any other event returns
        // before pushKey is built or anything is sent.
        switch (eventType) {
            case 0:
                signal.put(Signal.SignalField.live_type, 0);
                break;
            case 1:
                long duration = AvManager.getAvInfo().getLong(AVInfo.ProfileField.duration);
                signal.put(Signal.SignalField.video_during, DateUtils.formatDate(duration, "mm:ss"));
                if(duration!=0)
                    signal.put(Signal.SignalField.live_type, 1);
                else
                    signal.put(Signal.SignalField.live_type, 2);
                break;
            default:
                return;
        }
        pushKey = ImMessageBuilder.buildProfileBytes(avInfo.getString(AVInfo.ProfileField.other_name), avInfo.getString(AVInfo.ProfileField.other_avatar), "0", "100");
        sendSignal(signal);
    }

    protected void sendSignal(Signal signal) {
        TIMMessage message = new SignalMessage(signal).getMessage();
        // The profile payload built in onEvent is added as a custom element next to the signal.
        ImMessageBuilder.addCustomElement(message, pushKey);

        //离线推送设置
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setEnabled(true);
        // The offline push text depends on live_type. Value 2 gives a cancel notice prefixed by
        // the sender's name, 1 gives a call-ended notice, and 0 gives an invitation naming video
        // when video_type is 1 and audio otherwise.
        switch (signal.getInt(Signal.SignalField.live_type)) {
            case 2:
                settings.setDescr(signal.getString(Signal.SignalField.user_name)+"通话取消");
                break;
            case 1:
                settings.setDescr("通话结束");
                break;
            case 0:
                String chatType = signal.getInt(Signal.SignalField.video_type) == 1 ? "视频聊天" : "音频聊天";
                settings.setDescr(signal.getString(Signal.SignalField.user_name)+"邀请你" + chatType);
                break;
        }
        TIMMessageOfflinePushSettings.IOSSettings iosSettings = settings.getIosSettings();
        iosSettings.setBadgeEnabled(true);
        iosSettings.setSound("/path/to/sound/file");
        settings.setIosSettings(iosSettings);
        message.setOfflinePushSettings(settings);
        message.setTimestamp(System.currentTimeMillis());

        // The recipient is read again from AvManager here instead of from the signal's other_uid;
        // a refresh notice goes out only after the send succeeds.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, AvManager.getAvInfo().getString(AVInfo.ProfileField.other_id))
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        Logger2.logError(TAG, "onError: desc = " + s);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Logger2.logError(TAG, "onSuccess()" + timMessage);
                        SignalNotifier.getInstance().notifyRefresh(1);
                    }
                });
        // Local observers receive the message right away, before the send callback reports its
        // result.
        SignalNotifier.getInstance().notifyMessage(2, message);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here and removal in onDestroy bound event delivery to the service's
        // lifetime.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
