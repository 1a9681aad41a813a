/*
 * Opens a tabbed pager for a banner, with one BannerActionFrag tab for each sub-tag in the
 * banner's column list. start packs the Banner into the intent under data. initData reads it back,
 * builds each fragment with its BannerSubTag as argument, and collects matching titles. findViews
 * and setViews then bind the strip indicator to the pager.
 */
package yt.co.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseVPActivity;
import lib.ys.inst.PagerTitle;
import lib.ys.util.ActivityLauncher;
import lib.ys.view.pager.indicator.TabStripIndicator;

import yt.co.app.R;
import yt.co.app.frag.BannerActionFrag;
import yt.co.app.model.Banner;
import yt.co.app.model.BannerSubTag;

/**
 * banner跳转的分栏页
 */

public class BannerActionActivity extends BaseVPActivity{

    private Banner banner;
    private List<PagerTitle> pagerTitles;
    private TabStripIndicator indicator;
    public static void start(@NonNull Context context, @NonNull Banner banner) {
        Intent intent = new Intent(context, BannerActionActivity.class);
        intent.putExtra("data", banner);
        ActivityLauncher.start(context, intent);
    }
    @Override
    public void initData() {
        // banner stays null until this runs, and initNavBar reads its title, so this step must
        // come first.
        banner = (Banner) getIntent().getSerializableExtra("data");
        pagerTitles = new ArrayList<>();
        List<BannerSubTag> tags = banner.getList(Banner.BannerColumn.column);
        if (tags != null && !tags.isEmpty()) {
            for (BannerSubTag tag : tags) {
                BannerActionFrag frag = new BannerActionFrag();
                Bundle args = new Bundle();
                args.putSerializable("data", tag);
                frag.setArguments(args);
                // Titles are added in the same loop as fragments, so title i always labels
                // fragment i. Each title carries the sub-tag id and column name.
                pagerTitles.add((PagerTitle) new PagerTitle().put(PagerTitle.TitleKey.id, tag.getString(BannerSubTag.BannerSubTagColumn.id)).put(PagerTitle.TitleKey.name, tag.getString(BannerSubTag.BannerSubTagColumn.column_name)));
                addFragment(frag);
            }
        }
        // This runs even when there are no tags, which leaves the adapter with an empty title
        // list.
        getPagerAdapter().setTitles(pagerTitles);

    }

    @Override
    public void findViews() {
        super.findViews();
        indicator = (TabStripIndicator) findView(R.id.banner_action_indicator);
    }

    @Override
    public void initNavBar() {
        // The nav bar title comes from the banner read in initData.
        findTextViewByText(banner.getString(Banner.BannerColumn.title));
        setBackClick();
    }

    @Override
    public void setViews() {
        super.setViews();
        indicator.setViewPager(getViewPager());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_banner_action;
    }
}
