package lib.ut.im.adapter;

import lib.ut.im.model.chat.ChatCustom;
import lib.ut.imcore.ImResources;
import lib.ut.chat.adapter.holder.BadgeTextViewHolder;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.DateUtils;

public class CustomMsgAdapter extends ItemAdapter<ChatCustom, BadgeTextViewHolder> {

    @Override
    public int getItemType() {
        return ImResources.LayoutIds.item_custom_msg;
    }

    @Override
    protected void bindRow(int position, BadgeTextViewHolder holder) {
        ChatCustom item = getItem(position);
        holder.getTime().setText(item.getString(ChatCustom.CustomField.title));
        holder.getContent().setText(DateUtils.formatSeconds(item.getLong(ChatCustom.CustomField.c_time), "HH:mm"));
        holder.getName().setText(item.getString(ChatCustom.CustomField.content));
        if (item.getMessage().isRead()) {
            goneView(holder.getBadge());
        } else {
            showView(holder.getBadge());
        }
    }
}
