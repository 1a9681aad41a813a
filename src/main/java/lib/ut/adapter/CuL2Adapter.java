/*
 * Shows each CuL2 item in a two-text row of the cu_l2 layout, with its name in the subtitle and
 * its detail in the title.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.viewholder.TwoTextHolder;
import lib.ut.model.CuL2;
import lib.ys.adapter.ItemAdapter;

public class CuL2Adapter extends ItemAdapter<CuL2, TwoTextHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_cu_l2;
    }

    @Override
    protected void bindRow(int position, TwoTextHolder holder) {
        CuL2 item = getItem(position);
        holder.getSubtitle().setText(item.getString(CuL2.CuL2Field.name));
        holder.getTitle().setText(item.getString(CuL2.CuL2Field.detail));
    }
}
