package lib.ys.widget.list;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.request.Response;
import lib.base.R;
import lib.ys.network.resp.ListResponse;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.base.BaseSRLoadMoreLayout;
import lib.ys.view.swipeRefresh.interfaces.OnSRListener;
import lib.ys.widget.list.contract.ListWidgetContract;

/**
 * Paged loading for a list widget. The host's onLoadComplete() requests the page given by
 * getPageNumber(); the parsed response comes back through onNetworkSuccess. The next page is
 * requested (on reaching the end of the list) only while the last page came back full, that is
 * with getPageCount() items. A swipe-refresh layout found by findViews reloads from the start page.
 */
public class LoadMoreHelper<T> {

    protected final LoadMoreWidget<T> widget;
    protected final ListWidgetContract<T> list;
    private final List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();
    private BaseSRLayout srLayout;
    private View footerView;
    private List<T> pageItems = Collections.emptyList();
    private int page;
    private boolean loading;
    private boolean refreshing;
    private boolean hasMore;
    private boolean failed;
    private boolean autoLoad = true;
    private boolean refreshable = true;
    private String emptyHint;

    public LoadMoreHelper(LoadMoreWidget<T> widget, ListWidgetContract<T> list) {
        this.widget = widget;
        this.list = list;
    }

    public void initData() {
        // The widget gets the start page too, so the first request asks for it.
        page = widget.getStartPage();
        widget.setPageNumber(page);
        autoLoad = widget.isAutoLoadEnable();
    }

    /**
     * Looks up the swipe-refresh layout (if the view with that id is one) and binds its pull and
     * load-more to this helper.
     */
    public void findViews(View layout, int loadViewId) {
        View v = layout == null ? null : layout.findViewById(loadViewId);
        // Any other view leaves srLayout null, and paging then uses the list footer only.
        if (!(v instanceof BaseSRLayout)) {
            return;
        }
        srLayout = (BaseSRLayout) v;
        srLayout.setRefreshEnable(refreshable);
        srLayout.setSRListener(new OnSRListener() {
            @Override
            public void onSwipeRefresh() {
                LoadMoreHelper.this.onSwipeRefresh();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }

            @Override
            public boolean canRefresh() {
                // A pull is refused while a page is loading.
                return refreshable && !loading;
            }

            @Override
            public boolean canLoadMore() {
                return LoadMoreHelper.this.canLoadMore();
            }
        });
    }

    /**
     * Adds the load-more footer (unless the swipe-refresh layout has its own), watches the list
     * scrolling and, with auto-load on, requests the first page.
     */
    public void setViews() {
        // A load-more layout has its own footer, so the list footer is added only for other
        // layouts.
        if (!(srLayout instanceof BaseSRLoadMoreLayout)) {
            footerView = widget.getLoadMoreView();
            if (footerView == null) {
                TextView text = new TextView(context());
                text.setGravity(Gravity.CENTER);
                int pad = (int) (12 * text.getResources().getDisplayMetrics().density);
                text.setPadding(0, pad, 0, pad);
                text.setText(R.string.list_loading_more);
                text.setOnClickListener(v -> {
                    // The default footer only reacts after a failed load, acting as a retry
                    // button.
                    if (failed) {
                        loadNextPage();
                    }
                });
                footerView = text;
            }
            list.addFooterView(footerView);
            // Added then hidden; updateFooter shows it when there is more to load, a page is
            // loading or a retry is offered.
            footerView.setVisibility(View.GONE);
        }
        // This takes the list's single scroll listener; other listeners only hear events through
        // addScrollListener.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                for (AbsListView.OnScrollListener l : scrollListeners) {
                    l.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                for (AbsListView.OnScrollListener l : scrollListeners) {
                    l.onScroll(view, first, visible, total);
                }
                // Asks for a page when the last row is visible; total > 0 keeps an empty list from
                // paging, and canLoadMore stops repeats while loading.
                if (autoLoad && total > 0 && first + visible >= total) {
                    loadNextPage();
                }
            }
        });
        if (autoLoad) {
            refresh();
        }
    }

    private android.content.Context context() {
        if (list instanceof ListWidget) {
            return ((ListWidget<T>) list).getListView().getContext();
        }
        if (list instanceof RecyclerWidget) {
            return ((RecyclerWidget<T>) list).getRecyclerView().getContext();
        }
        return lib.base.AppEx.getAppContext();
    }

    public void addScrollListener(AbsListView.OnScrollListener l) {
        // Null and repeated listeners are ignored.
        if (l != null && !scrollListeners.contains(l)) {
            scrollListeners.add(l);
        }
    }

    /**
     * Reloads from the start page.
     */
    public void refresh() {
        page = widget.getStartPage();
        // Skips canLoadMore, so a refresh is sent even while a page is loading.
        request();
    }

    /**
     * A pull on the swipe-refresh layout: reloads from the start page, keeping the items shown.
     */
    public void onSwipeRefresh() {
        refreshing = true;
        refresh();
    }

    /**
     * Requests the next page, if the last one was full and nothing is loading.
     */
    public void loadNextPage() {
        if (!canLoadMore()) {
            return;
        }
        // page moves on before the request; onFailed steps it back.
        page++;
        request();
    }

    private void request() {
        // loading is set before onLoadComplete so a scroll during the request cannot ask for
        // another page.
        loading = true;
        failed = false;
        widget.setPageNumber(page);
        updateFooter();
        widget.onLoadStart();
        widget.onLoadComplete();
    }

    public boolean canLoadMore() {
        return hasMore && !loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean hasNextPage() {
        return hasMore;
    }

    public int getPage() {
        return page;
    }

    /**
     * Parses the response body of a page request.
     */
    public Object onNetworkResponse(int taskId, Response response, Object loadState) throws Exception {
        return widget.parseResponse(taskId, response.getMessage());
    }

    /**
     * Shows a parsed page: the start page replaces the items, later pages are appended.
     */
    public void onNetworkSuccess(ListResponse<T> response) {
        // Read before any state changes; the start page replaces the list, later pages append.
        boolean first = page == widget.getStartPage();
        loading = false;
        if (response == null || !response.isSuccess()) {
            onFailed(response == null ? null : response.getError());
            return;
        }
        List<T> data = response.getData();
        pageItems = data == null ? Collections.<T>emptyList() : data;
        emptyHint = null;
        if (first) {
            // A copy, so later changes to the list do not change pageItems.
            list.addAll(new ArrayList<>(pageItems));
        } else {
            list.appendItems(pageItems);
        }
        // More is expected only when this page came back full; e.g. page size 20 with 20 items
        // sets hasMore, 19 clears it, and a page size of 0 never pages.
        hasMore = pageItems.size() >= widget.getPageCount() && widget.getPageCount() > 0;
        list.notifyDataSetChanged();
        list.updateEmptyView();
        stopRefreshing();
        updateFooter();
        widget.onPageLoaded(page);
        if (first) {
            // Runs after the list, footer and refresh indicator are updated, and only for the
            // start page.
            widget.onRefreshComplete();
            widget.reloadPage();
        }
    }

    private void onFailed(String error) {
        failed = true;
        emptyHint = error;
        // A failed start page, or any failure while the list is empty, keeps page as is; e.g. a
        // failed page 3 goes back to 2, and hasMore lets loadNextPage ask for 3 again.
        if (page > widget.getStartPage() && list.getCount() > 0) {
            // The failed page is requested again on retry.
            page--;
            widget.setPageNumber(page);
            hasMore = true;
        }
        stopRefreshing();
        updateFooter();
        widget.onError(error);
    }

    private void stopRefreshing() {
        refreshing = false;
        // Called on every result; the layout only tells its listener when a refresh was running.
        if (srLayout != null) {
            srLayout.stopRefresh();
            if (srLayout instanceof BaseSRLoadMoreLayout) {
                ((BaseSRLoadMoreLayout) srLayout).stopLoadMore(failed);
            }
        }
    }

    private void updateFooter() {
        // The layout footer shows while more is expected, or to offer a retry after a failed page
        // when items are shown.
        if (srLayout instanceof BaseSRLoadMoreLayout) {
            ((BaseSRLoadMoreLayout) srLayout).setLoadMoreEnabled(hasMore || (failed && list.getCount() > 0));
        } else if (footerView != null) {
            // The list footer also shows while a later page loads.
            boolean show = (loading && page > widget.getStartPage()) || hasMore || (failed && list.getCount() > 0);
            footerView.setVisibility(show ? View.VISIBLE : View.GONE);
            // Only the default footer gets its text changed; a widget's own footer view is left
            // alone.
            if (footerView instanceof TextView && widget.getLoadMoreView() == null) {
                ((TextView) footerView).setText(failed ? R.string.list_load_failed_retry : R.string.list_loading_more);
            }
        }
    }

    /**
     * A request ended (with or without data).
     */
    public void onLoadEnd() {
        // Unlike stopLoading, the footer is not updated here.
        loading = false;
        stopRefreshing();
    }

    public void stopLoading() {
        loading = false;
        stopRefreshing();
        updateFooter();
    }

    public void setLoadingState(boolean loading) {
        this.loading = loading;
        updateFooter();
    }

    public void showLoadMore() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        } else if (srLayout instanceof BaseSRLoadMoreLayout) {
            ((BaseSRLoadMoreLayout) srLayout).setLoadMoreEnabled(true);
        }
    }

    /**
     * Forgets the paging state; the next load starts from the start page.
     */
    public void resetViews() {
        // Shown items stay; only the paging state resets.
        hasMore = false;
        failed = false;
        loading = false;
        page = widget.getStartPage();
        widget.setPageNumber(page);
        updateFooter();
    }

    /**
     * The adapter data changed.
     */
    public void notifyDataChanged() {
        list.updateEmptyView();
    }

    public void onContentShown() {
        list.updateEmptyView();
    }

    /**
     * Reloads after a failed first page; returns whether it did.
     */
    public boolean onRetryClick() {
        if (failed && !loading) {
            // An empty list restarts from the start page; otherwise the failed page is asked for
            // again, page having been stepped back in onFailed.
            if (list.getCount() == 0) {
                refresh();
            } else {
                loadNextPage();
            }
            return true;
        }
        return false;
    }

    public String getEmptyHint() {
        return emptyHint;
    }

    public int getTotalCount() {
        return list.getCount();
    }

    public List<T> getPageItems() {
        return pageItems;
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoad = enable;
    }

    public void setRefreshable(boolean enable) {
        refreshable = enable;
        // Applied now if the layout is already found; otherwise findViews applies it.
        if (srLayout != null) {
            srLayout.setRefreshEnable(enable);
        }
    }

    protected BaseSRLayout getSRLayout() {
        return srLayout;
    }
}
