/*
 * Purchase screen for one goods item: a header shows the goods picture and name, and a ViewPager
 * holds two tabs, online payment and offline payment. Both tab fragments receive the same goods
 * id, price, name and picture as arguments. The ScrollableLayout helper is pointed at the fragment
 * on the visible page, so scrolling follows the current tab. Notification 32 closes the screen.
 */
package yt.co.app.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseActivity;
import lib.ut.util.ProfileViews;
import lib.ys.network.image.NetworkImageView;
import lib.ys.view.scrollableLayout.FragmentTabAdapter;
import lib.ys.view.scrollableLayout.PagerSlidingTabLayout;
import lib.ys.view.scrollableLayout.ScrollableHelper;
import lib.ys.view.scrollableLayout.ScrollableLayout;

import yt.co.app.R;
import yt.co.app.frag.BuyProductOfflineFrag;
import yt.co.app.frag.BuyProductOnlineFrag;

public class BuyServiceOrderTabActivity extends BaseActivity {
    private PagerSlidingTabLayout tabLayout;
    private ScrollableLayout scrollLayout;
    private ViewPager viewPager;
    private NetworkImageView levelIcon;
    private TextView levelNameText;
    private int goodsId;
    private String goodsName;
    private String goodsPicture;
    private int price;

    @Override
    public void initData() {
        // The goods id defaults to 0 here, and the price also defaults to 0.
        goodsId = getIntent().getIntExtra("goods_id", 0);
        price = getIntent().getIntExtra("price", 0);
        goodsName = getIntent().getStringExtra("goods_name");
        goodsPicture = getIntent().getStringExtra("goods_picture");
    }

    @Override
    public void initNavBar() {
        findTextView(R.string.str_buy_service_order);
        setBackClick();
    }

    @Override
    public void setViews() {
        ProfileViews.loadImage(levelIcon, goodsPicture);
        levelNameText.setText(goodsName);
        // Needs the views that findViews looked up and the extras read in initData.
        setupViewPager(viewPager, tabLayout, scrollLayout);

    }

    @Override
    public void onNotify(int what, Object data) {
        super.onNotify(what, data);
        // Notification 32 closes this purchase screen.
        if (what == 32) {
            finish();
        }
    }

    @Override
    public void findViews() {
        levelIcon = (NetworkImageView) findView(R.id.profile_header_user_level_ic);
        levelNameText = (TextView) findView(R.id.profile_header_user_level_name);
        scrollLayout = (ScrollableLayout) findView(R.id.scroll_layout);
        tabLayout = (PagerSlidingTabLayout) findView(R.id.pager_sliding_tab_layout);
        viewPager = (ViewPager) findView(R.id.pager_sliding_viewpager);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_buy_service_order;
    }

    //设置viewPager
    public void setupViewPager(ViewPager viewPager, PagerSlidingTabLayout tabLayout, ScrollableLayout scrollableLayout) {
        // Fragments and titles are added in the same order, so index 0 is online and index 1 is
        // offline.
        ArrayList<Fragment> fragments = new ArrayList<>();
        List<String> titleLst = new ArrayList<>();
        Fragment right = new BuyProductOnlineFrag();
        // Each fragment gets its own Bundle with the same four goods values.
        Bundle bundle = new Bundle();
        bundle.putInt("goods_id", goodsId);
        bundle.putInt("price", price);
        bundle.putString("goods_name", goodsName);
        bundle.putString("goods_picture", goodsPicture);
        right.setArguments(bundle);
        fragments.add(right);
        titleLst.add(getString(R.string.str_pay_online_way));

        right = new BuyProductOfflineFrag();
        bundle = new Bundle();
        bundle.putInt("goods_id", goodsId);
        bundle.putInt("price", price);
        bundle.putString("goods_name", goodsName);
        bundle.putString("goods_picture", goodsPicture);
        right.setArguments(bundle);
        fragments.add(right);
        titleLst.add(getString(R.string.str_pay_offline_way));


        viewPager.setAdapter(new FragmentTabAdapter(this.getSupportFragmentManager(), fragments, titleLst));
        // Both fragments are cast to ScrollableContainer; a fragment that does not implement it
        // would throw a ClassCastException here or on page change.
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("Constants", "onPageSelected page:" + position);
                // Switches the scroll container to the page's fragment; position 1, for example,
                // points it at the offline fragment.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the online tab, matching the container set before the listener was added.
        viewPager.setCurrentItem(0);
    }
}
