/*
 * Shows one line per Vip item: its id is looked up in the GlConfig singleton, and the returned VIP
 * display name is set on the row's single text view.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.viewholder.OneTextHolder;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.ItemAdapter;

public class VipAdapter extends ItemAdapter<Vip, OneTextHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_vip;
    }

    @Override
    protected void bindRow(int position, OneTextHolder holder) {
        Vip item = getItem(position);
        holder.getText().setText(GlConfig.getInstance().getVipName(item.getString(Vip.VipField.id)));
    }
}
