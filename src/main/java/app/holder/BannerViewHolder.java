/*
 * Exposes a row's banner image as a NetworkImageView; SingleBannerViewHolder reads the same
 * R.id.banner_iv, so both holders depend on that one id.
 */
package app.holder;

import android.view.View;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class BannerViewHolder extends BaseViewHolder {

    public BannerViewHolder(View convertView) {
        super(convertView);
    }

    public NetworkImageView getBannerIv() {
        return (NetworkImageView) findCachedView(R.id.banner_iv);
    }
}
