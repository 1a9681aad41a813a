/*
 * Binds a list of BannerAction items into rows of the layout_item_action layout, setting each
 * row's action text from the item's title column.
 */
package yt.co.app.adapter;

import lib.ys.adapter.ItemAdapter;

import yt.co.app.R;
import app.holder.ActionViewHolder;
import yt.co.app.model.BannerAction;

public class BannerActionAdapter extends ItemAdapter<BannerAction, ActionViewHolder> {


    @Override
    protected void bindViewHolder(int position, ActionViewHolder holder) {
        // Only the title column is bound; the item's other columns are not shown in the row.
        BannerAction action = getItem(position);
        holder.getActionText().setText(action.getString(BannerAction.BannerActionColumn.title));
    }

    @Override
    public int getItemType() {
        return R.layout.layout_item_action;
    }
}
