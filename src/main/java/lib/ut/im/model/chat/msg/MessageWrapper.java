package lib.ut.im.model.chat.msg;

import com.tencent.imsdk.TIMMessage;

/**
 * The last message of a conversation as the conversation list shows it.
 */
public interface MessageWrapper {
    TIMMessage getMessage();

    String getSummary();

    /** The other side of the conversation: the sender, or the peer for own messages. */
    default String getName() {
        // Needs a non-null message; for own messages the sender would be the local user.
        TIMMessage msg = getMessage();
        return msg.isSelf() ? msg.getConversation().getPeer() : msg.getSender();
    }
}
