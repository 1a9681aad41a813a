/*
 * Binds channel records to list rows, where a record with id -1 is a placeholder that shows only
 * its description text and hides the channel layout. Real rows load the channel image, title and
 * an expandable description, and forward expand or collapse events to the fragment given through
 * setListener. The action label is set on every row, placeholders included, from the online flag.
 */
package yt.co.app.adapter;

import android.view.View;
import android.widget.TextView;

import lib.ut.model.order.Channel;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;
import lib.ys.view.ExpandableTextView;

import yt.co.app.R;
import app.holder.OneToOneViewHolder;
import yt.co.app.frag.OneToOneFragment;

public class ChannelAdapter extends ItemAdapter<Channel, OneToOneViewHolder> {
    private OneToOneFragment listener;

    @Override
    public int getItemType() {
        return R.layout.layout_item_one_to_one;
    }

    @Override
    protected void bindRow(int position, OneToOneViewHolder holder) {
        Channel channel = getItem(position);

        String desc = channel.getString(Channel.ChannelField.desc);
        if (channel.getInt(Channel.ChannelField.id) == -1) {
            holder.getPlaceholder().setText(desc);
            holder.getPlaceholder().setVisibility(View.VISIBLE);
            holder.getOneToOneLayout().setVisibility(View.GONE);
            // The whole item view is set INVISIBLE, not GONE, so the row keeps its size while its
            // content is not drawn.
            holder.getItemView().setVisibility(View.INVISIBLE);
        } else {
            // Recycled holders may come from placeholder rows, so both visibilities are reset
            // here. The item view itself is made visible again.
            holder.getItemView().setVisibility(View.VISIBLE);
            holder.getOneToOneLayout().setVisibility(View.VISIBLE);
            holder.getPlaceholder().setVisibility(View.GONE);
            holder.getOneToOneIv().load(channel.getString(Channel.ChannelField.image)).transform(new MediumSize(4)).placeholder(R.mipmap.ic_industry_report_logo).display();
            String title = channel.getString(Channel.ChannelField.title);
            holder.getOneToOneTitle().setText(title);
            holder.getOneToOneDesc().setText(desc);

            // A new listener is attached on every bind, replacing the one from the row this holder
            // last showed. The fragment is read when the expand state changes, so setListener may
            // be called after binding.
            holder.getOneToOneDesc().setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    if (listener != null) {
                        listener.toggleDraftItem(textView, isExpanded);
                    }
                }
            });
        }

        if (channel.getBoolean(Channel.ChannelField.isOnLine)) {
            holder.getOneToOneOpt().setText(getContext().getString(R.string.booking_expert));
        } else {
            holder.getOneToOneOpt().setText(getContext().getString(R.string.appointment));
        }
    }

    public void setListener(OneToOneFragment listener) {
        this.listener = listener;
    }
}
