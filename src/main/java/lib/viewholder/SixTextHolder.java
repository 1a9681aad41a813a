/*
 * Gives typed access to six TextViews of a row (title, subtitle, price, count, date, note), each
 * read from a six_text_ id through the inherited findCachedView and cast to TextView.
 * SixTextAltHolder reads the same ids, so the two holders work with the same layouts.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class SixTextHolder extends BaseViewHolder {

	public SixTextHolder(View itemView) {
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
