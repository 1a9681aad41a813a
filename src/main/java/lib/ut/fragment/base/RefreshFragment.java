/*
 * A FormFragment with pull-to-refresh on layout V1. initViews finds the refresh layout and title
 * bar, turns refreshing on and hooks a listener; a pull sets load-more state 2 and then calls the
 * abstract loadData. startRefreshing and stopRefreshing are final and drive that layout, so they
 * need initViews to have run first. A non-zero request result code shows a toast.
 */
package lib.ut.fragment.base;

import android.view.View;

import lib.ut.AppResources;
import lib.ys.ex.TitleBarEx;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.listener.SRListener;

/**
 * Description 定义下拉刷新的页面
 */

public abstract class RefreshFragment extends FormFragment {

    public View contentView;
    public BaseSRLayout refreshLayout;
    private TitleBarEx titleBar;

    @Override
    public void flushPendingItems() {
        super.flushPendingItems();

    }

    @Override
    public void setUpTitle() {
        showTitle(AppResources.StringIds.S8);
        // Alpha 0 hides the title bar completely at first.
        getTitleBar().setAlpha(0f);
    }

    @Override
    public final void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public final void stopRefreshing() {

        refreshLayout.setRefreshing(false);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.V1;
    }

    @Override
    public void initViews() {
        super.initViews();
        // refreshLayout stays null until this line runs, and startRefreshing and stopRefreshing
        // depend on it.
        refreshLayout = (BaseSRLayout) findView(AppResources.ResIds.Aj);
        titleBar = (TitleBarEx) findView(AppResources.ResIds.gf);
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setSRListener(new SRListener() {
            @Override
            public void onRefresh() {
                // Sets load-more state 2 before loadData starts the reload.
                setLoadMoreState(2);
                loadData();
            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public boolean canLoadMore() {
                return true;
            }

            @Override
            public void onRefreshEnd() {

            }
        });
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode) {
        // Any result code other than 0 counts as a failure and shows the Am toast.
        if (resultCode != 0) {
            showToast(AppResources.StringIds.Am);
        }
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }


    public abstract void loadData();

    @Override
    public View getEmptyView() {
        return null;
    }
}
