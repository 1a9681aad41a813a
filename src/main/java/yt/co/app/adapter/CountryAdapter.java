/*
 * Lists Vip items as country names: each item's id is looked up in the global config to get the
 * displayed name, so the item only needs to carry the id.
 */
package yt.co.app.adapter;

import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.ItemAdapter;

import yt.co.app.R;
import app.holder.CountryNameViewHolder;

public class CountryAdapter extends ItemAdapter<Vip, CountryNameViewHolder> {

    @Override
    protected void bindViewHolder(int position, CountryNameViewHolder holder) {
        String countryName = GlConfig.getInstance().getCountryName(getItem(position).getString(Vip.VipField.id));
        holder.getCountryName().setText(countryName);
    }

    @Override
    public int getItemType() {
        return R.layout.layout_item_country;
    }
}
