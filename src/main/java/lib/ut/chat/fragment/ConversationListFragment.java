/*
 * Lists the user's IM conversations as one row per non-system conversation. Rows are built from
 * the SDK's conversation list on setup and on event 7, and updated from signal 2 messages. Every
 * row passes through addConversation, which replaces any equal row, posts the item to the chat and
 * main EventHub channels, re-sorts and redraws. Loading can also start AVActivity when a
 * conversation's newest message is a recent invitation signal. Row clicks open the matching chat
 * screen or send join-group request 1000, whose answer arrives in onNetworkSuccess; the
 * customer-service header runs a permission step before opening a web page.
 */
package lib.ut.chat.fragment;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.request.Response;
import lib.av.activity.AVActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.im.ImManager;
import lib.ut.chat.R;
import lib.ut.im.adapter.ChatAdapter;
import lib.ut.chat.ImMessageBuilder;
import lib.ut.events.EventHub;
import lib.ut.fragment.base.EventBusListFragment;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.activity.ChatSingleActivity;
import lib.ut.im.activity.custom.ChatNotifyActivity;
import lib.ut.im.activity.custom.ChatSystemActivity;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.ConversationItem;
import lib.ut.im.model.chat.msg.ChatMessage;
import lib.ut.im.model.chat.msg.MessageFactory;
import lib.ut.im.model.chat.msg.SignalMessage;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;
import lib.base.Logger2;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.decor.DecorLayout;
import lib.ys.util.SystemInfo;
import lib.ys.util.ToastUtils;

public class ConversationListFragment extends EventBusListFragment<ConversationItem> implements
        SignalListener, EventHub.Listener {

    /**
     * Holds 100 until initData reads the profile's user type; setViews compares it with 200.
     */
    private int userType = 100;
    /**
     * Static, so one value is shared by every instance of this class in the process; once
     * disableFirstLaunchTip clears it, initNavBar stops setting the title for all later instances.
     */
    private static boolean firstLaunch = true;
    /**
     * Set to 1 by the customer-service header and reset to 0 right before each openWebView call,
     * so one click opens the page once, whether the trigger is the dialog, the permission check or
     * onResume.
     */
    private int pendingWebOpen = 0; // 0=无待处理, 1=需要打开网页
    /**
     * Dialog currently shown, or null; kept so a new dialog first dismisses the old one and the
     * button handlers can clear it.
     */
    private InfoCardView permissionDialog = null;

    @Override
    public View createHeaderView() {
        return null;
    }

    @Override
    public ItemAdapter2 createAdapter() {
        return new ChatAdapter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.F6;
    }

    public void disableFirstLaunchTip(boolean disable) {
        firstLaunch = false;
    }

    @Override
    public void setViews() {
        super.setViews();

        // userType is loaded in initData; if it still holds the default 100 here, the hall header
        // gets no listener.
        if (userType == 200) {
            View headerView = findView(R.id.Fn);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent demandIntent = new Intent("yt.co.app.app.sr_hall");
                    startActivity(demandIntent);
                }
            });
        }

        // The comment, like and customer-service headers are null-checked, so a layout without
        // them is skipped.
        View headerViewComment = findView(R.id.qg);
        if (headerViewComment != null) {
            headerViewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("yt.co.app.app.msg_comment_list");
                    startActivity(intent);
                }
            });
        }

        View headerViewLike = findView(R.id.ug);
        if (headerViewLike!=null) {
            headerViewLike.setVisibility(View.GONE);
            headerViewLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("yt.co.app.app.msg_up_list");
                    startActivity(intent);
                }
            });
        }

        View headerViewCustomerService = findView(R.id.sg);
        if (headerViewCustomerService != null) {
            headerViewCustomerService.setVisibility(View.VISIBLE);
            headerViewCustomerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the page as pending before the permission step, which decides whether
                    // it opens now, after the dialog, or on the next resume.
                    pendingWebOpen = 1;
                    requestPermissions();
                }
            });
        }

        // Without a network the list only shows the error view state, but conversations already held by
        // the SDK are still loaded below.
        if (SystemInfo.isNetworkConnected()) {
            refresh(1);
        } else {
            setViewState(DecorLayout.ViewState.ERROR);
        }

        loadConversations();

        // Notifies the listeners of both channels; this fragment registered itself on EventHub in
        // initData.
        EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
        EventHub.getInstance().notifyListeners(EventHub.Channel2.main);
    }

    @Override
    public void initNavBar() {
        if (firstLaunch) {
            getNavBar().setTitle(R.string.fa);
        }
    }

    @Override
    public void initData() {
        // Registers with both notifiers; onDestroy removes both, so each registration here needs
        // its matching removal there.
        SignalNotifier.getInstance().addListener(this);
        EventHub.getInstance().addListener(this);
        userType = Profile.getInstance().getInt(Profile.ProfileProperty.user_type);
    }

    @Override
    public Object onNetworkResponse(int id, Response response) throws Exception {
        // Only request 1000, the join-group call sent from onItemClick, is parsed here; every
        // other id goes to the base class.
        if (id == 1000) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        return super.onNetworkResponse(id, response);
    }

    /**
     * Builds rows from every conversation the SDK currently holds; each message request is
     * asynchronous, so rows are added later, one callback per conversation, in the order the
     * callbacks arrive.
     */
    private void loadConversations() {
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
        // A null list from the SDK is treated as empty.
        long len = 0;
        if (conversationList != null) {
            len = conversationList.size();
        }
        Logger2.logError(TAG,"get " + len + " conversations");
        if (len > 0) {
            for (final TIMConversation conversation : conversationList) {
                if (conversation.getType() == TIMConversationType.System) {
                    continue;
                }
                // Fetches up to 100 messages of each non-system conversation, newest first (a null
                // anchor; the SDK returns only messages older than an anchor given); the row uses
                // the first message not sent by this user, or the newest when all were sent by
                // this user.
                conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        // An empty history adds no row for that conversation.
                        if (timMessages == null || timMessages.isEmpty()) {
                            return;
                        }
                        TIMMessage msg = null;
                        for (TIMMessage msg0 : timMessages) {
                            if (!msg0.isSelf()) {
                                msg = msg0;
                                break;
                            }
                        }

                        if (msg == null) {
                            msg = timMessages.get(0);
                        }
                        addConversation(msg);

                        // Skipped while AVActivity is already running; only the newest message,
                        // get(0), is checked for an invitation, not the message picked for the
                        // row.
                        if (!AVActivity.isRunning()) {
                            ChatMessage chatMsg = MessageFactory.create(timMessages.get(0));
                            if (chatMsg instanceof SignalMessage) {
                                Signal signal = ((SignalMessage) chatMsg).getSignal();
                                // Only signals with live_type 0 can start a call here.
                                if (signal != null && signal.getInt(Signal.SignalField.live_type) == 0) {

                                    // ignore invitations older than 60 seconds
                                    long timeInterval = signal.getLong(Signal.SignalField.time_interval);
                                    long currTimeInterval = System.currentTimeMillis() / 1000;
                                    // Both values are in seconds: a signal stamped 1000 seen at
                                    // 1061 gives 61 and is dropped, while at 1060 the difference
                                    // is exactly 60 and the call still starts.
                                    if (currTimeInterval - timeInterval > 60) {
                                        return;
                                    }

                                    // video_type 1 starts AVActivity with mode 1; any other value
                                    // uses 3.
                                    if (signal.getInt(Signal.SignalField.video_type) == 1) {
                                        AVActivity.start(getContext(), ImMessageBuilder.buildAVInfo(signal), 1);
                                    } else {
                                        AVActivity.start(getContext(), ImMessageBuilder.buildAVInfo(signal), 3);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

        // Set right after the message requests are issued, before any callback has delivered a
        // row.
        setViewState(DecorLayout.ViewState.CONTENT);
    }

    /**
     * Shows a dialog marked non-cancelable, so it is closed through its two buttons; any dialog
     * from an earlier call is dismissed first.
     */
    private void showPermissionDialog(final ArrayList<String> permissions) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        permissionDialog = new InfoCardView(getActivity());
        permissionDialog.setCancelable(false);
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        permissionDialog.bindData(
                getString(R.string.Fg),
                getString(R.string.R2),
                getString(R.string.q2),
                getString(R.string.T3),
                new InfoCardView.ActionListener() {
                    @Override
                    public void onLeftClick() {
                        // The left button skips the permission request and still opens the page if
                        // one is pending.
                        permissionDialog.dismiss();
                        permissionDialog = null;
                        if (pendingWebOpen == 1) {
                            pendingWebOpen = 0;
                            openWebView();
                        }
                    }

                    @Override
                    public void onRightClick() {
                        // The right button asks for the permissions and leaves pendingWebOpen at
                        // 1, so onResume opens the page once the fragment resumes.
                        permissionDialog.dismiss();
                        permissionDialog = null;
                        PermissionUtil.requestPermissions(getActivity(), permissions);
                    }
                }
        );
        permissionDialog.show();
    }

    /**
     * Asks for camera, microphone and storage access before the customer-service page; when
     * nothing needs requesting, the page opens at once if pending.
     */
    private void requestPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (PermissionUtil.needsPermissionRequest(getActivity(), permissions)) {
            showPermissionDialog(permissions);
        } else if (pendingWebOpen == 1) {
            pendingWebOpen = 0;
            openWebView();
        }
    }

    /**
     * Builds the customer-service URL from the stored uid, name and logo URL and opens it in
     * WebViewActivity.
     */
    private void openWebView() {
        Profile config = Profile.getInstance();
        String user_id = config.getString(Profile.ProfileProperty.uid);
        String user_nick_name = config.getString(Profile.ProfileProperty.name);
        String user_logo = config.getString(Profile.ProfileProperty.logo_url);
        startActivity(WebViewActivity.buildIntent(getContext(), null, ApiUrls.getCustomerServiceUrl(user_id, user_nick_name, user_logo), "60"));
    }

    /**
     * Only the first element decides whether a message is a custom signal; signals with live_type
     * 101 or 102 add no row, and any other message is added.
     */
    private void addConversation(TIMMessage message) {
        if (message.getConversation().getType() == TIMConversationType.System) {
            return;
        }

        if (message.getElement(0).getType() == TIMElemType.Custom) {
            ChatMessage msg = MessageFactory.create(message);
            if (msg instanceof SignalMessage) {
                Signal signal = ((SignalMessage) msg).getSignal();

                if (signal != null) {
                    if (signal.getInt(Signal.SignalField.live_type) == 101 ||
                            signal.getInt(Signal.SignalField.live_type) == 102
                    ) {
                        return;
                    }
                }
            }
        }

        // Equality is ConversationItem.equals; the loop stops at the first match, so at most one
        // old row, with its entries on both EventHub channels, is removed before the new one is
        // added.
        ConversationItem item = new ConversationItem(message);
        if (!isEmpty()) {
            for (final ConversationItem conversationItem : getItems()) {
                if (conversationItem.equals(item)) {
                    remove(conversationItem);
                    EventHub.getInstance().remove(EventHub.Channel2.chat, conversationItem);
                    EventHub.getInstance().remove(EventHub.Channel2.main, conversationItem);
                    break;
                }
            }
        }
        addItem(item);

        // 全局聊天新消息通知
        EventHub.getInstance().post(EventHub.Channel2.chat, item);

        //首页聊天新消息通知  聊天新消息
        EventHub.getInstance().post(EventHub.Channel2.main, item);

        // Sorting uses ConversationItem's natural order, so the new row's position is decided
        // here, not by addItem.
        Collections.sort(getItems());
        invalidate();
    }

    @Override
    public boolean onRetryClick() {
        if (super.onRetryClick()) {
            return true;
        }

        // On retry, shows the loading state and restarts the IM login service unless the base class already
        // handled the click.
        setViewState(DecorLayout.ViewState.LOADING);
        final ImManager imManager = ImManager.getInstance();
        imManager.startLoginService();

        return false;
    }

    @Override
    public void onNetworkSuccess(int id, Object result) {
        switch (id) {
            case 1000:
                ApiListResult<CustomEVal> res = (ApiListResult<CustomEVal>) result;
                if (res.isSucceed()) {
                    CustomEVal eVale = res.getData();
                    int code = eVale.getInt(CustomEVal.CustomEValField.data);

                    if (code == 1) {
                        Intent intent = new Intent("yt.co.app.app.demand_group_chat");
                        intent.putExtra("id", targetId).putExtra("title", title).putExtra("mType", TIMConversationType.Group);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(R.string.u8);
                    }
                } else {
                    ToastUtils.show(R.string.u8);
                }
                break;
        }
    }

    /**
     * Set in onItemClick right before request 1000 and read in onNetworkSuccess, so they describe
     * the group clicked last.
     */
    private String title;
    private String targetId;

    @Override
    public void onItemClick(View holder, int i) {
        final ConversationItem conversation = getItem(i);
        String peer = conversation.getPeer();

        // Notification id cancelled after the click: 100 for the system peer, 101 for the service
        // peer, the numeric peer for a C2C chat other than admin, and 103 for admin and group
        // chats; C2C peer 12345 cancels notification 12345.
        int notifyId = 103;
        if (peer.equals("system_im_identifier")) {
            notifyId = 100;
            ChatSystemActivity.start(getContext(), peer, conversation.getType());
        } else if (peer.equals("service_im_identifier")) {
            notifyId = 101;
            ChatNotifyActivity.start(getContext(), peer, conversation.getType());
        } else {
            if (conversation.getType() == TIMConversationType.C2C) {
                if (!peer.equals("admin")) {
                    notifyId = Integer.valueOf(peer);
                }
                ChatSingleActivity.start(getContext(), peer, conversation.getName(), conversation.getIcon());
            } else {

                title = conversation.getName();

                // Peers containing new go through join-group request 1000 instead of opening a
                // chat; demandType is park when the peer also contains park, and attract
                // otherwise.
                if (peer.contains("new")) {

                    targetId = peer;
                    String demandType = "";
                    if (targetId.contains("park")) {
                        demandType = "park";
                    } else {
                        demandType = "attract";
                    }
                    exeNetworkReq(1000, ApiRequests.joinGroup(targetId, demandType));
                } else {
                    // The peer is passed both as the chat target and as the demand id.
                    ChatActivity.startChatWithDemandId(getContext(), peer, conversation.getType(), 1, peer);
                }
            }

        }
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }

    @Override
    public void onSignal(int type, Object data) {
        // Signal 2 carries a TIMMessage that becomes or replaces a row; signal 1 only redraws.
        switch (type) {
            case 2:
                TIMMessage msg = (TIMMessage) data;
                addConversation(msg);
                break;
            case 1:
                invalidate();
                break;
        }
    }

    @Override
    public void handle(int type, Object data) {
        // Event 4 empties the list and clears EventHub before redrawing; event 7 reloads from the
        // SDK, adding rows again through the callbacks.
        switch (type) {
            case 4:
                clearItems();
                EventHub.getInstance().clear();
                invalidate();
                break;
            case 7:
                loadConversations();
                break;
        }
    }

    @Override
    public void onChanged(EventHub.Channel2 channel) {
        // Only changes on the chat channel redraw this list; main channel changes are ignored.
        if (channel == EventHub.Channel2.chat) {
            invalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SignalNotifier.getInstance().removeListener(this);
        EventHub.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the page still pending after the permission request.
        if (pendingWebOpen == 1) {
            pendingWebOpen = 0;
            openWebView();
        }
    }
}
