/*
 * Hosts child fragments as pages of a ViewPagerEx, with an optional header row and an optional
 * PagerIndicator. initViews finds the pager and header and adds the subclass's tab header view.
 * setupPager then binds the adapter and attaches the indicator, so every method that touches the
 * pager needs initViews to have run first. Pages are added, read and removed through one lazily
 * created TitledFragmentAdapter reached via getAdapter2. onDestroy removes the pager's page
 * listeners and empties the adapter.
 */
package lib.ys.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import lib.ut.AppResources;
import lib.ys.inst.TitledFragmentAdapter;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.pager.ViewPagerEx;
import lib.ys.view.pager.transformer.PageTransformer;
import lib.ys.view.pager.indicator.PagerIndicator;

/**
 * 使用ViewPager的Fragment.
 * <p>可以设置PagerIndicator, 也可以直接为ViewPager添加PageChangeListener.
 * <p>可以使用ViewPagerEx, 可以自己进行动画,扩大可回收数量,关闭滑动等.
 */

public abstract class PagerFragment extends BaseChatFragment  {
    private ViewPagerEx pager;
    private TitledFragmentAdapter adapter;

    private PagerIndicator indicator;
    private LinearLayout headerLayout;

    @Override
    public int getContentViewId() {
        return AppResources.LayoutResources.fragment_pager;
    }

    /**
     * 扩大可回收量
     */
    protected void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    protected void hideHeader() {
        goneView(headerLayout);
    }

    /**
     * 子类可返回PagerIndicator, 返回null时不使用
     */
    protected PagerIndicator createIndicator() {
        // With the default null, page-change listeners are added straight to the pager; see
        // setPageChangeListener.
        return null;
    }


    @NonNull
    protected TitledFragmentAdapter createAdapter2() {
        // The child fragment manager makes the pages children of this fragment, not of its
        // activity.
        return new TitledFragmentAdapter(getChildFragmentManager());
    }

    protected int getPagerViewId() {
        return AppResources.IdResources.pager;
    }

    @Override
    public void initViews() {
        // The cast throws ClassCastException if the view at this id is not a ViewPagerEx.
        pager = (ViewPagerEx) findView(getPagerViewId());
        headerLayout = (LinearLayout) findView(AppResources.IdResources.pager_header);
        // A layout without a header id skips the tab header view entirely.
        if (headerLayout != null) {
            View view = createTabHeaderView();
            if (view != null) {
                if (view.getLayoutParams() == null) {
                    // A view with no layout params gets a width of MATCH_PARENT and a height of
                    // WRAP_CONTENT.
                    headerLayout.addView(view, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
                } else {
                    headerLayout.addView(view);
                }
            }
        }
    }

    protected void showHeader() {
        showView(headerLayout);
    }

    @Override
    public void setupPager() {
        // If no page was added yet, this is where the adapter is first created.
        pager.setAdapter(getAdapter2());
        indicator = createIndicator();
        if (indicator != null) {
            // The indicator is bound only after the adapter is set, so it is attached to a pager
            // that already has its pages.
            indicator.setViewPager(pager);
        }
    }

    public View getEmptyView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pager is null when initViews never ran, and then there is nothing to release.
        if (pager != null) {
            pager.clearOnPageChangeListeners();
            adapter.removeAll();
        }
    }

    protected final TitledFragmentAdapter getAdapter2() {
        // Built once on first use; subclasses supply it by overriding createAdapter2, and this
        // getter is final, so every caller shares that one instance.
        if (adapter == null) {
            adapter = createAdapter2();
        }
        return adapter;
    }

    protected int getCount() {
        return getAdapter2().getCount();
    }

    protected void setCurrentPageAnimated(int index, boolean smoothScroll) {
        // With smoothScroll false the pager jumps to the page without animating.
        pager.setCurrentItem(index, smoothScroll);
    }

    protected List<Fragment> getItems() {
        return getAdapter2().getFragments();
    }

    protected void setCurrentPage(int index) {
        pager.setCurrentItem(index);
    }

    protected Fragment getPage(int pagePosition) {
        return getAdapter2().getItem(pagePosition);
    }

    protected int getCurrentPage() {
        return pager.getCurrentItem();
    }

    protected void clearItems() {
        getAdapter2().removeAll();
    }

    protected void addPage(Fragment fragment) {
        // Call notifyDataSetChanged2 after adding so the pager picks up the new page.
        getAdapter2().add(fragment);
    }

    protected void notifyDataSetChanged2() {
        getAdapter2().notifyDataSetChanged();
    }

    protected ViewPagerEx getPager() {
        return pager;
    }

    /**
     * 设置滑动的总时间
     */
    protected void setScrollDuration(int duration) {
        // Installs a scroller through ViewUtils so that page switches take the given duration.
        ViewUtils.installScroller(pager, duration);
    }

    protected void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        pager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    protected void setScrollable(boolean scrollable) {
        pager.setScrollable(scrollable);
    }

    protected void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        // Once an indicator is bound to the pager, the listener is handed to the indicator;
        // without one, it is added to the pager directly.
        if (indicator != null) {
            indicator.setOnPageChangeListener(pageChangeListener);
        } else {
            pager.addOnPageChangeListener(pageChangeListener);
        }
    }
}
