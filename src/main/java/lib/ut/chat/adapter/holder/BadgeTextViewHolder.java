/*
 * Gives typed access to a row's badge, name, content and time views, each looked up by id through
 * the base holder's findCachedView and cast to its widget type.
 */
package lib.ut.chat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import lib.ut.chat.R;
import lib.ut.view.BadgeView;
import lib.ys.adapter.BaseViewHolder;

public class BadgeTextViewHolder extends BaseViewHolder {
    public BadgeTextViewHolder(View itemView) {
        super(itemView);
    }

    public BadgeView getBadge(){
        return (BadgeView) findCachedView(R.id.Nd);
    }

    public TextView getName(){
        return (TextView) findCachedView(R.id.K1);
    }

    public TextView getContent(){
        return (TextView) findCachedView(R.id.L1);
    }

    public TextView getTime(){
        return (TextView) findCachedView(R.id.M1);
    }
}
