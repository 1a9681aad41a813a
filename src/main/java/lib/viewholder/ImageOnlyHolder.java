/*
 * Exposes the single network-loaded cover of an image-only row, resolved by id through the
 * inherited findCachedView.
 */
package lib.viewholder;

import android.view.View;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class ImageOnlyHolder extends BaseViewHolder {

	public ImageOnlyHolder(View itemView) {
		super(itemView);
	}

    public NetworkImageView getCover() {
    	return (NetworkImageView) findCachedView(AppResources.ResIds.image_only_cover);
    }

}
