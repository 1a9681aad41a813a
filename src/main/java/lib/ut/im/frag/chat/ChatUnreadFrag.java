package lib.ut.im.frag.chat;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

import lib.ut.events.EventHub;
import lib.ut.im.activity.ChatMemberActivity;
import lib.ut.ui.R;

/**
 * Chat fragment with a header that shows the unread count and a button that jumps to the first
 * unread message.
 */
public class ChatUnreadFrag extends BaseChatFragment {

    protected long unreadCount;

    private View unreadButton;
    private TextView unreadText;

    @Override
    protected int getPageSize() {
        // At least 20 messages, or every unread message when there are more, so the jump target is
        // loaded.
        return unreadCount != 0 && unreadCount >= 20 ? (int) unreadCount : 20;
    }

    @Override
    protected void notifyNewMessage() {
        // A new message raises the count and re-enables the jump button.
        updateUnreadState(++unreadCount);
    }

    private void markReadAfterScroll() {
        if (unreadCount != 0) {
            // Posted so visible positions are read after layout.
            post(new Runnable() {
                @Override
                public void run() {
                    // Scrolled off the top with more rows than unread messages visible below the
                    // header counts as all seen.
                    if (getListView().getFirstVisiblePosition() != 0 && (getListView().getLastVisiblePosition() - getHeaderCount() > unreadCount)) {
                        unreadCount = 0;
                    }
                    updateUnreadState(unreadCount);
                    EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
                }
            });
        } else {
            EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
        }
    }

    private void updateUnreadState(long unread) {
        // The button is disabled at zero. Zero also sends a read mark for the whole conversation
        // through the null message.
        unreadText.setText(String.valueOf(unread));
        if (unread == 0) {
            unreadButton.setEnabled(false);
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
        } else {
            unreadButton.setEnabled(true);
        }
    }

    @Override
    public void appendMessages(List<TIMMessage> msgs) {
        super.appendMessages(msgs);
        markReadAfterScroll();
    }

    @Override
    public void initData() {
        super.initData();
        setAutoScroll(true);
        unreadCount = conversation.getUnreadMessageNum();
    }

    @Override
    public int getContentHeaderViewId() {
        return R.layout.layout_chat_unread_header;
    }

    @Override
    public void initViews() {
        super.initViews();
        unreadText = findView(R.id.chat_unread_tv_count);
        unreadButton = findView(R.id.chat_unread_layout_jump);
        bindClick(unreadButton);
        bindClick(R.id.chat_unread_iv_member);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.chat_unread_iv_member) {
            ChatMemberActivity.start(getContext(), conversationId);
        } else if (id == R.id.chat_unread_layout_jump) {
            if (unreadCount == 0) {
                return;
            }
            int i = getCount(); // 一共有多少项
            // Unread messages are the last ones, so with 30 items and 5 unread, startPos is 25 and
            // the selection goes to 26.
            int startPos = (int) (i - unreadCount); // 未读起始位置
            setSelection(startPos + 1);  // 跳到指定位置

            updateUnreadState(0);    // 更新状态，设置已读
            // The count is cleared after the state update, which already received 0.
            unreadCount = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        markReadAfterScroll();
    }
}
