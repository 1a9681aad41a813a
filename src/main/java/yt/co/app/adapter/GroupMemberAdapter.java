package yt.co.app.adapter;

import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileProperty;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import app.holder.ItemViewHolder;

/**
 * Grid of group members: avatar and real name, or the user name when no real name is set.
 */
public class GroupMemberAdapter extends ItemAdapter<Profile, ItemViewHolder> {

    @Override
    public int getItemType() {
        return R.layout.layout_item_group_member;
    }

    @Override
    protected void bindRow(int position, ItemViewHolder holder) {
        Profile member = getItem(position);
        ProfileViews.loadAvatar(holder.getItemPic(), member.getString(ProfileProperty.header_url));
        String name = member.getString(ProfileProperty.real_name);
        // StringUtils.isEmpty treats null and "" alike, so either falls back to user_name. The
        // user name is shown even when it is empty too.
        holder.getItemName().setText(StringUtils.isEmpty(name) ? member.getString(ProfileProperty.user_name) : name);
    }
}
