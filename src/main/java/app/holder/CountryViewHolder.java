/*
 * Pairs a row's country image, typed as NetworkImageView, with its name label; both are looked up
 * by id on each getter call.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class CountryViewHolder extends BaseViewHolder {

    public CountryViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public NetworkImageView getCountryImage() {
        return (NetworkImageView) findCachedView(R.id.item_country_img);
    }

    /**
     * Uses the same id as CountryNameViewHolder, so any layout used with either holder must
     * declare item_country_name as a TextView or the cast throws ClassCastException.
     */
    public TextView getCountryName() {
        return (TextView) findCachedView(R.id.item_country_name);
    }
}
