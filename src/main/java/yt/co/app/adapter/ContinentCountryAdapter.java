/*
 * Binds Child entries as country rows: the name goes to a text view, and the flag URL is loaded
 * into an image view at MediumSize(1) with the hot-country placeholder.
 */
package yt.co.app.adapter;

import lib.ut.model.group.Child;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;

import yt.co.app.R;
import app.holder.CountryViewHolder;

public class ContinentCountryAdapter extends ItemAdapter<Child, CountryViewHolder> {

    @Override
    protected void bindViewHolder(int position, CountryViewHolder holder) {
        Child item = getItem(position);
        holder.getCountryName().setText(item.getString(Child.ChildField.name));
        holder.getCountryImage().url(item.getString(Child.ChildField.flag)).size(new MediumSize(1)).placeholder(R.mipmap.ic_hot_country_logo).load();
    }

    @Override
    public int getItemType() {
        return R.layout.layout_continent_country_item;
    }
}
