/*
 * Hosts a ListView in an activity by forwarding the ListWidgetListener calls to one ListWidget,
 * which owns the adapter, the items and the view. The widget is initialized in initViews with the
 * decor view, the list view id and optional empty, header and footer views, is given an adapter
 * and set up in setupWidget, and releases the adapter in onDestroy. Item clicks are passed to
 * onItemClick3; the other click hooks and notifyDataChanged are empty defaults.
 */
package lib.ys.activity.list;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import lib.base.R;
import lib.ys.activity.ActivityEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.ex.TitleBarEx;
import lib.ys.widget.list.ListWidget;
import lib.ys.widget.list.ListWidgetListener;
import lib.ys.widget.list.scroll.ScrollListener;

/**
 * List Activity which binds a {@link ListView} with an adapter.
 */
public abstract class ListActivityEx<T>
				extends ActivityEx
			    implements ListWidgetListener<T> {

	/**
	 * Created at field initialization with this activity as its listener, so the widget exists
	 * before initViews runs; SRListActivityEx reaches it through getDelegate.
	 */
	private ListWidget<T> delegate = new ListWidget<>(this);

	@Override
	public int getFirstVisiblePosition() {
		return delegate.getFirstVisiblePosition();
	}

	@Override
	public void scrollToIndex(int index) {
		delegate.smoothScrollTo(index);
	}

	@Override
	public void setupWidget() {
		// The adapter from createAdapter is installed only when the widget has none, so an adapter
		// set beforehand is kept.
		if (delegate.hasNoAdapter()) {
			delegate.setAdapter(createAdapter());
		}
		delegate.setup();
	}

	@Override
	public void setItemAt(int position, T item) {
		// The position and item are passed unchanged to the widget's addItemAt.
		delegate.addItemAt(position, item);
	}

	@Override
	public int getHeaderViewsCount() {
		return delegate.getHeaderViewsCount();
	}

	/**
	 * Show or hide TitleBarEx while scrolling.
	 */
	@Override
	public void bindTitleBarScroll(int offset, TitleBarEx titleBar) {
		delegate.bindTitleBarScroll(offset, titleBar);
	}

	@Override
	public void setOnScrollListener(ScrollListener l) {
		delegate.setOnScrollListener(l);
	}

	@Override
	public void addAll(List<T> list) {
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

	@Override
	public void addAllAt(int index, List<T> list) {
		delegate.addAllAt(index, list);
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_list;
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
	public void setColumnCount(int columnCount) {
		// The column count is passed through as the value of the widget's setDividerHeight;
		// SRListActivityEx overrides this method to use its refresh widget.
		delegate.setDividerHeight(columnCount);
	}

	@Override
	public int getItemCount() {
		// Returns the view id that initViews hands to delegate.init to find the ListView in
		// layout_list, not a number of items.
		return R.id.list_view;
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
	@CallSuper
	public void initViews() {
		// Header, footer and empty views default to null here; subclasses overriding this must
		// call it first because it initializes the widget.
		delegate.init(getDecorView(), getItemCount(), getEmptyView(), getHeaderView(), getFooterView());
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
	public ItemAdapter2<T, ? extends BaseViewHolder> getAdapter() {
		// Raw cast of the widget's adapter; if it is not an ItemAdapter2 this throws
		// ClassCastException.
		return (ItemAdapter2) delegate.getAdapter();
	}

	protected ListWidget<T> getDelegate() {
		return delegate;
	}

	protected ListView getListView() {
		return delegate.getListView();
	}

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

	@Override
	public int toDataPosition(int flatPosition) {
		return delegate.toDataPosition(flatPosition);
	}

	@Override
	public void addItem(T item) {
		delegate.addItem(item);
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
	public abstract ItemAdapter2<T, ? extends BaseViewHolder> createAdapter();

	@Override
	public void onFooterClick(View view) {
	}

	@Override
	public void onHeaderClick(View view) {
	}

	@Override
	public void onItemLongClick(View v, int position) {
	}

	@Override
	public View getEmptyView() {
		return null;
	}

	@Override
	public boolean isLongClickEnabled() {
		// Long clicks are off by default.
		return false;
	}

	@Override
	public boolean isEmptyViewEnabled() {
		// The empty view is off here; SRListActivityEx returns true.
		return false;
	}
}
