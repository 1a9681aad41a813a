/*
 * Shows a banner's URL in the shared web view, with a trade footer button that leads to the
 * second-level demand list. start passes the title, the first-level service id and the URL as
 * extras. onClick reads the service id back and uses the user's VIP id as the country.
 */
package yt.co.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.ut.activity.demand.DemandL2Activity;
import lib.ut.model.Profile;
import lib.ys.util.ActivityLauncher;

import yt.co.app.R;
import yt.co.app.model.Banner;

/**
 * banner链接打开
 */

public class BannerWebActivity extends WebViewActivity {
    public static void start(@NonNull Context context, @NonNull Banner banner) {
        Intent intent = new Intent(context, BannerWebActivity.class)
                .putExtra("title", banner.getString(Banner.BannerColumn.title))
                .putExtra("demand_serv_id_1st", banner.getString(Banner.BannerColumn.service_type_id))
                .putExtra("data", banner.getString(Banner.BannerColumn.url));

        ActivityLauncher.start(context, intent);
    }

    @Override
    @Nullable
    public int getContentFooterViewId() {
        return R.layout.layout_banner_web_footer;
    }

    @Override
    public void setViews() {
        super.setViews();
        setOnClickListener(R.id.banner_web_footer_layout_trade);
    }

    @Override
    public void onClick(View v) {
        // Users without a type get event 20 sent instead of navigation, and users whose VIP check
        // fails stop at the next check.
        if (!Profile.getInstance().hasUserType()) {
            sendEventId(20);
            return;
        }
        if (!Profile.getInstance().checkVipValid()) {
            return;
        }
        String countryId = Profile.getInstance().getVipId();

        // The service id is the one start put in the intent, and the two null arguments leave uid
        // and second-level ids unset.
        DemandL2Activity.startL2(this, getIntent().getStringExtra("demand_serv_id_1st"), null, countryId, null);
    }
}
