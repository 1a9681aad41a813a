/*
 * Feeds Banner items into a pager. Each page loads the banner's image URL into its image view with
 * a default placeholder, and a tap opens either a web screen or an action screen depending on the
 * banner's type column. Every page uses the same indicator drawable.
 */
package yt.co.app.adapter;

import android.view.View;

import lib.ys.adapter.BasePagerAdapter;

import yt.co.app.R;
import yt.co.app.activity.BannerActionActivity;
import yt.co.app.activity.BannerWebActivity;
import app.holder.BannerViewHolder;
import yt.co.app.model.Banner;

public class BannerAdapter extends BasePagerAdapter<Banner, BannerViewHolder> {

    @Override
    protected void onBindView(int position, final BannerViewHolder holder) {
        final Banner banner = getItemAt(position);
        holder.getBannerIv().url(banner.getString(Banner.BannerColumn.img_url)).placeholder(R.mipmap.banner_bg_default).load();
        holder.getBannerIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact value "h5" opens the web screen; every other type value opens the
                // action screen.
                if (banner.getString(Banner.BannerColumn.type).equals("h5")) {
                    BannerWebActivity.start(getContext(), banner);
                } else {
                    BannerActionActivity.start(getContext(), banner);
                }
            }
        });
    }

    @Override
    public int getIconResId(int position) {
        return R.drawable.banner_indicator;
    }

    public boolean hasIndicator() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_banner;
    }
}
