package lib.ut.im.frag.chat;

import android.util.Log;
import android.view.View;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

import lib.ut.events.EventHub;

/**
 * Group chat fragment that marks the conversation read once no unread messages remain.
 */
public class NewChatGroupFrag extends NewBaseChatFragment {

    protected long unreadCount;

    @Override
    protected int getPageSize() {
        // Loads at least 20 messages, or all unread ones when there are more, so the first page
        // reaches back to the oldest unread message.
        return unreadCount != 0 && unreadCount >= 20 ? (int) unreadCount : 20;
    }

    @Override
    protected void notifyNewMessage() {
        // Each incoming message raises the count, so the read mark is sent only while the count is
        // already zero.
        markMessagesRead(++unreadCount);
    }

    private void markReadAfterScroll() {
        if (unreadCount != 0) {
            // Posted so the list has laid out before its visible positions are checked.
            post(new Runnable() {
                @Override
                public void run() {
                    // The count is cleared once the list is scrolled away from the top and more
                    // rows than unread messages are visible below the header.
                    if (getListView().getFirstVisiblePosition() != 0 && (getListView().getLastVisiblePosition() - getHeaderCount() > unreadCount)) {
                        unreadCount = 0;
                    }
                    markMessagesRead(unreadCount);
                    EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
                }
            });
        } else {
            EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
        }
    }

    private void markMessagesRead(long unread) {
        // A null message marks the whole conversation as read.
        if (unread == 0) {
            conversation.setReadMessage(null, new TIMCallBack() {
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
    }

    @Override
    public void appendHistoryMessages(List<TIMMessage> msgs) {
        super.appendHistoryMessages(msgs);
        markReadAfterScroll();
    }

    @Override
    public void initData() {
        super.initData();
        setAutoScroll(true);
        unreadCount = conversation.getUnreadMessageNum();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        markReadAfterScroll();
    }

}
