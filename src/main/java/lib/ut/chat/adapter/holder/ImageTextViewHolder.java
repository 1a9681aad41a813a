/*
 * Exposes a row's network image and text label, each fetched by id through findCachedView and cast
 * to its widget type.
 */
package lib.ut.chat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import lib.ut.chat.R;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class ImageTextViewHolder extends BaseViewHolder {
    public ImageTextViewHolder(View itemView) {
        super(itemView);
    }

    public NetworkImageView getImage(){
        return (NetworkImageView) findCachedView(R.id.cg);
    }

    public TextView getLabel() {
        return (TextView) findCachedView(R.id.dg);
    }
}
