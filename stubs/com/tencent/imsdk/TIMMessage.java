// Stand-in for the Tencent Cloud IM SDK (TIM): a message and its elements, kept as sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    TIMConversation conversation;
    String sender;
    boolean read;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    /** Seconds, as the server gives them. */
    long time = System.currentTimeMillis() / 1000;
    long serverTime;
    long sortKey;
    TIMMessageOfflinePushSettings pushSettings;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> cb) {
        cb.onSuccess(new TIMUserProfile(sender));
    }

    /** No group member cards are kept in this process. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    /** A message not sent yet is the user's own. */
    public boolean isSelf() {
        return conversation == null || sender == null || sender.equals(conversation.owner);
    }

    public boolean isRead() {
        return read || isSelf();
    }

    public boolean remove() {
        if (conversation != null) {
            conversation.messages.remove(this);
        }
        status = TIMMessageStatus.HasDeleted;
        return true;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long timestamp() {
        return time;
    }

    public void setTimestamp(long time) {
        this.time = time;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        pushSettings = settings;
    }

    /** The copy that reaches another user's conversation: same elements, unread. */
    TIMMessage copyTo(TIMConversation to) {
        TIMMessage m = new TIMMessage();
        m.elems.addAll(elems);
        m.sender = sender;
        m.time = time;
        m.status = status;
        m.pushSettings = pushSettings;
        m.conversation = to;
        return m;
    }
}
