/*
 * Binds banner records to pages of an endlessly looping pager: each page loads the banner image,
 * with a default background while it loads, and gets a click handler. A click first logs an
 * analytics event carrying the user type and the banner URL, then, only for banners of type "web",
 * opens an in-app web page that can be shared. Banners of any other type are only logged.
 */
package yt.co.app.adapter;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;
import lib.ut.activity.WebViewActivity;
import lib.ut.model.Profile;
import lib.ys.adapter.BasePagerAdapter;
import lib.ys.resource.ResourceUtil;

import yt.co.app.R;
import app.holder.SingleBannerViewHolder;
import yt.co.app.model.NewBanner;

public class BannerAdapter2 extends BasePagerAdapter<NewBanner, SingleBannerViewHolder> {

    @Override
    protected void onBindView(int i, SingleBannerViewHolder holder) {
        final NewBanner banner = getItemAt(i);
        holder.getBannerIv().load(banner.getString(NewBanner.NewBannerColumn.image_url)).placeholder(R.mipmap.banner_bg_default).display();
        holder.getBannerIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logClickEvent("cu_click_banner", String.valueOf(Profile.getInstance().getUserType()), "customId", banner.getString(NewBanner.NewBannerColumn.url), false);
                if (banner.getString(NewBanner.NewBannerColumn.type).equals("web")) {
                    Intent intent;
                    // Membership-purchase pages get the user's level appended as a query, so a
                    // level of 3 yields url + "?user_level=3", plus a share URL and a fixed share
                    // title. Every other web banner opens its URL unchanged with no screen title.
                    if (banner.getString(NewBanner.NewBannerColumn.url).contains("buyvip.html")) { //购买会员
                        intent = WebViewActivity.buildIntent(getContext(), ResourceUtil.getString(R.string.str_ut_product), banner.getString(NewBanner.NewBannerColumn.url) + "?user_level=" + Profile.getInstance().getInt(Profile.ProfileProperty.level), "60");
                        intent.putExtra("share_url", banner.getString(NewBanner.NewBannerColumn.url) + "?share=true");
                        intent.putExtra("share_title", ResourceUtil.getString(R.string.str_ut_product));
                    } else {
                        intent = WebViewActivity.buildIntent(getContext(), null, banner.getString(NewBanner.NewBannerColumn.url), "60");
                        intent.putExtra("share_title", ResourceUtil.getString(R.string.risk_title));
                    }
                    intent.putExtra("isCanShare", true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean isInfinite() {
        // Returning true makes the pager wrap around past the last banner.
        return true;
    }

    @Override
    public int getIconResId(int pageCount) {
        return R.drawable.banner_indicator;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_banner;
    }
}
