/*
 * Hosts a swipeable pager of fragments with an optional header above it. findViews looks up the
 * pager and, when the layout has the header container, inserts whatever getHeaderView returns;
 * setViews then binds the adapter and an optional indicator to that pager. The adapter is built
 * lazily through createAdapter on the first getPagerAdapter call, and every fragment helper goes
 * through that one instance. Page-change listeners go to the indicator when one exists and to the
 * pager otherwise, and onDestroy clears the listeners and empties the adapter.
 */
package lib.ys.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import java.util.List;

import lib.base.R;
import lib.ys.adapter.PagerAdapterEx;
import lib.ys.inst.TitledFragmentAdapter;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.pager.ViewPagerEx;
import lib.ys.view.pager.indicator.PagerIndicator;
import lib.ys.view.pager.transformer.PageTransformer;

public abstract class ViewPagerActivityEx extends ActivityEx {

    private LinearLayout viewContainer;
    private PagerIndicator indicator;

    private ViewPagerEx viewPager;
    private PagerAdapterEx pagerAdapter;

    // 为ViewPager添加OnPageChangeListener
    protected void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (indicator != null) {
            indicator.setOnPageChangeListener(listener);
        } else {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    // 设置页面变换动画
    protected void setPageTransformer(boolean reverseDrawingOrder,
                                      PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    @Override
    public void setViews() {
        // Needs findViews to have set viewPager first; this call usually creates the adapter,
        // since getPagerAdapter builds it on first use.
        viewPager.setAdapter(getPagerAdapter());
        indicator = createIndicator();
        // createIndicator returns null by default, which leaves the pager without an indicator.
        if (indicator != null) {
            indicator.setViewPager(viewPager);
        }
    }

    // 创建适配器
    @NonNull
    protected PagerAdapterEx createAdapter() {
        // Subclasses swap the adapter by overriding this; it must not return null because every
        // getPagerAdapter caller dereferences the result.
        return new TitledFragmentAdapter(this.getSupportFragmentManager());
    }

    // 创建指示器
    protected PagerIndicator createIndicator() {
        return null;
    }

    // 设置ViewPager的滚动时间
    protected void setScrollSpeed(int time) {
        ViewUtils.installScroller(viewPager, time);
    }

    protected void setScrollable(boolean scrollable) {
        viewPager.setScrollable(scrollable);
    }

    // 销毁适配器
    protected void destroyAdapter() {
        // Empties the existing adapter rather than discarding it, so getPagerAdapter keeps
        // returning the same instance.
        getPagerAdapter().removeAll();
    }

    // 获取所有的片段列表
    protected List<Fragment> getFragments() {
        return getPagerAdapter().getData();
    }

    // 显示头部容器
    protected void showContentView() {
        showView(viewContainer);
    }

    // 获取布局资源ID
    @Override
    public int getContentViewId() {
        return R.layout.activity_view_pager;
    }

    // 获取条目的数量
    protected int getCount() {
        return getPagerAdapter().getCount();
    }

    // 当适配器内容发生变化时调用
    protected void notifyAdapterChanged() {
        getPagerAdapter().notifyDataSetChanged();
    }

    // 返回头部视图
    public View getHeaderView() {
        return null;
    }

    // 初始化视图
    @Override
    public void findViews() {
        viewPager = findView(getViewPagerId());
        viewContainer = findView(R.id.view_pager_header_container);

        // A layout without the header container id skips the header, and getHeaderView is then
        // never called.
        if (viewContainer != null) {
            View view = getHeaderView();

            if (view != null) {
                // A header with no layout params gets full width and its own content height; one
                // that already has params keeps them.
                if (view.getLayoutParams() == null) {
                    viewContainer.addView(view, LayoutParamsFactory.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                } else {
                    viewContainer.addView(view);
                }
            }
        }
    }

    // 添加片断
    protected void addFragment(Fragment fragment) {
        getPagerAdapter().add(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // viewPager stays null when findViews never ran; the adapter is read from the field, not
        // through getPagerAdapter, so teardown never creates one.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
            pagerAdapter.removeAll();
        }
    }

    // 获取指定位置的片段
    protected Fragment getItem2(int position) {
        return getPagerAdapter().getItem(position);
    }

    // 获取ViewPager当前页面
    protected int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    // 获取适配器
    protected final PagerAdapterEx getPagerAdapter() {
        // The first caller fixes the adapter, so createAdapter runs at most once per activity
        // instance.
        if (pagerAdapter == null) {
            pagerAdapter = createAdapter();
        }
        return pagerAdapter;
    }

    // 获取页面ViewPager
    protected ViewPagerEx getViewPager() {
        return viewPager;
    }

    // 返回ViewPager的资源ID
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    // 隐藏头部容器
    protected void hideContentView() {
        goneView(viewContainer);
    }

    // 设置当前页面
    protected void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    // 设置当前页面
    protected void setCurrentPage(int index, boolean smoothScroll) {
        viewPager.setCurrentItem(index, smoothScroll);
    }

    // 设置加载过的页面范围
    protected void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

}
