/*
 * Gives typed access to six TextViews (title, subtitle, price, count, date, note), each read from
 * a six_text_ id through the inherited findCachedView. It reads exactly the ids SixTextHolder
 * reads, so one layout serves both, and a change to those ids affects both holders.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class SixTextAltHolder extends BaseViewHolder {

	public SixTextAltHolder(View itemView) {
		super(itemView);
	}

    public TextView getTitle() {
    	return (TextView) findCachedView(AppResources.ResIds.six_text_title);
    }

    public TextView getSubtitle() {
    	return (TextView) findCachedView(AppResources.ResIds.six_text_subtitle);
    }

    public TextView getPrice() {
    	return (TextView) findCachedView(AppResources.ResIds.six_text_price);
    }

    public TextView getCount() {
    	return (TextView) findCachedView(AppResources.ResIds.six_text_count);
    }

    public TextView getDate() {
    	return (TextView) findCachedView(AppResources.ResIds.six_text_date);
    }

    public TextView getNote() {
    	return (TextView) findCachedView(AppResources.ResIds.six_text_note);
    }

}
