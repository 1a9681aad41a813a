/*
 * Exposes a title and subtitle TextView pair, read from pair_text_ ids through the inherited
 * findCachedView and cast to TextView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class PairTextHolder extends BaseViewHolder {

	public PairTextHolder(View itemView) {
		super(itemView);
	}

	public TextView getTitle() {
		return (TextView) findCachedView(AppResources.ResIds.pair_text_title);
	}

	public TextView getSubtitle() {
		return (TextView) findCachedView(AppResources.ResIds.pair_text_subtitle);
	}

}
