/*
 * Pairs a network-loaded cover image with one text label, both resolved by image_label_ ids
 * through the inherited findCachedView and cast to their widget types.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class ImageLabelHolder extends BaseViewHolder {

	public ImageLabelHolder(View itemView) {
		super(itemView);
	}

    public NetworkImageView getCover() {
		return (NetworkImageView) findCachedView(AppResources.ResIds.image_label_cover);
	}

    public TextView getLabel() {
    	return (TextView) findCachedView(AppResources.ResIds.image_label_text);
    }

}
