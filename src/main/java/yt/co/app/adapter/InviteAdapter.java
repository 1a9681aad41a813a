/*
 * Binds invite records to list rows, filling each row's two text views with the invited user's
 * name and mobile number; rows have no click handling here.
 */
package yt.co.app.adapter;

import lib.ys.adapter.ItemAdapter;

import yt.co.app.R;
import app.holder.InviteViewHolder;
import yt.co.app.model.Invite;

public class InviteAdapter extends ItemAdapter<Invite, InviteViewHolder> {

    @Override
    public int getItemType() {
        return R.layout.layout_item_invite;
    }

    @Override
    protected void bindRow(int position, InviteViewHolder holder) {
        Invite item = getItem(position);
        holder.getInviteName().setText(item.getString(Invite.InviteColumn.user_name));
        holder.getInviteTel().setText(item.getString(Invite.InviteColumn.mobile));
    }
}
