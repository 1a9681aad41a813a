/*
 * Gives typed access to the parts of one headline row: a picture, the layout around it, and title,
 * content, source and time labels. Every getter looks its view up by id through findCachedView;
 * the class stores nothing itself.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class HeadlineViewHolder extends BaseViewHolder {

    public HeadlineViewHolder(@NonNull View convertView) {
        super(convertView);
    }

    public NetworkImageView getHeadlinePic() {
        return (NetworkImageView) findCachedView(R.id.item_headline_iv_pic);
    }

    /**
     * Returned as a plain View with no cast, so this works whatever widget class the layout uses
     * for item_headline_layout_iv.
     */
    public View getHeadlineLayout() {
        return findCachedView(R.id.item_headline_layout_iv);
    }

    public TextView getHeadlineContent() {
        return (TextView) findCachedView(R.id.item_headline_tv_content);
    }

    public TextView getHeadlineSource() {
        return (TextView) findCachedView(R.id.item_headline_tv_source);
    }

    public TextView getHeadlineTime() {
        return (TextView) findCachedView(R.id.item_headline_tv_time);
    }

    public TextView getHeadlineTitle() {
        return (TextView) findCachedView(R.id.item_headline_tv_title);
    }
}
