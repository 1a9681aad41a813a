/*
 * Exposes a single banner image as a NetworkImageView through the same R.id.banner_iv that
 * BannerViewHolder reads.
 */
package app.holder;

import android.view.View;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class SingleBannerViewHolder extends BaseViewHolder {

    public SingleBannerViewHolder(View convertView) {
        super(convertView);
    }

    public NetworkImageView getBannerIv() {
        return (NetworkImageView) findCachedView(R.id.banner_iv);
    }
}
