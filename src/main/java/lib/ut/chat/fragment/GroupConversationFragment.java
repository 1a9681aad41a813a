/*
 * Lists one group's conversation and its leader's, using ids taken from the fragment arguments.
 * Rows come from the SDK conversation list on setup and on event 7, filtered to those two peers,
 * and from signal 2 messages, which reach addConversation without that filter. addConversation
 * replaces an equal row, posts to the chat EventHub channel, re-sorts and redraws. Clicking a row
 * opens the matching chat screen and cancels its notification.
 */
package lib.ut.chat.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Collections;
import java.util.List;

import lib.ut.im.ImManager;
import lib.ut.chat.R;
import lib.ut.im.adapter.ChatAdapter;
import lib.ut.events.EventHub;
import lib.ut.fragment.base.EventBusListFragment;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.activity.ChatSingleActivity;
import lib.ut.im.activity.custom.ChatNotifyActivity;
import lib.ut.im.activity.custom.ChatSystemActivity;
import lib.ut.im.model.chat.ConversationItem;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.model.Profile;
import lib.base.Logger2;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.decor.DecorLayout;
import lib.ys.util.SystemInfo;

public class GroupConversationFragment extends EventBusListFragment<ConversationItem> implements
        SignalListener, EventHub.Listener {

    /**
     * Holds 100 until initData reads the profile's user type.
     */
    private int userType = 100;
    /**
     * Static, so it is shared by every instance of this class and is separate from
     * ConversationListFragment's flag.
     */
    private static boolean firstLaunch = true;
    /**
     * Both ids are filled from the groupId and leaderId arguments in initData; a missing key reads
     * as 0 through Bundle.getLong.
     */
    long groupId;
    long leaderId;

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
        return R.layout.E6;
    }

    public void disableFirstLaunchTip(boolean disable) {
        firstLaunch = false;
    }

    @Override
    public void setViews() {
        super.setViews();

        // Here the hall header is made visible before its listener is set.
        if (userType == 200) {
            View headerView = findView(R.id.Fn);
            headerView.setVisibility(View.VISIBLE);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent demandIntent = new Intent("yt.co.app.app.sr_hall");
                    startActivity(demandIntent);
                }
            });
        }
        if (SystemInfo.isNetworkConnected()) {
            refresh(1);
        } else {
            setViewState(DecorLayout.ViewState.ERROR);
        }

        // Loads from the SDK whatever the network state; the load ends by setting the CONTENT
        // state.
        loadGroupConversations();

        // Only the chat channel is notified; this fragment never posts to or notifies the main
        // channel.
        EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
    }

    @Override
    public void initNavBar() {
        if (firstLaunch) {
            getNavBar().setTitle(R.string.fa);
        }
    }

    @Override
    public void initData() {
        SignalNotifier.getInstance().addListener(this);
        EventHub.getInstance().addListener(this);
        userType = Profile.getInstance().getInt(Profile.ProfileProperty.user_type);

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        groupId = getArguments().getLong("groupId");
        leaderId = getArguments().getLong("leaderId");
    }

    private void loadGroupConversations() {
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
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

                // only the group itself and its leader are listed
                if (!conversation.getPeer().equals(String.valueOf(groupId)) && !conversation.getPeer().equals(String.valueOf(leaderId))) {
                    continue;
                }

                // The conversation's last message is passed as the anchor, where the main list
                // passes null; each callback may add one row later, after CONTENT is already set.
                conversation.getMessage(100, conversation.getLastMsg(), new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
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
                        // With no message from another user, the first message in the list stands
                        // for the conversation.
                        if (msg == null) {
                            msg = timMessages.get(0);
                        }
                        addConversation(msg);
                    }
                });
            }
        }

        setViewState(DecorLayout.ViewState.CONTENT);
    }

    /**
     * No signal filtering here: every non-system message becomes a row, and for a replaced row
     * only its chat channel entry is removed.
     */
    private void addConversation(TIMMessage message) {
        if (message.getConversation().getType() == TIMConversationType.System) {
            return;
        }

        ConversationItem item = new ConversationItem(message);
        if (!isEmpty()) {
            for (final ConversationItem conversationItem : getItems()) {
                if (conversationItem.equals(item)) {
                    remove(conversationItem);

                    EventHub.getInstance().remove(EventHub.Channel2.chat, conversationItem);
                    break;
                }
            }
        }
        addItem(item);

        // 全局聊天新消息通知
        EventHub.getInstance().post(EventHub.Channel2.chat, item);

        // Sorting uses ConversationItem's natural order, so the new row's position is decided
        // here.
        Collections.sort(getItems());
        invalidate();
    }

    @Override
    public void onItemClick(View holder, int i) {
        final ConversationItem conversation = getItem(i);
        String peer = conversation.getPeer();

        // 100 for the system peer, 101 for the service peer, the numeric peer for any C2C chat,
        // and 103 for group chats; C2C peer 12345 cancels notification 12345.
        int notifyId;
        if (peer.equals("system_im_identifier")) {
            notifyId = 100;
            ChatSystemActivity.start(getContext(), peer, conversation.getType());
        } else if (peer.equals("service_im_identifier")) {
            notifyId = 101;
            ChatNotifyActivity.start(getContext(), peer, conversation.getType());
        } else {
            if (conversation.getType() == TIMConversationType.C2C) {
                notifyId = Integer.valueOf(peer);
                ChatSingleActivity.start(getContext(), peer, conversation.getName(), conversation.getIcon());
            } else {
                // Group rows always open ChatActivity directly; this list sends no join-group
                // request.
                ChatActivity.startChatWithDemandId(getContext(), peer, conversation.getType(), 1, peer);
                notifyId = 103;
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
        // Event 4 empties the list and clears EventHub before redrawing; event 7 reloads the two
        // filtered conversations.
        switch (type) {
            case 4:
                clearItems();
                EventHub.getInstance().clear();
                invalidate();
                break;
            case 7:
                loadGroupConversations();
                break;
        }
    }

    @Override
    public void onChanged(EventHub.Channel2 channel) {
        // Only changes on the chat channel redraw this list.
        if (channel == EventHub.Channel2.chat) {
            invalidate();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the two registrations made in initData.
        super.onDestroy();
        SignalNotifier.getInstance().removeListener(this);
        EventHub.getInstance().removeListener(this);
    }

    @Override
    public boolean onRetryClick() {
        if (super.onRetryClick()) {
            return true;
        }

        // Unless the base class handled the click, shows the loading state and restarts the IM
        // login service, then returns false.
        setViewState(DecorLayout.ViewState.LOADING);
        final ImManager imManager = ImManager.getInstance();
        imManager.startLoginService();

        return false;
    }
}
