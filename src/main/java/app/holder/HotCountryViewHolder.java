/*
 * Exposes a hot-country row's image and name; the name reuses the item_country_name id shared with
 * the other country holders, while the image has its own hot_country_img id.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class HotCountryViewHolder extends BaseViewHolder {


    public HotCountryViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public NetworkImageView getHotCountryImage() {
        return (NetworkImageView) findCachedView(R.id.hot_country_img);
    }

    public TextView getCountryName() {
        return (TextView) findCachedView(R.id.item_country_name);
    }
}
