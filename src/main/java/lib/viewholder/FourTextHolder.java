/*
 * Exposes four TextViews of a row (title, subtitle, note, date), each resolved from a four_text_
 * id through the inherited findCachedView and cast to TextView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

/**
 * A non-TextView under one of these ids throws ClassCastException; a null lookup result is
 * returned as null.
 */
public class FourTextHolder extends BaseViewHolder {

	public FourTextHolder(View itemView) {
		super(itemView);
	}

	public TextView getTitle() {
    	return (TextView) findCachedView(AppResources.ResIds.four_text_title);
    }

    public TextView getSubtitle() {
    	return (TextView) findCachedView(AppResources.ResIds.four_text_subtitle);
    }

    public TextView getNote() {
    	return (TextView) findCachedView(AppResources.ResIds.four_text_note);
    }

    public TextView getDate() {
    	return (TextView) findCachedView(AppResources.ResIds.four_text_date);
    }

}
