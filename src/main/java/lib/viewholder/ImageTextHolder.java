/*
 * Gives typed access to a row with a network cover, title, subtitle, note, time and divider, each
 * read from an image_text_ id through the inherited findCachedView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class ImageTextHolder extends BaseViewHolder {

	public ImageTextHolder(View itemView) {
		super(itemView);
	}

	public NetworkImageView getCover() {
    	return (NetworkImageView) findCachedView(AppResources.ResIds.image_text_cover);
    }

	public TextView getTitle() {
		return (TextView) findCachedView(AppResources.ResIds.image_text_title);
	}

	public TextView getSubtitle() {
		return (TextView) findCachedView(AppResources.ResIds.image_text_subtitle);
	}

	public TextView getNote() {
		return (TextView) findCachedView(AppResources.ResIds.image_text_note);
	}

	public TextView getTime() {
		return (TextView) findCachedView(AppResources.ResIds.image_text_time);
	}

	/**
	 * The divider is returned uncast, so any widget type placed under image_text_divider works
	 * here without a ClassCastException.
	 */
	public View getDivider() {
		return findCachedView(AppResources.ResIds.image_text_divider);
	}

}
