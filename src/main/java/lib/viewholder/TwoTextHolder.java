/*
 * Exposes title and subtitle TextViews of a row, read from two_text_ ids through the inherited
 * findCachedView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class TwoTextHolder extends BaseViewHolder {

	public TwoTextHolder(View itemView) {
		super(itemView);
	}

	public TextView getTitle() {
		return (TextView) findCachedView(AppResources.ResIds.two_text_title);
	}

	public TextView getSubtitle() {
		return (TextView) findCachedView(AppResources.ResIds.two_text_subtitle);
	}

}
