/*
 * Hosts an expandable, floating-group list in an activity by forwarding almost every
 * ExpandableListener call to one FloatingGroupWidget, which holds the adapter, the items and the
 * list view. The lifecycle order matters: initViews hands the widget the decor view, the list view
 * id and any empty, header and footer views; setupWidget then attaches an adapter and runs setup;
 * onDestroy releases the adapter. Click and long-click hooks default to doing nothing or reporting
 * false, and the flat-list item callbacks are final no-ops, so subclasses work through group and
 * child callbacks instead.
 */
package lib.ys.activity.list;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import lib.base.R;
import lib.ys.activity.ActivityEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ExpandableAdapter;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.ex.TitleBarEx;
import lib.ys.view.FloatingGroupListView;
import lib.ys.widget.list.ExpandableListener;
import lib.ys.widget.list.FloatingGroupWidget;
import lib.ys.widget.list.scroll.ScrollListener;

/**
 * Activity that displays a {@link FloatingGroupListView} with an expandable adapter.
 */
public abstract class GroupListActivityEx<T> extends ActivityEx implements ExpandableListener<T> {

	/**
	 * Built during field initialization with this activity as its listener, so it already exists
	 * before any lifecycle callback runs; all list state lives here, and subclasses reach it
	 * through getDelegate.
	 */
	private FloatingGroupWidget<T> delegate = new FloatingGroupWidget<>(this);

	@Override
	public int getFirstVisiblePosition() {
		return delegate.getFirstVisiblePosition();
	}

	@Override
	public void expandGroup(int groupPosition) {
		delegate.expandGroup(groupPosition);
	}

	@Override
	public void expandAllGroups() {
		delegate.expandAll();
	}

	@Override
	public void scrollToIndex(int index) {
		delegate.smoothScrollTo(index);
	}

	@Override
	public void addChildClickObserver(ExpandableAdapter.ChildClickObserver observer) {
		delegate.addChildObserver(observer);
	}

	@Override
	public void setupWidget() {
		// createAdapter is called only when the widget has no adapter yet, so an adapter set
		// earlier is kept and repeated setupWidget calls do not build a second one.
		if (delegate.hasNoAdapter()) {
			delegate.setAdapter(createAdapter());
		}
		// Runs after the adapter check, so setup always sees the adapter that will serve the list.
		delegate.setup();
	}

	@Override
	public BaseViewHolder getGroupInfo(int groupPosition) {
		return delegate.getGroupInfo(groupPosition);
	}

	@Override
	public void addGroupClickObserver(ExpandableAdapter.GroupClickObserver observer) {
		delegate.addGroupObserver(observer);
	}

	@Override
	public void setItemAt(int position, T item) {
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

	/**
	 * show group floating view or not while scrolling
	 * @param show
	 */
	@Override
	public void setFloatingEnabled(boolean show) {
		delegate.setFloatingEnabled(show);
	}

	@Override
	public void collapseAllGroups() {
		delegate.collapseAll();
	}

	@Override
	public void collapseGroup(int groupPosition) {
		delegate.collapseGroup(groupPosition);
	}

	@Override
	public void expandGroupAt(int groupPosition) {
		// As in ExpandableListPage, this forwards to setSelectedGroup.
		delegate.setSelectedGroup(groupPosition);
	}

	@Override
	public void scrollToGroup(int groupPosition) {
		// This forwards to setSelectedGroup, which moves the list to the group.
		delegate.setSelectedGroup(groupPosition);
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
	public void setSelectedGroup(int groupPosition) {
		delegate.setSelectedGroup(groupPosition);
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
	public Object getChild(int groupPosition, int childPosition) {
		return delegate.getChildItem(groupPosition, childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return delegate.getChildCount(groupPosition);
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_group_list;
	}

	@Override
	public T getGroup(int groupPosition) {
		return delegate.getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return delegate.getGroupTotal();
	}

	@Override
	public T getItem(int index) {
		return delegate.getItem(index);
	}

	@Override
	public void hideHeader() {
		delegate.hideHeader();
	}

	@Override
	public boolean isGroupExpanded(int groupPosition) {
		return delegate.isGroupExpanded(groupPosition);
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public void hideFloatingGroup() {
		delegate.hideFloatingGroup();
	}

	@Override
	public int getLastVisiblePosition() {
		return delegate.getLastVisiblePosition();
	}

	@Override
	public void setColumnCount(int columnCount) {
		delegate.setDividerHeight(columnCount);
	}

	@Override
	public int getItemCount() {
		// Returns a view id, not a count: initViews passes it to delegate.init to locate the list
		// view in layout_group_list, and SRGroupListActivityEx overrides it with its own id.
		return R.id.group_list_view;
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
		// The getters are read here in argument order; with the defaults in this class, the empty,
		// header and footer views are all null. Subclasses that override this must call it first,
		// as the swipe-refresh subclasses do before they set up refreshing.
		delegate.init(getDecorView(), getItemCount(), getEmptyView(), getHeaderView(), getFooterView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is released only after the base activity's own teardown has run.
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
	public ExpandableAdapter<T, ? extends BaseViewHolder> getAdapter() {
		// The delegate's adapter is cast to a raw ExpandableAdapter; if the widget holds any other
		// kind of adapter, this throws ClassCastException.
		return (ExpandableAdapter) delegate.getAdapter();
	}

	/**
	 * Exposed so subclasses can wrap the same widget; the swipe-refresh subclass passes it into
	 * its SRWidget at field initialization.
	 */
	protected FloatingGroupWidget<T> getDelegate() {
		return delegate;
	}

	protected FloatingGroupListView getFloatingListView() {
		return delegate.getListView();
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
	@Deprecated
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

	/**
	 * Does nothing here; SRGroupListActivityEx overrides it to forward to its refresh widget.
	 */
	@Override
	public void notifyDataChanged() {
	}

	@Override
	public View getHeaderView() {
		// Null means initViews gives the widget no header view; override to supply one.
		return null;
	}

	@Override
	public View getFooterView() {
		// Null means no footer view is given to the widget.
		return null;
	}

	@Override
	public void onChildLongClick(int groupPosition, int childPosition) {
	}

	@Override
	@Deprecated
	public int getCount() {
		// Always 0; this class counts groups through getGroupCount and children through
		// getChildrenCount.
		return 0;
	}

	/**
	 * @deprecated replaced by {@link #onChildClick(ExpandableListView, View, int, int, long)}
	 */
	@Override
	@Deprecated
	public final void onItemClick(View v, int position) {
	}

	/**
	 * Final and empty, so item-select observers are dropped; register listeners through
	 * addGroupClickObserver or addChildClickObserver.
	 */
	@Override
	@Deprecated
	public final void addObserver(ItemSelectListener l) {
	}

	@Override
	public void onGroupLongClick(int groupPosition) {
	}

	/**
	 * Empty by default; SRGroupListActivityEx redeclares it as abstract.
	 */
	public void requestData() {
	}

	/**
	 * Called only from setupWidget, and only when the widget has no adapter yet.
	 */
	@Override
	public abstract ExpandableAdapter<T, ? extends BaseViewHolder> createAdapter();

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// By the ExpandableListView listener convention, returning false reports the child click
		// as not handled.
		return false;
	}

	@Override
	public void onFooterClick(View view) {
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning false reports the group click as not handled, in the same ExpandableListView
		// convention.
		return false;
	}

	@Override
	public void onHeaderClick(View view) {
	}

	@Override
	@Deprecated
	public final void onItemLongClick(View v, int position) {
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
		// The empty view is off here; the swipe-refresh subclass turns it on.
		return false;
	}
}
