// Stand-in for the Tencent Cloud IM SDK (TIM): the IM service, run in this process: users, conversations and listeners.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    /** Conversations of every user, by owner, type and peer. */
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Messages that reached a user while not logged in here; listeners hear of them at login. */
    private final List<TIMMessage> offline = new ArrayList<>();
    private Context context;
    private TIMSdkConfig config;
    private TIMUserConfig userConfig;
    private TIMOfflinePushSettings pushSettings;
    String user;
    /** A send error that a test's own call (failNextSend) asks for; 0 when none. */
    int failNext;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TIMSdkConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Local storage lives in memory, so it is always ready. */
    public void initStorage(String identifier, TIMCallBack cb) {
        cb.onSuccess();
    }

    /**
     * userSig is ignored here, while the SDK's login fails when the signature is rejected.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            cb.onError(6017, "invalid identifier");
            return;
        }
        user = identifier;
        cb.onSuccess();
        tellOffline();
    }

    public void logout(TIMCallBack cb) {
        user = null;
        userConfig = null;
        cb.onSuccess();
    }

    /** For tests only: the next send fails with this error code, as when the network drops. */
    public void failNextSend(int code) {
        failNext = code;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * The SDK uses these for offline pushes; here they are only stored.
     */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        pushSettings = settings;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(user, type, peer);
    }

    /** The logged-in user's conversations that hold messages. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation c : conversations.values()) {
            if (c.owner.equals(user) && !c.messages.isEmpty()) {
                list.add(c);
            }
        }
        return list;
    }

    public void addMessageListener(TIMMessageListener l) {
        listeners.add(l);
        tellOffline();
    }

    public void removeMessageListener(TIMMessageListener l) {
        listeners.remove(l);
    }

    /** For the app's server in this process: the messages sent in group peer, or between user and peer, oldest first. */
    public List<TIMMessage> sentMessages(String user, String peer) {
        List<TIMMessage> list = new ArrayList<>();
        for (TIMConversation c : new ArrayList<>(conversations.values())) {
            boolean in = c.type == TIMConversationType.Group ? c.peer.equals(peer)
                    : c.owner.equals(user) && c.peer.equals(peer) || c.owner.equals(peer) && c.peer.equals(user);
            for (TIMMessage m : new ArrayList<>(c.messages)) {
                if (in && c.owner.equals(m.sender)) {
                    list.add(m);
                }
            }
        }
        list.sort(Comparator.comparingLong(TIMMessage::timestamp));
        return list;
    }

    /**
     * For the app's server in this process: sends msg from sender (a system account, say) to user
     * to, who hears of it on the main thread, as of any message.
     */
    public void sendFrom(String sender, String to, TIMMessage msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            msg.conversation = conversation(sender, TIMConversationType.C2C, to);
            msg.conversation.messages.add(msg);
            msg.sender = sender;
            msg.status = TIMMessageStatus.SendSucc;
            deliver(msg, to, sender);
        });
    }

    private TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        String o = owner == null ? "" : owner;
        String key = o + '\n' + type + '\n' + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(o, type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    /** Stores a copy of msg for user to, who hears of it now if logged in here, else at login. */
    void deliver(TIMMessage msg, String to, String peer) {
        TIMMessage copy = msg.copyTo(conversation(to, msg.conversation.type, peer));
        copy.conversation.messages.add(copy);
        if (to.equals(user)) {
            tell(Collections.singletonList(copy), false);
        } else {
            offline.add(copy);
        }
    }

    private void tellOffline() {
        List<TIMMessage> list = new ArrayList<>();
        for (TIMMessage m : offline) {
            if (m.conversation.owner.equals(user)) {
                list.add(m);
            }
        }
        if (!list.isEmpty() && !listeners.isEmpty()) {
            offline.removeAll(list);
            tell(list, true);
        }
    }

    /** Hands msgs to the message listeners; messages synced at login also refresh their conversations. */
    private void tell(List<TIMMessage> msgs, boolean synced) {
        for (TIMMessageListener l : listeners) {
            l.onNewMessages(msgs);
        }
        if (synced && userConfig != null && userConfig.refreshListener != null) {
            List<TIMConversation> convs = new ArrayList<>();
            for (TIMMessage m : msgs) {
                if (!convs.contains(m.conversation)) {
                    convs.add(m.conversation);
                }
            }
            userConfig.refreshListener.onRefreshConversation(convs);
        }
    }
}
