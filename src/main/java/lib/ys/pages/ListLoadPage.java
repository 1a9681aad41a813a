/*
 * Adds paged loading to the flat list page through a LoadMoreHelper that shares the inherited
 * ListWidget, and lets the same page handle requests that are not list pages. Lifecycle hooks run
 * the parent's step and then the helper's. A network response goes to the helper first, and to
 * parseNetworkResponse when the helper returns null. On success, any non-null result that is not a
 * ListResponse goes to onResponse and the rest go to the helper. loadPage sets the page number and
 * then requests through onLoadComplete, and setters store list type, empty layout and sort mode.
 */
package lib.ys.pages;

import android.support.annotation.CallSuper;
import android.view.View;

import java.util.List;

import app.net.request.Response;
import lib.ut.AppResources;
import lib.ys.config.ClassConfig;
import lib.ys.network.resp.ListResponse;
import lib.ys.widget.list.LoadMoreHelper;
import lib.ys.widget.list.LoadMoreWidget;
import lib.ys.widget.list.scroll.OnListScrollListener;

import org.json.JSONException;

public abstract class ListLoadPage<T> extends ListPage<T> implements
        LoadMoreWidget<T> {

    /**
     * getHelper already returns the parent's widget here, as superclass fields are initialised
     * before this class's.
     */
    private LoadMoreHelper<T> helper2 = new LoadMoreHelper<>(this, getHelper());

    @Override
    public void reloadPage() {
        showView(getPageLayout().getContentView());
    }

    @Override
    public void setViews() {
        super.setViews();
        helper2.setViews();
        // The content view is hidden on the first loaded page only while auto-load is on; with it
        // off, the content stays visible.
        if (getLoadedPage() == 1 && isAutoLoadEnable()) {
            hideView(getPageLayout().getContentView());
        }
    }

    /**
     * Runs after setViews: a page whose setViews leaves this base's out still gets its list and
     * its first load, where its layout holds the list.
     */
    @Override
    public void setupViews() {
        // Runs the set-up only when no adapter is set yet and the widget has a list view; once
        // super.setViews has set a non-null adapter, later calls do nothing.
        if (getHelper().hasNoAdapter() && getHelper().getListView() != null) {
            super.setViews();
            helper2.setViews();
        }
    }

    /**
     * The helper is asked first, with the inherited loadState.
     */
    @Override
    public Object onNetworkResponse(int taskId, Response response) throws Exception {
        Object page = helper2.onNetworkResponse(taskId,
                response, loadState);
        // not a page of the list: the page's own parse of other requests
        return page != null ? page : parseNetworkResponse(taskId, response);
    }

    @Override
    public void notifyDataChanged() {
        helper2.notifyDataChanged();
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
        helper2.onLoadEnd();
    }

    @Override
    public boolean isLoading() {
        return helper2.isLoading();
    }

    @Override
    public void addScrollListener(OnListScrollListener listener) {
        helper2.addScrollListener(listener);
    }

    @Override
    public void stopLoading() {
        helper2.stopLoading();
    }

    @Override
    public void refresh() {
        helper2.refresh();
    }

    @Override
    public int getLoadViewId() {
        return AppResources.IdResources.list_load_layout;
    }

    @Override
    public void resetViews() {
        super.resetViews();
        helper2.resetViews();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
    }

    @Override
    public boolean canLoadMore() {
        return helper2.canLoadMore();
    }

    @Override
    public String getEmptyHint() {
        return helper2.getEmptyHint();
    }

    @Override
    public int getTotalCount() {
        return helper2.getTotalCount();
    }

    @Override
    public int getStartPage() {
        return ClassConfig.getTypeId();
    }

    @Override
    public final void onSwipeRefresh() {
        helper2.onSwipeRefresh();
    }

    @Override
    public void onNetworkSuccess(int taskId, Object result) {
        // Null results and ListResponse objects go to the helper; any other result is handed to
        // onResponse with its task id, so one page can mix list and other requests.
        if (result != null && !(result instanceof ListResponse)) {
            onResponse(taskId, result);
            return;
        }
        helper2.onNetworkSuccess((ListResponse<T>) result);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutResources.page_list_load;
    }

    @Override
    public void showLoadMore() {
        helper2.showLoadMore();
    }

    @Override
    public void setLoadingState(boolean data) {
        helper2.setLoadingState(data);
    }

    /**
     * Id of the list view inside the load layout; ListPage.findViews passes it to the widget.
     */
    @Override
    public int getItemCount() {
        return AppResources.IdResources.list_load_list_view;
    }

    @Override
    public void initData() {
        super.initData();
        helper2.initData();
    }

    /**
     * Overrides must keep this chain: the parent initialises the widget, then the helper finds its
     * view by getLoadViewId in the same layout.
     */
    @Override
    @CallSuper
    public void findViews() {
        super.findViews();
        helper2.findViews(getPageLayout(), getLoadViewId());
    }

    @Override
    public List<T> getPageItems() {
        return helper2.getPageItems();
    }

    @Override
    public void onContentShown() {
        super.onContentShown();
        helper2.onContentShown();
    }

    @Override
    public boolean onRetryClick() {
        // Short-circuits: the helper sees the retry only when the base page did not handle it.
        return super.onRetryClick() || helper2.onRetryClick();
    }

    @Override
    public void setAutoLoadEnable(boolean data) {
        autoLoadEnable = data;
        helper2.setAutoLoadEnable(data);
    }

    /**
     * Last value given to setAutoLoadEnable, starting true; setViews reads it through
     * isAutoLoadEnable.
     */
    private boolean autoLoadEnable = true;

    @Override
    public boolean isRefreshing() {
        return true;
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onLoadMoreComplete() {
    }

    @Override
    public void setRefreshable(boolean data) {
        helper2.setRefreshable(data);
    }

    @Override
    public List<T> getLoadedItems() {
        return null;
    }

    @Override
    public void loadNextPage() {
        showView(getPageLayout().getContentView());
    }

    @Override
    public boolean isEmptyState() {
        return true;
    }

    @Override
    public int getPageCount() {
        return 10;
    }

    /**
     * Follows getPageCount, so overriding that one changes both.
     */
    @Override
    public int getPageSize() {
        return getPageCount();
    }

    @Override
    public View getLoadMoreView() {
        return null;
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return true;
    }

    @Override
    public boolean isAutoLoadEnable() {
        return autoLoadEnable;
    }

    @Override
    public int getTotalPages() {
        return 1;
    }

    /**
     * Requests the current page; pages write this request as getDataFromNet, loadData or reload0
     * instead, which the page bases chain to.
     */
    @Override
    public void onLoadComplete() {
        getDataFromNet();
    }

    /**
     * Sets the page number and loads that page.
     */
    public void loadPage(int page) {
        // The number is set before onLoadComplete, so the getDataFromNet call it makes runs with
        // the new number already in place.
        setPageNumber(page);
        onLoadComplete();
    }

    /**
     * Whether the page's views exist, so a load can run.
     */
    public boolean isReady() {
        return getView() != null;
    }

    /**
     * The list, empty-layout and sort settings a page picks in its set-up; -1 and 0 keep the
     * defaults.
     */
    protected int listType = -1, emptyLayoutType, sortMode = -1;

    public void setListType(int type) {
        listType = type;
    }

    public void setEmptyLayoutType(int type) {
        emptyLayoutType = type;
    }

    public void setSortMode(int mode) {
        sortMode = mode;
    }
}
