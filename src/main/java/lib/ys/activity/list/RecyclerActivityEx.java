/*
 * Hosts a WrapRecyclerView in an activity by forwarding the ListWidgetView calls to one
 * RecyclerWidget, which owns the adapter, items, header and footer views. initViews passes the
 * widget the decor view, the recycler view id and optional empty, header and footer views;
 * setupWidget attaches an adapter and then sets the widget up with a layout manager, item animator
 * and item decoration taken from overridable factory methods. onDestroy releases the adapter, and
 * findViewById also searches the recycler view's header and footer views.
 */
package lib.ys.activity.list;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import lib.base.R;
import lib.ys.activity.ActivityEx;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.adapter.recycler.RecyclerBaseAdapter;
import lib.ys.adapter.recycler.RecyclerViewHolder;
import lib.ys.view.recycler.WrapRecyclerView;
import lib.ys.widget.list.ListWidgetView;
import lib.ys.widget.list.RecyclerWidget;
import lib.ys.widget.list.scroll.ScrollListener;

/**
 * Activity that displays a {@link WrapRecyclerView} with an adapter.
 */
public abstract class RecyclerActivityEx<T>
			extends ActivityEx
			implements ListWidgetView<T> {

	/**
	 * Created at field initialization with this activity as its listener, so getRecyclerView and
	 * getDelegate have a widget to read from as soon as the activity is built.
	 */
	private RecyclerWidget<T> delegate = new RecyclerWidget<>(this);

	@Override
	public int getFirstVisiblePosition() {
		return delegate.getFirstVisiblePosition();
	}

	@Override
	public void scrollToIndex(int index) {
		// Unlike the list variants, this calls the widget's scrollToIndex, not smoothScrollTo.
		delegate.scrollToIndex(index);
	}

	@Override
	public void setupWidget() {
		// The adapter from createAdapter is installed only when the widget has none yet.
		if (delegate.hasNoAdapter()) {
			delegate.setAdapter(createAdapter());
		}
		// The three factories are called in this order on each setupWidget call; by default they
		// give a vertical, non-reversed LinearLayoutManager and null for the animator and the
		// decoration.
		delegate.setup(createLayoutManager(),
				createItemAnimator(),
				createItemDecoration());
	}

	@Override
	public void setItemAt(int position, T item) {
		delegate.addItemAt(position, item);
	}

	@Override
	public int getHeaderViewsCount() {
		return delegate.getHeaderViewsCount();
	}

	@Override
	public void setOnScrollListener(ScrollListener l) {
		delegate.setOnScrollListener(l);
	}

	@Override
	public void addAll(List list) {
		delegate.addAll(list);
	}

	@Override
	public void clearItems() {
		delegate.clearItems();
	}

	@Override
	public List<T> getItems() {
		return delegate.getItems();
	}

	/**
	 * @return the specific item child view.
	 * @param position the position of the item.
	 */
	@Override
	public View getChildView(int position) {
		return delegate.getChildView(position);
	}

	@Override
	public void appendItems(List<T> list) {
		delegate.appendItems(list);
	}

	@Override
	public void invalidate() {
		delegate.invalidate();
	}

	// Falls back to the header views, then the footer views of the recycler view
	@Override
	public View findViewById(@IdRes int id) {
		// The activity's own views are searched first, so an id found in the layout takes priority
		// over a header or footer view with the same id; null is returned when no search finds it.
		View view = super.findViewById(id);
		if (view == null) {
			view = getRecyclerView().findHeaderViewById(id);
		}
		return view == null ? getRecyclerView().findFooterViewById(id) : view;
	}

	@Override
	public void addAllAt(int index, List<T> list) {
		delegate.addAllAt(index, list);
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_recycler;
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public T getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public void hideHeader() {
		delegate.hideHeader();
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public void addObserver(ItemSelectListener l) {
		delegate.addObserver(l);
	}

	@Override
	public int getLastVisiblePosition() {
		return delegate.getLastVisiblePosition();
	}

	@Override
	public void showHeader() {
		delegate.showHeader();
	}

	@Override
	public void hideFooter() {
		delegate.hideFooter();
	}

	@Override
	public void initViews() {
		// getPageSize supplies the recycler view id here; the empty, header and footer views
		// default to null.
		delegate.init(getDecorView(), getPageSize(), getEmptyView(), getHeaderView(), getFooterView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is released only after the base activity's teardown.
		delegate.releaseAdapter();
	}

	@Override
	public void showFooter() {
		delegate.showFooter();
	}

	/**
	 * @return the list adapter
	 */
	@Override
	public RecyclerBaseAdapter<T, ? extends RecyclerViewHolder> getAdapter() {
		// Raw cast of the widget's adapter; if it is not a RecyclerBaseAdapter this throws
		// ClassCastException.
		return (RecyclerBaseAdapter) delegate.getAdapter();
	}

	protected WrapRecyclerView getRecyclerView() {
		return delegate.getRecyclerView();
	}

	protected RecyclerWidget<T> getDelegate() {
		return delegate;
	}

	/**
	 * Remove item at specific position.
	 * @param index index of the item which will be removed from the item list.
	 */
	@Override
	public void remove(int index) {
		delegate.removeAt(index);
	}

	@Override
	public void updateEmptyView() {
		delegate.updateEmptyView();
	}

	@Override
	public void setSelection(int index) {
		delegate.setSelection(index);
	}

	protected RecyclerView.LayoutManager createLayoutManager() {
		// Default layout manager: a vertical list that is not reversed; override for grids or
		// other layouts.
		return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
	}

	@Override
	public int toDataPosition(int flatPosition) {
		return delegate.toDataPosition(flatPosition);
	}

	@Override
	public void addItem(T item) {
		delegate.addItem(item);
	}

	@Override
	public int getPageSize() {
		// Returns the recycler view id that initViews passes to delegate.init, not a page size;
		// SRRecyclerActivityEx overrides it.
		return R.id.recycler_view;
	}

	@Override
	public void remove(T item) {
		delegate.removeItem(item);
	}

	@Override
	public void notifyDataChanged() {
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public void onItemClick(View v, int position) {
		// Each item click is passed on, with the same view and position, to onItemClick3.
		onItemClick3(v, position);
	}

	public void requestData() {
	}

	@Override
	public abstract RecyclerBaseAdapter<T, ? extends RecyclerViewHolder> createAdapter();

	@Override
	public void onFooterClick(View view) {
	}

	@Override
	public void onHeaderClick(View view) {
	}

	@Override
	public void onItemLongClick(View v, int position) {
	}

	protected RecyclerView.ItemDecoration createItemDecoration() {
		// Null means setup is given no item decoration unless a subclass overrides this.
		return null;
	}

	@Override
	public View getEmptyView() {
		return null;
	}

	protected RecyclerView.ItemAnimator createItemAnimator() {
		// Null means setup is given no item animator unless a subclass overrides this.
		return null;
	}

	@Override
	public boolean isLongClickEnabled() {
		return false;
	}

	@Override
	public boolean isEmptyViewEnabled() {
		// The empty view is off here; SRRecyclerActivityEx returns true.
		return false;
	}
}
