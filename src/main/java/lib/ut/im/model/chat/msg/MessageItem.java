package lib.ut.im.model.chat.msg;

import com.tencent.imsdk.TIMMessage;

import lib.ut.chat.adapter.holder.ProgressImageViewHolder;

/**
 * One row of the chat list: the IM message it shows and how it draws itself.
 */
public interface MessageItem {
    TIMMessage getMessage();

    boolean isOutgoing();

    void render(ProgressImageViewHolder holder);

    /**
     * Older names for getMessage and bind; implementers only supply getMessage, isOutgoing and
     * render.
     */
    default TIMMessage getTimMessage() {
        return getMessage();
    }

    default void bind(ProgressImageViewHolder holder) {
        render(holder);
    }

    /** Messages of the other side sit on the left. */
    default boolean isLeftMsg() {
        return !isOutgoing();
    }
}
