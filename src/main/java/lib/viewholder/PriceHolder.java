/*
 * Gives typed access to a priced item row: title, icon, current price, old price and note
 * TextViews and a network cover image. Each is read from a price_ id through the inherited
 * findCachedView. The holder adds no state, so getters can be called in any order when binding.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

/**
 * Holder for a priced item. getIcon casts to a TextView, while getCover casts to a
 * NetworkImageView.
 */
public class PriceHolder extends BaseViewHolder {

	public PriceHolder(View itemView) {
		super(itemView);
	}

	public TextView getTitle() {
    	return (TextView) findCachedView(AppResources.ResIds.price_title);
    }

    public TextView getIcon() {
    	return (TextView) findCachedView(AppResources.ResIds.price_icon);
    }

    public NetworkImageView getCover() {
    	return (NetworkImageView) findCachedView(AppResources.ResIds.price_cover);
    }

    public TextView getPrice() {
    	return (TextView) findCachedView(AppResources.ResIds.price_price);
    }

    public TextView getOldPrice() {
    	return (TextView) findCachedView(AppResources.ResIds.price_old_price);
    }

    public TextView getNote() {
    	return (TextView) findCachedView(AppResources.ResIds.price_note);
    }

}
