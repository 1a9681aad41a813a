package lib.ys.view.swipeRefresh.listener;

import lib.ys.view.swipeRefresh.interfaces.OnSRListener;

/**
 * Swipe-refresh listener where onRefresh is the refresh hook; load-more does nothing unless
 * overridden.
 */
public abstract class SRListener implements OnSRListener {

    /**
     * Called for a pull-to-refresh.
     */
    public void onRefresh() {
    }

    @Override
    public void onSwipeRefresh() {
        // Routes the pull callback to onRefresh, so subclasses only override onRefresh.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
    }
}
