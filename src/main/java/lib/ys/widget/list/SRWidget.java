package lib.ys.widget.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import app.net.request.Response;
import lib.base.Logger2;
import lib.ys.network.resp.ListResponse;
import lib.ys.widget.list.contract.ListWidgetContract;

/**
 * Swipe-refresh and paged loading for the list activities; see {@link LoadMoreHelper}. The
 * swipe-refresh layout is looked up in the activity's decor view by initSwipeRefresh.
 */
public class SRWidget<T> extends LoadMoreHelper<T> {

    private boolean bound;

    public SRWidget(LoadMoreWidget<T> widget, ListWidgetContract<T> list) {
        super(widget, list);
    }

    public void initLoad() {
        initData();
    }

    public void initSwipeRefresh(View decorView, int srLayoutId) {
        findViews(decorView, srLayoutId);
    }

    public void setupLoadMore() {
        bindLoadMore();
    }

    /**
     * Sets up the footer and scroll watching once, and starts the first load when auto-load is on.
     */
    public void bindLoadMore() {
        // setViews runs only once; later calls are ignored.
        if (!bound) {
            bound = true;
            setViews();
        }
    }

    /**
     * Parses a page response in the background.
     */
    public Object loadInBackground(int page, Response response, String tag) throws Exception {
        try {
            // Parse failures are logged with the page number and rethrown, so the caller still
            // sees the failure.
            return widget.parseResponse(page, response.getMessage());
        } catch (Exception e) {
            Logger2.logErrorWithCause(tag, "cannot parse page " + page, e);
            throw e;
        }
    }

    public void onResponse(ListResponse<T> response) {
        onNetworkSuccess(response);
    }

    public void startRefresh() {
        onSwipeRefresh();
    }

    public void stopRefresh() {
        stopLoading();
    }

    public boolean isLoadMore() {
        // This is a load in progress that is not a swipe refresh and is past the start page. With
        // start page 1, a load of page 2 counts.
        return isLoading() && !isRefreshing() && getPage() > widget.getStartPage();
    }

    public void notifyDataChanged2() {
        list.notifyDataSetChanged();
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        addScrollListener(l);
    }

    /**
     * Column count of a grid content; lists have one column.
     */
    public void setColumnCount(int count) {
        // The swipe-refresh layout is null until initSwipeRefresh runs. Only GridView content
        // takes a column count.
        View content = getSRLayout() == null ? null : getSRLayout().getContentView();
        if (content instanceof GridView) {
            ((GridView) content).setNumColumns(count);
        }
    }

    public void destroy() {
        stopLoading();
    }
}
