package yt.co.app.adapter;

import lib.ut.model.Vip;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.adapter.ItemAdapter;

import yt.co.app.R;
import app.holder.HotCountryViewHolder;

/**
 * Grid of hot countries: flag picture and name in the app language.
 */
public class HotCountryAdapter extends ItemAdapter<Vip, HotCountryViewHolder> {

    @Override
    public int getItemType() {
        return R.layout.layout_item_hot_country;
    }

    @Override
    protected void bindRow(int position, HotCountryViewHolder holder) {
        Vip country = getItem(position);
        holder.getHotCountryImage().setImageUrl(country.getString(Vip.VipField.pic))
                .setPlaceholder(R.mipmap.ic_hot_country_logo).show();
        // Only one column is read, name in Chinese mode and name_en otherwise, with no fallback
        // between them.
        holder.getCountryName().setText(country.getString(ConfigPrefs.getInstance().isChineseLanguage()
                ? Vip.VipField.name : Vip.VipField.name_en));
    }
}
