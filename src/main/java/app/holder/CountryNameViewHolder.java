/*
 * Exposes only the country-name TextView of a row; the id item_country_name is also read by
 * CountryViewHolder and HotCountryViewHolder.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;

import yt.co.app.R;

public class CountryNameViewHolder extends BaseViewHolder {

    public CountryNameViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    public TextView getCountryName() {
        return (TextView) findCachedView(R.id.item_country_name);
    }
}
