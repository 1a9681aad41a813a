/*
 * Gives a conversation row's adapter typed access to its badge, avatar, title, subtitle and time
 * views, plus one untyped container view. Each view is fetched by id through the base holder's
 * findCachedView.
 */
package lib.ut.chat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import lib.ut.chat.R;
import lib.ut.view.BadgeView;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class ConversationViewHolder extends BaseViewHolder {
    public ConversationViewHolder(View itemView) {
        super(itemView);
    }

    public BadgeView getBadge() {
        return (BadgeView) findCachedView(R.id.Nd);
    }


    /**
     * Returned as a plain View with no cast, so any widget type at this id is accepted.
     */
    public View getItemView2() {
        return findCachedView(R.id.q1 );
    }


    public NetworkImageView getAvatar() {
        return (NetworkImageView) findCachedView(R.id.r1 );
    }


    public TextView getTitle() {
        return (TextView) findCachedView(R.id.u1 );
    }


    public TextView getSubtitle() {
        return (TextView) findCachedView(R.id.v1 );
    }


    public TextView getTime() {
        return (TextView) findCachedView(R.id.w1 );
    }

}
