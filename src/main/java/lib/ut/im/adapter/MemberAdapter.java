/*
 * Binds each Member into a row with an image and label: the header URL loads into the image and
 * the real name fills the label.
 */
package lib.ut.im.adapter;

import lib.ut.im.model.chat.Member;
import lib.ut.imcore.ImResources;
import lib.ut.chat.adapter.holder.ImageTextViewHolder;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

public class MemberAdapter extends ItemAdapter<Member, ImageTextViewHolder> {


    @Override
    public int getItemType() {
        return ImResources.LayoutIds.item_member;
    }

    @Override
    protected void bindRow(int position, ImageTextViewHolder holder) {
        Member item = getItem(position);
        ProfileViews.loadImage(holder.getImage(),item.getString(Member.MemberField.header_url));
        String name = item.getString(Member.MemberField.real_name);
        // An empty name shows the unnamed-member string instead.
        if (StringUtils.isEmpty(name)) {
            holder.getLabel().setText(ImResources.StringIds.member_unnamed);
        }else{
            holder.getLabel().setText(name);
        }
    }
}
