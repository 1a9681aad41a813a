/*
 * Exposes the select icon, container and name text of a topic list item, each fetched by id with
 * findCachedView and cast to the expected type; getLayout returns the plain View without a cast.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;

import yt.co.app.R;

public class TopicViewHolder extends BaseViewHolder {
    public TopicViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ImageView getSelectIcon() {
        return (ImageView) findCachedView(R.id.item_topic_iv_select);
    }

    public View getLayout() {
        return findCachedView(R.id.item_topic_layout);
    }

    public TextView getNameText() {
        return (TextView) findCachedView(R.id.item_topic_tv_name);
    }
}
