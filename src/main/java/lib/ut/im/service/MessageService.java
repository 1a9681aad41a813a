/*
 * Receives incoming IM messages while the service is alive, routing each one from another user
 * through call-signal handling, custom-element handling, observer dispatch, an optional system
 * notification and event-channel notifications. The message listener is added in onCreate and
 * removed in onDestroy, so messages reach this code only between those calls. handleSignal can
 * consume a signal message outright or start a call screen. Custom elements change shared state:
 * the Profile singleton, the cached invite in ConfigPrefs, and events for other screens. Whether
 * the app is in the foreground, via ForegroundTracker, decides whether invites are cached and
 * whether a notification is posted.
 */
package lib.ut.im.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;

import app.av.EventBus;

import java.util.List;
import java.util.Random;

import lib.av.activity.AVActivity;
import lib.ut.core.ImIds;
import lib.ut.chat.ImMessageBuilder;
import lib.ut.chat.ForegroundTracker;
import lib.ut.events.EventHub;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.activity.custom.ChatNotifyActivity;
import lib.ut.im.activity.custom.ChatSystemActivity;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.ChatCustom;
import lib.ut.im.model.chat.ConversationItem;
import lib.ut.im.model.chat.msg.MessageFactory;
import lib.ut.im.model.chat.msg.MessageItem;
import lib.ut.im.model.chat.msg.SignalMessage;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.service.BaseService;
import lib.ut.util.NotificationUtil;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.util.NotificationUtils;
import lib.ys.util.StringUtils;
import lib.ys.resource.ResourceUtil;

public class MessageService extends BaseService implements TIMMessageListener, TIMRefreshListener {
    /**
     * No per-intent work is done here; the messages arrive through the listener registered in
     * onCreate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is tied to the service lifecycle, and onDestroy removes the same instance.
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the SDK from calling into a destroyed service.
        TIMManager.getInstance().removeMessageListener(this);
    }

    /**
     * Messages are handled one at a time in list order, and messages sent by this user are skipped
     * entirely. Every other message goes through the same steps unless handleSignal consumes it.
     * The index i is used later so that a call notification is built only for the last message of
     * the batch.
     */
    @Override
    public boolean onNewMessages(final List<TIMMessage> msgList) {
        for (int i = 0; i < msgList.size(); i++) {
            final TIMMessage msg = msgList.get(i);
            if (!msg.isSelf()) {
                final MessageItem messageItem = MessageFactory.create(msg);
                // 信令消息处理
                if (messageItem instanceof SignalMessage) {
                    final SignalMessage signalMessage = (SignalMessage) messageItem;
                    // A true result skips only this message; later messages in msgList are still
                    // handled.
                    if (handleSignal(signalMessage, msg.getConversation().getPeer()))
                        continue;
                }
                // 自定义消息处理
                else {
                    // Each custom element of a non-signal message is parsed on its own, so one
                    // message can trigger several of the type cases below.
                    for (int j = 0; j < msg.getElementCount(); j++) {
                        final TIMElem elem = msg.getElement(j);
                        if (elem.getType() == TIMElemType.Custom) {
                            Logger2.logError(TAG, "onNewMessages()type = custom");
                            final TIMCustomElem customElem = (TIMCustomElem) elem;
                            final ChatCustom pkg = ChatCustom.parse(customElem.getData());
                            // An element whose data does not parse is skipped, and the remaining
                            // elements are still examined.
                            if (pkg == null)
                                continue;
                            final int type = pkg.getInt(ChatCustom.CustomField.im_msg_type);
                            Logger2.logError(TAG, "onNewMessages: type = " + type);
                            final String id = pkg.getString(ChatCustom.CustomField.main_uid);
                            Logger2.logError(TAG, "onNewMessages: main_uid = " + id);
                            boolean isRead = messageItem.getTimMessage().isRead();
                            Logger2.logError(TAG, "onNewMessages: isRead = " + isRead);
                            switch (type) {
                                case 3:
                                    sendEvent(10);
                                    break;
                                case 4:
                                    // State 1 is written and saved before event 11 is sent, so
                                    // listeners reading Profile see the new value.
                                    Profile.getInstance().putValue(Profile.ProfileProperty.state, 1);
                                    Profile.getInstance().save();
                                    sendEvent(11);
                                    break;
                                case 5:
                                    Profile.getInstance().putValue(Profile.ProfileProperty.state, 2);
                                    Profile.getInstance().save();
                                    sendEvent(11);
                                    break;
                                // A pending invite is acted on only while the message is unread,
                                // and is then marked read. In the foreground it is sent as event
                                // 22 with the parsed package. In the background it is stored under
                                // "invite_info" for later pickup.
                                case 6:
                                    //收到邀请
                                    if (!messageItem.getTimMessage().isRead()) {
                                        //判断是否登录了
                                        if (!ForegroundTracker.getInstance().isForeground()) {
                                            //未登录时先缓存邀请信息
                                            ConfigPrefs.getInstance().put("invite_info", pkg);
                                        } else {
                                            //已登录则直接发送邀请事件
                                            sendEventWithData(22, pkg);
                                        }
                                        //主动设置信息设置为已读
                                        TIMManager.getInstance().getConversation(messageItem.getTimMessage().getConversation().getType(),
                                                "system_im_identifier").setReadMessage(messageItem.getTimMessage(), new TIMCallBack() {
                                            // A failure to mark the invite as read is only logged;
                                            // the invite has already been delivered or cached by
                                            // this point.
                                            @Override
                                            public void onError(int i, String s) {
                                                Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                Log.d(TAG, "setReadMessage success!");
                                            }
                                        });
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                }
                // Every message not consumed by handleSignal reaches this dispatch, including
                // signal and custom messages.
                Logger2.logError(TAG, "onNewMessages()");
                SignalNotifier.getInstance().dispatch(2, msg);

                // 显示通知
                if (!ForegroundTracker.getInstance().isForeground()) {
                    final ConversationItem item = new ConversationItem(msg);
                    String id = item.getPeer();

                    final Context context = AppEx.getCurrentContext();
                    String title = item.getName();
                    String text = item.getSummary();
                    String ticker = ResourceUtil.getString(ImIds.Strings.new_message_ticker);

                    Intent intent = null;
                    int notifyId;

                    final boolean isSystem = id.equals("system_im_identifier");
                    final boolean isService = id.equals("service_im_identifier");

                    boolean isNotify = true;

                    if (isSystem) {
                        // The fixed id 100 makes each new system message replace the previous
                        // system notification.
                        notifyId = 100;
                        intent = ChatSystemActivity.newIntent(context, item.getPeer(), item.getType());
                        for (int j = 0; j < msg.getElementCount(); j++) {
                            final TIMElem elem = msg.getElement(j);
                            if (elem.getType() == TIMElemType.Custom) {
                                final TIMCustomElem customElem = (TIMCustomElem) elem;
                                final ChatCustom pkg = ChatCustom.parse(customElem.getData());
                                if (pkg == null)
                                    continue;
                                int msgType = pkg.getInt(ChatCustom.CustomField.im_msg_type);
                                // For custom type 8 with a non-empty contract_id, the intent
                                // becomes a group chat on im_id with demand_id. If several
                                // elements match, the last one wins.
                                if (msgType == 8) {
                                    String contractId = pkg.getString(ChatCustom.CustomField.contract_id);
                                    if (!StringUtils.isEmpty(contractId)) {
                                        intent = ChatActivity.createChatIntent(MessageService.this, pkg.getString(ChatCustom.CustomField.im_id), TIMConversationType.Group, 0, pkg.getInt(ChatCustom.CustomField.demand_id));
                                    }
                                }
                            }
                        }
                    } else if (isService) {
                        // A random id gives each service message its own notification, unlike the
                        // fixed ids of the other branches.
                        notifyId = new Random().nextInt();
                        intent = ChatNotifyActivity.newIntent(context, item.getPeer(), item.getType());
                    } else {
                        // The call prompt needs all of these: a C2C conversation, a signal
                        // message, live_type 0, and the last position in the batch.
                        if (item.getType() == TIMConversationType.C2C && messageItem instanceof SignalMessage && i == msgList.size() - 1) {  //显示通话通知只在最后一条通话情况下显示
                            Signal signal = ((SignalMessage) messageItem).getSignal();
                            if (signal != null && signal.getInt(Signal.SignalField.live_type) == 0) {
                                // The age in seconds is now/1000 minus time_interval. For example,
                                // now 1000 and time_interval 950 give 50, which is at most 60, so
                                // the call prompt is used; 70 seconds would fall back to the chat
                                // intent.
                                if (System.currentTimeMillis() / 1000 - signal.getLong(Signal.SignalField.time_interval) <= 60) {
                                    if (signal.getInt(Signal.SignalField.video_type) == 1) {
                                        text = ResourceUtil.getString(ImIds.Strings.video_call_invite);
                                        ticker = ResourceUtil.getString(ImIds.Strings.video_call_invite);
                                        intent = AVActivity.buildIntent(context, ImMessageBuilder.buildAVInfo(signal), 1);
                                    } else {
                                        text = ResourceUtil.getString(ImIds.Strings.voice_call_invite);
                                        ticker = ResourceUtil.getString(ImIds.Strings.voice_call_invite);
                                        intent = AVActivity.buildIntent(context, ImMessageBuilder.buildAVInfo(signal), 3);
                                    }
                                    // Clearing isNotify keeps the call intent instead of replacing
                                    // it with the chat intent below. The notification id stays 103
                                    // either way.
                                    isNotify = false;
                                }
                            }
                        }
                        if (isNotify) {
                            intent = ChatActivity.createChatIntentWithDemandId(context, id, item.getType(), 1, id);
                        }
                        notifyId = 103;
                    }
                    // Every branch above assigns intent, so it is non-null here. NEW_TASK is added
                    // because the activity is started from a notification outside any activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtils.buildAndNotify(notifyId, NotificationUtil.buildNotificationWithText(context, intent, ImIds.Icons.notification_icon, title, text, ticker));
                }
                // 事件通知
                EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
                EventHub.getInstance().notifyListeners(EventHub.Channel2.main);
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Observers are notified with code 1 and no payload, unlike onRefreshConversation, which
        // dispatches the same code with the list.
        SignalNotifier.getInstance().notifyObservers(1);
    }

    /**
     * 会话列表更新时回调
     *
     * @param conversations 会话列表
     */
    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        SignalNotifier.getInstance().dispatch(1, conversations);
    }

    /**
     * 处理操作信令
     *
     * @return 返回true, 不处理此消息
     */
    private boolean handleSignal(SignalMessage signalMessage, String id) {
        final Signal signal = signalMessage.getSignal();
        if (signal != null) {
            int type = signal.getInt(Signal.SignalField.live_type);
            if (type == 101) {
                SignalNotifier.getInstance().dispatch(101, signal);
                return true;
            } else if (type == 102) {
                SignalNotifier.getInstance().dispatch(102, signal);
                return true;
            }
            // 发起语音/视频请求
            if (signal.getInt(Signal.SignalField.live_type) == 0) {
                // In the background, or while a call screen is already running, no call screen is
                // opened. The caller's notification branch may then build the call notification
                // instead.
                if (!ForegroundTracker.getInstance().isForeground() || AVActivity.isRunning()) {
                    return false;
                }
                // 超时60s,不处理
                if (System.currentTimeMillis() / 1000 - signal.getLong(Signal.SignalField.time_interval) > 60){
                    return false;
                }
                // video_type 1 opens the call screen in mode 1; any other value uses mode 3.
                if (signal.getInt(Signal.SignalField.video_type) == 1) {
                    AVActivity.start(this, ImMessageBuilder.buildAVInfo(signal), 1);
                } else {
                    AVActivity.start(this, ImMessageBuilder.buildAVInfo(signal), 3);
                }
            } else {
                // Any live_type other than 0, 101 or 102 raises event 2 and cancels a
                // notification. The peer id is converted with Integer.valueOf, so it must be a
                // decimal int string.
                EventBus.getInstance().notifyEvent(2);
                NotificationUtils.cancel(Integer.valueOf(id));
            }
        }
        return false;
    }
}
