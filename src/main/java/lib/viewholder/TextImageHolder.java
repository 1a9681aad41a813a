/*
 * Gives typed access to a title, a subtitle and a network image, each looked up by a text_image_
 * id.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class TextImageHolder extends BaseViewHolder {

	public TextImageHolder(View itemView) {
		super(itemView);
	}

	/**
	 * These getters call findView, not the findCachedView the other holders use; both come from
	 * BaseViewHolder.
	 */
	public TextView getTitle() {
    	return (TextView) findView(AppResources.ResIds.text_image_title);
    }

	public TextView getSubtitle() {
    	return (TextView) findView(AppResources.ResIds.text_image_subtitle);
    }

    public NetworkImageView getImage() {
    	return (NetworkImageView) findView(AppResources.ResIds.text_image_image);
    }

}
