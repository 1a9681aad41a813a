/*
 * Gives typed access to a photo row: a network-loaded cover plus title, subtitle and note
 * TextViews, each read from a photo_ id through the inherited findCachedView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class PhotoHolder extends BaseViewHolder {

	public PhotoHolder(View itemView) {
		super(itemView);
	}

	public NetworkImageView getCover() {
		return (NetworkImageView) findCachedView(AppResources.ResIds.photo_cover);
	}

	public TextView getTitle() {
		return  (TextView) findCachedView(AppResources.ResIds.photo_title);
	}

	public TextView getSubtitle() {
		return (TextView) findCachedView(AppResources.ResIds.photo_subtitle);
	}

	public TextView getNote() {
		return (TextView) findCachedView(AppResources.ResIds.photo_note);
	}

}
