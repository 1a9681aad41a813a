package lib.ut.im.adapter;

import lib.ut.im.model.chat.ConversationItem;
import lib.ut.imcore.ImResources;
import lib.ut.chat.adapter.holder.ConversationViewHolder;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

public class ChatAdapter extends ItemAdapter<ConversationItem, ConversationViewHolder> {

    @Override
    public int getItemType() {
        return ImResources.LayoutIds.item_conversation;
    }

    @Override
    protected void bindRow(int position, ConversationViewHolder holder) {
        ConversationItem item = getItem(position);
        ProfileViews.loadImage(holder.getAvatar(), item.getIcon());
        if (StringUtils.isNotEmpty(item.getName())) {
            holder.getSubtitle().setText(item.getName());
        }
        holder.getTitle().setText(item.getSummary());
        holder.getTime().setText(PicListHelper.formatTime(item.getTimestamp()));
        if (item.getUnreadNum()==0) {
            hideView(holder.getBadge());
        } else {
            showView(holder.getBadge());
        }
        if (position==getHeaderCount()) {
            goneView(holder.getItemView2());
        } else {
            showView(holder.getItemView2());
        }
    }

}
