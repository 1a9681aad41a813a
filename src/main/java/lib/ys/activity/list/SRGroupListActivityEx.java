/*
 * Adds swipe-to-refresh and paged loading to the floating-group list by routing the loading,
 * refresh and response calls to an SRWidget that wraps the base list widget. initViews first
 * builds the list, then binds the swipe layout; setupWidget adds the load-more view and hides the
 * content while the first page loads. Each page is parsed in the background through the abstract
 * parseResponse, and its ListResponse goes to the widget in onPageResponse. reloadPage and
 * loadNextPage only show the content view again.
 */
package lib.ys.activity.list;

import android.view.View;

import app.net.request.Response;

import java.util.List;

import lib.base.R;
import lib.ys.config.ClassConfig;
import lib.ys.network.resp.ListResponse;
import lib.ys.widget.list.LoadMoreWidget;
import lib.ys.widget.list.SRWidget;
import lib.ys.widget.list.scroll.ScrollListener;

import org.json.JSONException;

public abstract class SRGroupListActivityEx<T>
			extends GroupListActivityEx<T>
			implements LoadMoreWidget {
    /**
     * Java runs the superclass field initializers first, so getDelegate already returns the group
     * widget when this SRWidget is built around it.
     */
    private SRWidget<T> refreshDelegate = new SRWidget<T>(this, getDelegate());

	/**
	 * Mirrors the value given to the refresh widget so isAutoLoadEnable can answer without asking
	 * it; true until setAutoLoadEnable changes it.
	 */
	private boolean autoLoadEnable = true;

	@Override
	public void reloadPage() {
		showView(getDecorView().getContentView());
	}

	@Override
	public void setupWidget() {
		super.setupWidget();
		refreshDelegate.setupLoadMore();
		// While the first loaded page is 1 the content view is hidden; this variant does not check
		// isAutoLoadEnable before hiding it.
		if (getLoadedPage() == 1) {
			hideView(getDecorView().getContentView());
		}
	}

	@Override
	public Object loadInBackground(int page, Response response) throws Exception {
		// The page number, the raw response and the TAG go to the refresh widget; what it returns
		// is handed back later as the what argument of onPageResponse.
		return refreshDelegate.loadInBackground(page, response, TAG);
	}

	@Override
	public void notifyDataChanged() {
		refreshDelegate.notifyDataChanged();
	}

	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
	}

	@Override
	public void onRefreshStart() {
		super.onRefreshStart();
		// The base refresh handling runs before the widget starts its own refresh.
		refreshDelegate.startRefresh();
	}

	@Override
	public boolean isLoading() {
		return refreshDelegate.isLoading();
	}

	@Override
	public void setOnScrollListener(ScrollListener l) {
		// Scroll listeners go to the refresh widget instead of the base group widget.
		refreshDelegate.setOnScrollListener(l);
	}

	@Override
	public void stopLoading() {
		refreshDelegate.stopLoading();
	}

	@Override
	public void showLoadMore() {
		refreshDelegate.showLoadMore();
	}

	@Override
	public int getPageSize2() {
		// Returns the id of the swipe-refresh layout, which initViews passes to initSwipeRefresh.
		return R.id.sr_group_layout;
	}

	@Override
	public void onLoadMoreInit() {
		super.onLoadMoreInit();
		refreshDelegate.bindLoadMore();
	}

	@Override
	public boolean isLoadMore() {
		return refreshDelegate.isLoadMore();
	}

	@Override
	public String getEmptyHint() {
		return refreshDelegate.getEmptyHint();
	}

	@Override
	public int getTotalCount() {
		return refreshDelegate.getTotalCount();
	}

	@Override
	public int getStartPage() {
		return ClassConfig.getTypeId();
	}

	@Override
	public final void stopRefresh() {
		refreshDelegate.stopRefresh();
	}

	@Override
	public void onPageResponse(int page, Object what) {
		// The object is cast to ListResponse; a non-ListResponse value throws ClassCastException,
		// while null passes the cast and reaches the widget.
		refreshDelegate.onResponse((ListResponse) what);
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_sr_group_list;
	}

	@Override
	public void notifyDataChanged2() {
		refreshDelegate.notifyDataChanged2();
	}

	@Override
	public void setLoadingState(boolean loading) {
		refreshDelegate.setLoadingState(loading);
	}

	@Override
	public int getItemCount() {
		// Points the base initViews at the group list view inside layout_sr_group_list.
		return R.id.sr_group_list_view;
	}

	@Override
	public void onInitLoad() {
		super.onInitLoad();
		refreshDelegate.initLoad();
	}

	@Override
	public void initViews() {
		// The base call must come first so the group widget is initialized before the swipe layout
		// is bound.
		super.initViews();
		refreshDelegate.initSwipeRefresh(getDecorView(), getPageSize2());
	}

	@Override
	public List<T> getPageItems() {
		return refreshDelegate.getPageItems();
	}

	@Override
	public void onLoadDestroy() {
		super.onLoadDestroy();
		// The base cleanup runs before the refresh widget is destroyed.
		refreshDelegate.destroy();
	}

	@Override
	public void loadNextPage() {
		showView(getDecorView().getContentView());
	}

	@Override
	public void setAutoLoadEnable(boolean enable) {
		autoLoadEnable = enable;
		refreshDelegate.setAutoLoadEnable(enable);
	}

	@Override
	public boolean hasNextPage() {
		// True if the base class already reports another page; otherwise the refresh widget
		// decides, e.g. base false and widget true gives true.
		if (!super.hasNextPage()) {
			return refreshDelegate.hasNextPage();
		}
		return true;
	}

	@Override
	public void setRefreshable(boolean enable) {
		refreshDelegate.setRefreshable(enable);
	}

	@Override
	public abstract ListResponse<T> parseResponse(int page, String responseString) throws JSONException;

	@Override
	public boolean isRefreshing() {
		// Always true in this class.
		return true;
	}

	@Override
	public void onRefreshComplete() {}

	/**
	 * if not null, addAll(list) will be executed
	 * @return
     */
	@Override
	public List<T> getLoadedItems() {
		return null;
	}

	@Override
	public void onLoadMoreComplete() {}

	@Override
	public int getPageCount() {
		// Default number of items per page; override to change paging.
		return 10;
	}

	@Override
	public abstract void requestData();

	@Override
	public boolean isAutoLoadEnable() {
		return autoLoadEnable;
	}

	@Override
	public int getTotalPages() {
		// Default of a single page; subclasses override for more.
		return 1;
	}

	@Override
	public View getLoadMoreView() {
		return null;
	}

	@Override
	public boolean isEmptyState() {
		return true;
	}

	@Override
	public boolean isEmptyViewEnabled() {
		// Turns on the empty view that GroupListActivityEx leaves off.
		return true;
	}
}
