/*
 * Adds paged loading to the expandable list page by pairing the inherited widget with a
 * LoadMoreHelper and passing lifecycle and network callbacks to it. In findViews, setViews,
 * initData, resetViews, onContentShown and onLoadEnd, the parent's step runs first and the
 * helper's second. Every network response is parsed and delivered through the helper, and
 * subclasses must implement onLoadComplete as well as createAdapter.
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

public abstract class ExpandableLoadPage<T> extends ExpandableListPage<T>
        implements LoadMoreWidget {

    /**
     * getHelper already returns the parent's widget here, because superclass field initialisers
     * run before this class's.
     */
    private LoadMoreHelper<T> helper3 = new LoadMoreHelper<>(this, getHelper());

    /**
     * Holds the last value given to setAutoLoadEnable so isAutoLoadEnable can answer without the
     * helper; starts true.
     */
    private boolean autoLoadEnable = true;

    @Override
    public void reloadPage() {
        showView(getPageLayout().getContentView());
    }

    @Override
    public void setViews() {
        super.setViews();
        helper3.setViews();
        // On the first loaded page the content view is hidden after set-up; unlike the list and
        // recycler load pages, auto-load is not checked.
        if (getLoadedPage() == 1) {
            hideView(getPageLayout().getContentView());
        }
    }

    @Override
    public Object onNetworkResponse(int taskId, Response response) throws Exception {
        // The inherited loadState goes along with the response, and the helper's result is
        // returned as is, null included.
        return helper3.onNetworkResponse(taskId,
                response, loadState);
    }

    @Override
    public void notifyDataChanged() {
        helper3.notifyDataChanged();
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
        helper3.onLoadEnd();
    }

    @Override
    public boolean isLoading() {
        return helper3.isLoading();
    }

    @Override
    public void addScrollListener(OnListScrollListener listener) {
        helper3.addScrollListener(listener);
    }

    @Override
    public void stopLoading() {
        helper3.stopLoading();
    }

    @Override
    public void refresh() {
        helper3.refresh();
    }

    @Override
    public int getLoadViewId() {
        return AppResources.IdResources.expandable_load_layout;
    }

    @Override
    public void resetViews() {
        super.resetViews();
        helper3.resetViews();
    }

    @Override
    public boolean canLoadMore() {
        return helper3.canLoadMore();
    }

    @Override
    public String getEmptyHint() {
        return helper3.getEmptyHint();
    }

    @Override
    public int getTotalCount() {
        return helper3.getTotalCount();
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
        helper3.onSwipeRefresh();
    }

    /**
     * Every result must be a ListResponse, since it is cast without a check; ListLoadPage instead
     * passes other results to onResponse.
     */
    @Override
    public void onNetworkSuccess(int taskId, Object result) {
        helper3.onNetworkSuccess((ListResponse<T>) result);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutResources.page_expandable_list_load;
    }

    @Override
    public void showLoadMore() {
        helper3.showLoadMore();
    }

    @Override
    public void setLoadingState(boolean data) {
        helper3.setLoadingState(data);
    }

    /**
     * Id of the list view inside the load layout, which the inherited findViews passes to the
     * widget.
     */
    @Override
    public int getItemCount() {
        return AppResources.IdResources.expandable_load_list_view;
    }

    @Override
    public void initData() {
        super.initData();
        helper3.initData();
    }

    @Override
    public void findViews() {
        // The parent initialises the widget from the page layout first; the helper then looks up
        // its view with getLoadViewId in the same layout.
        super.findViews();
        helper3.findViews(getPageLayout(), getLoadViewId());
    }

    @Override
    public List<T> getPageItems() {
        return helper3.getPageItems();
    }

    @Override
    public void onContentShown() {
        super.onContentShown();
        helper3.onContentShown();
    }

    @Override
    public boolean onRetryClick() {
        // The base page gets the retry first; the helper sees it only when the base page did not
        // handle it.
        if (super.onRetryClick()) {
            return true;
        }
        return helper3.onRetryClick();
    }

    @Override
    public void setAutoLoadEnable(boolean data) {
        autoLoadEnable = data;
        helper3.setAutoLoadEnable(data);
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
        helper3.setRefreshable(data);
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
     * Turned on here, where the list page default is off.
     */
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
     * Redeclared abstract, so every concrete expandable load page must supply it.
     */
    @Override
    public abstract void onLoadComplete();

}
