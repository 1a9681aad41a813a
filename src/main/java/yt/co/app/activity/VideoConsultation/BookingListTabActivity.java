/*
 * Two-tab screen listing video consultation bookings, with the expert tab at position 0 and the
 * consultant tab at position 1, in the order initData adds them. The starting tab comes from the
 * intent extra "vp_item". The tab header is a white strip inflated from layout_tab.
 */
package yt.co.app.activity.VideoConsultation;

import android.graphics.Color;
import android.view.View;

import lib.ut.activity.base.BaseTabActivity;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import yt.co.app.frag.videoconsult.ExpertBookingFragment;
import yt.co.app.frag.videoconsult.UserBookingFragment;

/**
 * 预约视频咨询列表 Tab
 */
public class BookingListTabActivity extends BaseTabActivity {

    @Override
    public void initListener() {
        super.initListener();
        // A caller selects the consultant tab by passing "vp_item" = 1; without the extra, the
        // expert tab at position 0 is shown.
        setCurrentPage(getIntent().getIntExtra("vp_item", 0), false);
    }

    @Override
    public void initToolbar() {
        getTitleBar().setTitle(R.string.title_video_consultation_list);
        setVpBackClick();
    }

    @Override
    public void initData() {
        super.initData();
        setTabStyle(2);
        // Tab order matters: it fixes the positions that "vp_item" refers to.
        addTab(new ExpertBookingFragment(),getString(R.string.tag_video_expert));
        addTab(new UserBookingFragment(),getString(R.string.tag_video_consultant));
    }

    @Override
    public View getHeaderView() {
        View v = inflateView(R.layout.layout_tab);
        v.setBackgroundColor(Color.WHITE);
        // Full width and a height of 44 dp.
        v.setLayoutParams(LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, dpToPx(44)));
        return v;
    }
}
