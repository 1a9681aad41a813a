package lib.ut.im.frag.chat;

import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

import lib.ut.events.EventHub;

/**
 * Chat fragment without unread tracking; the whole conversation is marked read whenever messages
 * arrive or the screen resumes.
 */
public class ChatSimpleFrag extends BaseChatFragment {

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    protected void notifyNewMessage() {

    }

    @Override
    public void appendMessages(List<TIMMessage> msgs) {
        super.appendMessages(msgs);
        // A null message marks every message read, and listeners of the chat channel are told
        // after each batch.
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
        EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
        // Auto scroll is turned off on every resume.
        setAutoScroll(false);
    }
}
