/*
 * Adds paged loading to the recycler page by pairing the inherited RecyclerWidget with a
 * LoadMoreHelper and passing lifecycle and network callbacks to it. Each lifecycle hook runs the
 * parent's step first and the helper's second, and every network response is parsed and delivered
 * by the helper. Subclasses must supply onLoadComplete and createAdapter.
 */
package lib.ys.pages;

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

public abstract class RecyclerLoadPage<T> extends RecyclerPage<T>
        implements LoadMoreWidget {

    /**
     * getHelper returns the parent's widget here, because superclass field initialisers have
     * already run.
     */
    private LoadMoreHelper<T> helper4 = new LoadMoreHelper<>(this, getHelper());

    /**
     * Last value given to setAutoLoadEnable, starting true; setViews reads it through
     * isAutoLoadEnable.
     */
    private boolean mAutoLoadEnable = true;

    @Override
    public void reloadPage() {
        showView(getPageLayout().getContentView());
    }

    @Override
    public void setViews() {
        super.setViews();
        helper4.setViews();
        // Hides the content view after set-up when the first page is loaded and auto-load is on;
        // with auto-load off the content stays shown.
        if (getLoadedPage() == 1 && isAutoLoadEnable()) {
            hideView(getPageLayout().getContentView());
        }
    }

    @Override
    public Object onNetworkResponse(int taskId, Response response) throws Exception {
        // The inherited loadState goes along, and the helper's result, null or not, is what the
        // page returns.
        return helper4.onNetworkResponse(taskId,
                response, loadState);
    }

    @Override
    public void notifyDataChanged() {
        helper4.notifyDataChanged();
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
        helper4.onLoadEnd();
    }

    @Override
    public boolean isLoading() {
        return helper4.isLoading();
    }

    @Override
    public void addScrollListener(OnListScrollListener listener) {
        helper4.addScrollListener(listener);
    }

    @Override
    public void stopLoading() {
        helper4.stopLoading();
    }

    @Override
    public void refresh() {
        helper4.refresh();
    }

    @Override
    public int getLoadViewId() {
        return AppResources.IdResources.recycler_load_layout;
    }

    @Override
    public void resetViews() {
        super.resetViews();
        helper4.resetViews();
    }

    @Override
    public boolean canLoadMore() {
        return helper4.canLoadMore();
    }

    @Override
    public String getEmptyHint() {
        return helper4.getEmptyHint();
    }

    @Override
    public int getTotalCount() {
        return helper4.getTotalCount();
    }

    @Override
    public int getStartPage() {
        return ClassConfig.getTypeId();
    }

    /**
     * Final, so swipe refresh always goes through the helper.
     */
    @Override
    public final void onSwipeRefresh() {
        helper4.onSwipeRefresh();
    }

    @Override
    public void onNetworkSuccess(int type, Object result) {
        // The result is cast to ListResponse without a check, so every request this page makes
        // must produce one.
        helper4.onNetworkSuccess((ListResponse<T>) result);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutResources.page_recycler_load;
    }

    @Override
    public void showLoadMore() {
        helper4.showLoadMore();
    }

    @Override
    public void setLoadingState(boolean data) {
        helper4.setLoadingState(data);
    }

    @Override
    public void initData() {
        super.initData();
        helper4.initData();
    }

    @Override
    public void findViews() {
        // The parent initialises the widget first; the helper then finds its view by getLoadViewId
        // in the same layout.
        super.findViews();
        helper4.findViews(getPageLayout(), getLoadViewId());
    }

    @Override
    public List<T> getPageItems() {
        return helper4.getPageItems();
    }

    @Override
    public void onContentShown() {
        super.onContentShown();
        helper4.onContentShown();
    }

    @Override
    public boolean onRetryClick() {
        // The helper sees the retry only when the base page did not handle it.
        if (super.onRetryClick()) {
            return true;
        }
        return helper4.onRetryClick();
    }

    @Override
    public void setAutoLoadEnable(boolean data) {
        mAutoLoadEnable = data;
        helper4.setAutoLoadEnable(data);
    }

    /**
     * Returns the id of the recycler view in the load layout; RecyclerPage.findViews passes
     * getPageSize to the widget as that view's id.
     */
    @Override
    public int getPageSize() {
        return AppResources.IdResources.recycler_load_recycler_view;
    }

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
        helper4.setRefreshable(data);
    }

    @Override
    public ListResponse<T> parseResponse(int taskId, String jsonString) throws JSONException {
        return null;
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

    @Override
    public View getLoadMoreView() {
        return null;
    }

    /**
     * Enabled here, where RecyclerPage leaves it off.
     */
    @Override
    public boolean isEmptyViewEnabled() {
        return true;
    }

    @Override
    public boolean isAutoLoadEnable() {
        return mAutoLoadEnable;
    }

    @Override
    public int getTotalPages() {
        return 1;
    }

    /**
     * Redeclared abstract, so each concrete recycler load page must supply it.
     */
    @Override
    public abstract void onLoadComplete();

}
