/*
 * Serves as the base for pages that show an expandable list, forwarding nearly every list call to
 * one FloatingGroupWidget built with the page as its listener. The lifecycle sets the order of
 * work. findViews hands the widget the page layout, the list id from getItemCount and the optional
 * empty, header and footer views. setViews attaches an adapter from createAdapter only when the
 * widget has none, then calls setup, and onDestroy releases the adapter after the base page's
 * teardown. Subclasses supply the adapter and may override the group and child click hooks and the
 * views, which default to false, null or nothing.
 */
package lib.ys.pages;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ExpandableAdapter;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.ex.TitleBarEx;
import lib.ys.pages.BasePage;
import lib.ys.view.FloatingGroupListView;
import lib.ys.widget.list.ExpandableListener;
import lib.ys.widget.list.FloatingGroupWidget;
import lib.ys.widget.list.scroll.OnListScrollListener;

public abstract class ExpandableListPage<T>
        extends BasePage implements ExpandableListener<T> {

    /**
     * Created in the field initialiser, so it exists before any lifecycle hook runs.
     * ExpandableLoadPage can read it through getHelper in its own field initialiser, because
     * superclass fields are set first.
     */
    private FloatingGroupWidget<T> helper = new FloatingGroupWidget<>(this);

    @Override
    public int getHeaderCount() {
        // Returns the number of header views.
        return helper.getHeaderViewsCount();
    }

    /**
     * Uses the same widget call as expandGroupAt, so the two behave alike; setSelectedGroup on
     * this page calls expandGroup instead.
     */
    @Override
    public void scrollToGroup(int groupPosition) {
        // Forwards to setSelectedGroup, which moves the list to the group.
        helper.setSelectedGroup(groupPosition);
    }

    @Override
    public void collapseAllGroups() {
        helper.collapseAll();
    }

    @Override
    public void scrollToIndex(int position) {
        helper.smoothScrollTo(position);
    }

    @Override
    public void addChildClickObserver(ExpandableAdapter.ChildClickObserver observer) {
        helper.addChildObserver(observer);
    }

    @Override
    public void setViews() {
        // Keeps an adapter that is already set, so a repeated setViews does not build a second
        // one; setup still runs on every call.
        if (helper.hasNoAdapter()) {
            helper.setAdapter(createAdapter());
        }
        helper.setup();
    }

    @Override
    public BaseViewHolder getGroupInfo(int groupPosition) {
        return helper.getGroupInfo(groupPosition);
    }

    @Override
    public void addGroupClickObserver(ExpandableAdapter.GroupClickObserver observer) {
        helper.addGroupObserver(observer);
    }

    @Override
    public void setItemAt(int position, T item) {
        helper.addItemAt(position, item);
    }

    /**
     * Unlike getHeaderCount, this reads the count from the widget's list view directly rather than
     * asking the widget.
     */
    @Override
    public int getFooterCount() {
        // Returns the list view's footer view count.
        return helper.getListView().getFooterViewsCount();
    }

    @Override
    public void bindTitleBarScroll(int position, TitleBarEx titleBar) {
        helper.bindTitleBarScroll(position, titleBar);
    }

    /**
     * ExpandableLoadPage overrides this to hand the listener to its load helper instead of the
     * widget.
     */
    @Override
    public void addScrollListener(OnListScrollListener listener) {
        helper.setOnScrollListener(listener);
    }

    @Override
    public void setFloatingEnabled(boolean enabled) {
        this.helper.setFloatingEnabled(enabled);
    }

    /**
     * Hands off to the widget's setupGroupExpandListener; this method does not expand any group
     * itself.
     */
    @Override
    public void expandAllGroups() {
        helper.setupGroupExpandListener();
    }

    @Override
    public void setSelectedGroup(int position) {
        helper.expandGroup(position);
    }

    @Deprecated
    @Override
    public void setSelection(int position) {
        helper.setSelection(position);
    }

    /**
     * The item click, long-click and item-select hooks are final and empty, so subclasses of this
     * page cannot react to them; only the group and child callbacks below can be overridden.
     */
    @Deprecated
    @Override
    public final void onItemClick(View view, int position) {
    }

    @Deprecated
    @Override
    public final void onItemLongClick(View view, int position) {
    }

    @Deprecated
    @Override
    public final void addItemSelectListener(ItemSelectListener observer) {
    }

    /**
     * Zero whatever the widget holds; getGroupCount and getItems give the real group data.
     */
    @Deprecated
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void onChildLongClick(int groupPosition, int childPosition) {
    }

    @Override
    public void addAll(List<T> list) {
        helper.addAll(list);
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void clearItems() {
        helper.clearItems();
    }

    @Override
    public void expandGroupAt(int position) {
        helper.setSelectedGroup(position);
    }

    @Override
    public List<T> getItems() {
        return helper.getItems();
    }

    @Override
    public View getChildView(int id) {
        return helper.getChildView(id);
    }

    @Override
    public void appendItems(List<T> list) {
        helper.appendItems(list);
    }

    @Override
    public void hideHeader() {
        helper.hideHeader();
    }

    @Override
    public void addAllAt(int position, List<T> list) {
        helper.addAllAt(position, list);
    }

    /**
     * Returned as Object because child items are not typed by T.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return helper.getChildItem(groupPosition, childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return helper.getChildCount(groupPosition);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutResources.page_expandable_list;
    }

    @Override
    public T getGroup(int groupPosition) {
        return helper.getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return helper.getGroupTotal();
    }

    @Override
    public T getItem(int position) {
        return helper.getItem(position);
    }

    @Override
    public ExpandableAdapter<T, ? extends BaseViewHolder> getAdapter() {
        // Unchecked cast; the adapter set in setViews comes from createAdapter, which returns this
        // type.
        return (ExpandableAdapter<T, ? extends BaseViewHolder>) helper.getAdapter();
    }

    @Override
    public void showFooter() {
        helper.showFooter();
    }

    @Override
    public boolean isGroupExpanded(int groupPosition) {
        return helper.isGroupExpanded(groupPosition);
    }

    /**
     * Exposes the page's single widget; ExpandableLoadPage passes it to its LoadMoreHelper so both
     * work on the same list.
     */
    protected FloatingGroupWidget<T> getHelper() {
        return helper;
    }

    @Override
    public boolean isEmpty() {
        return helper.isEmpty();
    }

    @Override
    public void hideFloatingGroup() {
        helper.hideFloatingGroup();
    }

    protected FloatingGroupListView getListView() {
        return helper.getListView();
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public int getColumnCount() {
        return helper.getColumnCount();
    }

    @Override
    public void setColumnCount(int position) {
        // The value goes to the widget's setDividerHeight.
        helper.setDividerHeight(position);
    }

    /**
     * Returns an id resource, the expandable list view's, which findViews passes to the widget;
     * ExpandableLoadPage returns the id from its own layout.
     */
    @Override
    public int getItemCount() {
        return AppResources.IdResources.expandable_list_view;
    }

    @Override
    public void hideFooter() {
        helper.hideFooter();
    }

    @Override
    public void showHeader() {
        helper.showHeader();
    }

    /**
     * Overrides must call this, because it is the only place here that gives the widget its layout
     * and views; getEmptyView, getHeaderView and getFooterView are read during this call.
     */
    @Override
    @CallSuper
    public void findViews() {
        helper.init(getPageLayout(), getItemCount(),
                getEmptyView(), getHeaderView(), getFooterView());
    }

    @Override
    public void onGroupLongClick(int groupPosition) {
    }

    @Override
    public void onDestroy() {
        // The base page tears down first, then the widget lets go of its adapter.
        super.onDestroy();
        helper.releaseAdapter();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onHeaderClick(View view) {
    }

    @Override
    public void notifyDataSetChanged() {
        helper.notifyDataSetChanged();
    }

    @Override
    public abstract ExpandableAdapter<T, ? extends BaseViewHolder> createAdapter();

    @Override
    public void remove(int position) {
        helper.removeAt(position);
    }

    @Override
    public void updateEmptyView() {
        helper.updateEmptyView();
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    /**
     * Returning false reports the click as not handled, following the ExpandableListView listener
     * convention; onGroupClick does the same.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return false;
    }

    /**
     * Not an override here and empty, so plain expandable pages ignore it; ExpandableLoadPage
     * redeclares it abstract.
     */
    public void onLoadComplete() {
    }

    @Override
    public void onFooterClick(View view) {
    }

    /**
     * Empty, unlike notifyDataSetChanged which refreshes the widget; ExpandableLoadPage forwards
     * it to its load helper.
     */
    @Override
    public void notifyDataChanged() {
    }

    @Override
    public int toDataPosition(int flatListPosition) {
        return helper.toDataPosition(flatListPosition);
    }

    @Override
    public void addItem(T item) {
        helper.addItem(item);
    }

    /**
     * Remove the specified item.
     */
    @Override
    public void remove(T item) {
        helper.removeItem(item);
    }

}
