/*
 * Shows chat messages in left or right row layouts chosen from each item's isLeftMsg. Each
 * MessageItem fills the holder itself, and the adapter then wires click listeners on icon, cover
 * and image.
 */
package lib.ut.im.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ut.im.model.chat.msg.MessageItem;
import lib.ut.imcore.ImResources;
import lib.ut.chat.adapter.holder.ProgressImageViewHolder;
import lib.ys.adapter.ItemAdapter2;

public class MsgAdapter extends ItemAdapter2<MessageItem, ProgressImageViewHolder> {

    @Override
    protected void bindViewHolder(int position, ProgressImageViewHolder holder, int type) {
        // The item binds its own content; the three views then share the position-based click
        // listener.
        getItem(position).bind(holder);

        setClickListener(position, holder.getIcon());

        setClickListener(position, holder.getCover());
        setClickListener(position, holder.getImage());
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
        int TYPE_LEFT = 0;
        int TYPE_RIGHT = 1;
    }

    @Override
    public int getItemViewType(int position) {
        MessageItem      item = getItem(position);
        boolean isLeftMsg = item.isLeftMsg();
        return isLeftMsg ? ItemType.TYPE_LEFT : ItemType.TYPE_RIGHT;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the constants in ItemType by reflection, giving 2; adding a constant raises the
        // count.
        return ItemType.class.getDeclaredFields().length;
    }

    @Override
    public int getLayoutId(int type) {
        // Any type other than TYPE_LEFT gets the right-side layout.
        if (type == ItemType.TYPE_LEFT) {
            return ImResources.LayoutIds.item_msg_left;
        }

        return ImResources.LayoutIds.item_msg_right;
    }
}
