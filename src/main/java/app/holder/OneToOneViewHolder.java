/*
 * Gives typed access to a one-to-one row: an image, its enclosing RelativeLayout, an expandable
 * description, title and opt labels, and a placeholder label. Each getter casts the result of
 * findCachedView to the class the layout must declare for that id.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;
import lib.ys.view.ExpandableTextView;

import yt.co.app.R;

public class OneToOneViewHolder extends BaseViewHolder {

    public OneToOneViewHolder(@NonNull View convertView) {
        super(convertView);
    }

    public NetworkImageView getOneToOneIv() {
        return (NetworkImageView) findCachedView(R.id.one_to_one_iv);
    }

    public RelativeLayout getOneToOneLayout() {
        return (RelativeLayout) findCachedView(R.id.one_to_one_rl);
    }

    /**
     * ExpandableTextView comes from lib.ys.view; the layout must use that class for
     * one_to_one_desc_tv or this cast throws ClassCastException.
     */
    public ExpandableTextView getOneToOneDesc() {
        return (ExpandableTextView) findCachedView(R.id.one_to_one_desc_tv);
    }

    public TextView getOneToOneTitle() {
        return (TextView) findCachedView(R.id.one_to_one_title_tv);
    }

    public TextView getOneToOneOpt() {
        return (TextView) findCachedView(R.id.one_to_one_opt_tv);
    }

    /**
     * Unlike the other ids here, tv_placeholder carries no one_to_one prefix, yet it must still be
     * a TextView for this cast to pass.
     */
    public TextView getPlaceholder() {
        return (TextView) findCachedView(R.id.tv_placeholder);
    }
}
