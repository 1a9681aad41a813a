package lib.ys.view.swipeRefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import lib.ys.config.ClassConfig;
import lib.ys.util.ReflectUtils;
import lib.ys.view.swipeRefresh.a.BaseStateView;
import lib.ys.view.swipeRefresh.a.DecorProgressHeader;
import lib.ys.view.swipeRefresh.b.RefreshState;
import lib.ys.view.swipeRefresh.c.RefreshHeader;
import lib.ys.view.swipeRefresh.footer.FooterHeader;
import lib.ys.view.swipeRefresh.interfaces.OnSRListener;

/**
 * Swipe-refresh layout with a load-more footer (the ClassConfig footer class, or a progress/retry
 * footer). When load-more is enabled and the content scrolls to its end, the listener's
 * onLoadMore is called, once until stopLoadMore.
 */
public abstract class BaseSRLoadMoreLayout extends BaseSRLayout {

    private final RefreshHeader footer;
    private boolean loadMoreEnabled;
    private boolean loadingMore;

    public BaseSRLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = createFooter(context);
        View footerView = (View) footer;
        // Hidden until load-more is enabled.
        footerView.setVisibility(View.GONE);
        addFooter(footerView);
        // Retry on a state-view footer goes through the same checks as reaching the end.
        if (footer instanceof BaseStateView) {
            ((BaseStateView) footer).setOnRetryClickListener(v -> startLoadMore());
        }
        // Fires on every scroll change at the end; loadingMore in startLoadMore limits this to one
        // load.
        getContentView().setOnScrollChangeListener((v, x, y, ox, oy) -> {
            // Needs the content to scroll up too, so a list too short to scroll never loads more
            // this way.
            if (!v.canScrollVertically(1) && v.canScrollVertically(-1)) {
                startLoadMore();
            }
        });
    }

    /**
     * Adds the load-more footer below the content.
     */
    protected abstract void addFooter(View v);

    private RefreshHeader createFooter(Context context) {
        Class<? extends FooterHeader> clz = ClassConfig.getFooterClass();
        RefreshHeader f = clz == null ? null : ReflectUtils.newInstance(clz, context);
        return f != null ? f : new DecorProgressHeader(context);
    }

    public View getFooterView() {
        return (View) footer;
    }

    /**
     * Shows the footer and lets reaching the end load the next page.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        ((View) footer).setVisibility(enabled ? View.VISIBLE : View.GONE);
        // A running load keeps its loading state when the footer is shown again.
        if (enabled && !loadingMore) {
            footer.setState(RefreshState.normal);
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Starts a load-more, if enabled, allowed by the listener and not already running.
     */
    public void startLoadMore() {
        OnSRListener l = getSRListener();
        if (!loadMoreEnabled || loadingMore || isRefreshing() || l == null || !l.canLoadMore()) {
            return;
        }
        // Set before onLoadMore so a scroll event during the call cannot start a second load.
        loadingMore = true;
        footer.setState(RefreshState.loading);
        l.onLoadMore();
    }

    /**
     * Ends the load-more; a failed one shows the retry state.
     */
    public void stopLoadMore(boolean failed) {
        loadingMore = false;
        // A failure shows the retry state; success returns the footer to normal.
        footer.setState(failed ? RefreshState.failed : RefreshState.normal);
    }
}
