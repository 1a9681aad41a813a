/*
 * Exposes a network cover plus title and subtitle TextViews, resolved through the inherited
 * findCachedView; the title and subtitle use three_field_ ids.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

/**
 * A widget of the wrong type under one of these ids throws ClassCastException.
 */
public class ThreeFieldHolder extends BaseViewHolder {

	public ThreeFieldHolder(View itemView) {
		super(itemView);
	}

	public NetworkImageView getCover() {
    	return (NetworkImageView) findCachedView(AppResources.ResIds.detail_cover);
    }

	public TextView getTitle() {
    	return (TextView) findCachedView(AppResources.ResIds.three_field_title);
    }

	public TextView getSubtitle() {
    	return (TextView) findCachedView(AppResources.ResIds.three_field_subtitle);
    }

}
