package yt.co.app.adapter;

import lib.ut.model.config.Cu;
import lib.ys.adapter.ItemAdapter;

import yt.co.app.R;
import app.holder.InvestViewHolder;
import yt.co.app.model.InvestModify;

/**
 * Checkable list of investment or park types: the name and a check mark that follows the item's
 * checked state.
 */
public class InvestAdapter extends ItemAdapter<InvestModify, InvestViewHolder> {

    @Override
    public int getItemType() {
        return R.layout.layout_item_invest;
    }

    @Override
    protected void bindRow(int position, InvestViewHolder holder) {
        InvestModify item = getItem(position);
        holder.getInvestName().setText(item.getString(Cu.ConfigField.name));
        // Both states set an image, so a recycled row always shows this item's flag. A toggle
        // shows only after a rebind.
        holder.getInvestSelect().setImageResource(item.getChecked() ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
    }
}
