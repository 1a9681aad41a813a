/*
 * Gives access to a row whose images and texts are looked up by caller-supplied ids, plus six
 * fixed divider views read from views_divider_ ids through the inherited findCachedView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class ViewsHolder extends BaseViewHolder {

	public ViewsHolder(View itemView) {
		super(itemView);
	}

	/**
	 * The caller picks the id; if it names a widget that is not a NetworkImageView, the cast
	 * throws ClassCastException. getTextAt behaves the same way for TextView.
	 */
	public NetworkImageView getImageAt(int id) {
		return (NetworkImageView) findCachedView(id);
	}

	public TextView getTextAt(int id) {
		return (TextView) findCachedView(id);
	}

	public View getDivider1() {
		return findCachedView(AppResources.ResIds.views_divider_1);
	}

	public View getDivider2() {
		return findCachedView(AppResources.ResIds.views_divider_2);
	}

	public View getDivider3() {
		return findCachedView(AppResources.ResIds.views_divider_3);
	}

    public View getDivider4() {
		return findCachedView(AppResources.ResIds.views_divider_4);
	}

    public View getDivider5() {
		return findCachedView(AppResources.ResIds.views_divider_5);
	}

    public View getDivider6() {
		return findCachedView(AppResources.ResIds.views_divider_6);
	}

}
