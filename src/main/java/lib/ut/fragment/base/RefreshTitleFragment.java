/*
 * A pull-to-refresh FormFragment like RefreshFragment, with a themed title bar added. setUpTitle
 * shows title S8 and, for user type "customer", applies PicListHelper's customer title setup;
 * other user types get a K9 left button to SetupActivity. It also sets a K9 right button and hides
 * the bar. flushPendingItems makes the title bar background transparent, sets an L9 right button
 * to SetupActivity and registers a fade range. The refresh listener and the final start/stop
 * methods behave as in RefreshFragment.
 */
package lib.ut.fragment.base;

import android.view.View;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.SetupActivity;
import lib.ut.util.PicListHelper;
import lib.ys.ex.TitleBarEx;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.listener.SRListener;

/**
 * Description 定义下拉刷新的页面
 */

public abstract class RefreshTitleFragment extends FormFragment {

    public View contentView;
    public BaseSRLayout refreshLayout;
    private TitleBarEx titleBar;

    @Override
    public void flushPendingItems() {
        super.flushPendingItems();
        // titleBar is assigned in initViews, so this step needs initViews to have run first.
        titleBar.setBackgroundAlpha(0);
        // The right button is also set in setUpTitle with the K9 icon; both versions open
        // SetupActivity, and whichever call runs later sets the icon.
        titleBar.setRightButton(AppResources.DrawableIds.L9, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage(SetupActivity.class);
            }
        });
        // The fade range is twice 44dp in pixels; at a density of 3, 44dp is 132px, so the range
        // is 264px.
        setFadeRange(dpToPx(44.0F) * 2, getTitleBar(), 1);
    }

    @Override
    public void setUpTitle() {
        showTitle(AppResources.StringIds.S8);

        // Only user type "customer" gets PicListHelper's customer title setup; every other type
        // gets a K9 left button that opens SetupActivity.
        if (AppUT.getUserType().equals("customer")) {
            PicListHelper.setupCustomerTitle(getTitleBar(), getActivity());
        } else {
            getTitleBar().setLeftButton(AppResources.DrawableIds.K9, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPage(SetupActivity.class);
                }
            });
        }

        getTitleBar().setRightButton(AppResources.DrawableIds.K9, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage(SetupActivity.class);
            }
        });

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
        refreshLayout = (BaseSRLayout) findView(AppResources.ResIds.Aj);
        titleBar = (TitleBarEx) findView(AppResources.ResIds.gf);
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setSRListener(new SRListener() {
            @Override
            public void onRefresh() {
                // Sets load-more state 2 before loadData reloads, matching RefreshFragment.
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
        // Any non-zero result code shows the Am toast.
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
