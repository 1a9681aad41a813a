/*
 * Exposes title, subtitle and note TextViews of a row, each read from a three_text_ id through the
 * inherited findCachedView and cast to TextView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class ThreeTextHolder extends BaseViewHolder {

	public ThreeTextHolder(View itemView) {
		super(itemView);
	}

	public TextView getTitle() {
		return (TextView) findCachedView(AppResources.ResIds.three_text_title);
	}

	public TextView getSubtitle() {
		return (TextView) findCachedView(AppResources.ResIds.three_text_subtitle);
	}

	public TextView getNote() {
		return (TextView) findCachedView(AppResources.ResIds.three_text_note);
	}

}
