/*
 * Pairs a row's picture, typed as NetworkImageView, with its name label; both are looked up by id
 * each time a getter runs.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View convertView) {
        super(convertView);
    }

    public NetworkImageView getItemPic() {
        return (NetworkImageView) findCachedView(R.id.item_pic_iv);
    }

    public TextView getItemName() {
        return (TextView) findCachedView(R.id.item_name);
    }
}
