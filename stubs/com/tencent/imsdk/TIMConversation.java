// Stand-in for the Tencent Cloud IM SDK (TIM): one conversation of the logged-in user; holds its messages, oldest first.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    final TIMConversationType type;
    final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : messages) {
            if (!m.isRead()) {
                n++;
            }
        }
        return n;
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Up to count messages older than last (from the newest when null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        int end = last == null ? messages.size() : messages.indexOf(last);
        if (end < 0) {
            end = messages.size();
        }
        List<TIMMessage> out = new ArrayList<>();
        for (int i = end - 1; i >= 0 && out.size() < count; i--) {
            out.add(messages.get(i));
        }
        cb.onSuccess(out);
    }

    /**
     * Sends from the logged-in user; copies reach the peer, or every other member of the group.
     * The answer comes later on the main thread, as a network send's does.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager mgr = TIMManager.getInstance();
        messages.remove(msg);
        messages.add(msg);
        msg.conversation = this;
        msg.time = System.currentTimeMillis() / 1000;
        if (mgr.user == null || mgr.failNext != 0) {
            int code = mgr.user == null ? 6014 : mgr.failNext;
            mgr.failNext = 0;
            msg.status = TIMMessageStatus.SendFail;
            later(() -> cb.onError(code, code == 6014 ? "not logged in" : "send failed"));
            return;
        }
        for (TIMElem e : msg.elems) {
            if (e instanceof TIMImageElem) {
                ((TIMImageElem) e).upload();
            }
        }
        msg.sender = owner;
        msg.status = TIMMessageStatus.SendSucc;
        if (type == TIMConversationType.Group) {
            TIMGroupManager.getInstance().members(peer).add(owner);
            for (String member : new ArrayList<>(TIMGroupManager.getInstance().members(peer))) {
                if (!member.equals(owner)) {
                    mgr.deliver(msg, member, peer);
                }
            }
        } else {
            mgr.deliver(msg, peer, owner);
        }
        later(() -> cb.onSuccess(msg));
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Marks msg and all older messages read; all of them when msg is null. */
    public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
        int end = msg == null ? messages.size() - 1 : messages.indexOf(msg);
        for (int i = 0; i <= end; i++) {
            messages.get(i).read = true;
        }
        cb.onSuccess();
    }
}
