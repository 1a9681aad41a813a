/*
 * Adds swipe-to-refresh and paged loading to RecyclerActivityEx by routing loading, refresh and
 * response calls to an SRWidget that wraps the base recycler widget. initViews builds the recycler
 * view first and then binds the swipe layout; setupWidget adds the load-more view and, when
 * auto-load is on, hides the content while the first page loads. Background loads return a
 * ListResponse that onPageResponse hands to the widget. parseResponse returns null unless a
 * subclass overrides it, while requestData must be supplied.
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

public abstract class SRRecyclerActivityEx<T>
			extends RecyclerActivityEx<T>
			implements LoadMoreWidget {
    /**
     * Superclass fields are initialized first, so getDelegate already returns the recycler widget
     * when this SRWidget wraps it.
     */
    private SRWidget<T> refreshDelegate = new SRWidget<>(this, getDelegate());

	/**
	 * Kept beside the widget's own setting so isAutoLoadEnable can return it directly; true by
	 * default.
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
		// Hides the content view only for the first page and only with auto-load on.
		if (getLoadedPage() == 1 && isAutoLoadEnable()) {
			hideView(getDecorView().getContentView());
		}
	}

	@Override
	public Object loadInBackground(int page, Response response) throws Exception {
		// The page number, the raw response and the TAG go to the refresh widget; its result
		// returns as the what argument of onPageResponse.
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
		// Scroll listeners go to the refresh widget instead of the base recycler widget.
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
		// Returns the swipe-refresh layout id passed to initSwipeRefresh in initViews.
		return R.id.sr_recycler_layout;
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
		// A non-ListResponse value throws ClassCastException; null passes the cast and reaches the
		// widget.
		refreshDelegate.onResponse((ListResponse) what);
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_sr_recycler;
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
	public void onInitLoad() {
		super.onInitLoad();
		refreshDelegate.initLoad();
	}

	@Override
	public void initViews() {
		super.initViews();
		// Runs after the base initViews so the recycler widget exists before the swipe layout is
		// bound.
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
		// decides.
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
	public int getPageSize() {
		// Points RecyclerActivityEx.initViews at the recycler view inside layout_sr_recycler.
		return R.id.sr_recycler_view;
	}

	@Override
	public ListResponse<T> parseResponse(int page, String responseString) throws JSONException {
		// Returns null unless overridden; subclasses return the parsed page here.
		return null;
	}

	@Override
	public boolean isRefreshing() {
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
		// Default number of items per page.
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
		// Default of a single page; override for more.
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
		// Turns on the empty view that RecyclerActivityEx leaves off.
		return true;
	}
}
