/*
 * Exposes the name and tel TextViews of an invite row, each fetched by its own id through
 * findCachedView on every call; no references are kept between calls.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;

import yt.co.app.R;

public class InviteViewHolder extends BaseViewHolder {

    public InviteViewHolder(@NonNull View convertView) {
        super(convertView);
    }

    public TextView getInviteName() {
        return (TextView) findCachedView(R.id.item_invite_name);
    }

    public TextView getInviteTel() {
        return (TextView) findCachedView(R.id.item_invite_tel);
    }
}
