/*
 * Binds topic options to list rows, showing each topic's value and marking selected ones.
 */
package yt.co.app.adapter;

import lib.ut.model.config.Topic;
import lib.ys.adapter.ItemAdapter;

import yt.co.app.R;
import app.holder.TopicViewHolder;

public class TopicAdapter2 extends ItemAdapter<Topic, TopicViewHolder> {
    @Override
    protected void bindRow(int position, TopicViewHolder holder) {
        Topic item = getItem(position);
        holder.getNameText().setText(item.getString(Topic.TopicField.value));
        // The selected flag drives both the layout's selected state, defaulting to false when
        // absent, and whether the check icon is shown or removed.
        holder.getLayout().setSelected(item.getBoolean(Topic.TopicField.select, false));
        if (item.getBoolean(Topic.TopicField.select)) {
            showView(holder.getSelectIcon());
        } else {
            goneView(holder.getSelectIcon());
        }
    }

    @Override
    public int getItemType() {
        return R.layout.layout_item_topic;
    }
}
