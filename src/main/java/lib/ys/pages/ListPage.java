/*
 * Base page for a flat ListView: a ListWidget built with this page as its listener owns the list
 * view and adapter, and the page forwards its list calls to it. findViews gives the widget the
 * page layout, the list view id from getItemCount and the optional empty, header and footer views.
 * setViews then attaches an adapter from createAdapter only when the widget has none and calls
 * setup, and onDestroy releases the adapter after the base teardown. onItemClick passes clicks on
 * to itemOnClick, while the other callbacks default to empty bodies, null or false for subclasses
 * to override.
 */
package lib.ys.pages;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.ex.TitleBarEx;
import lib.ys.pages.BasePage;
import lib.ys.widget.list.ListWidget;
import lib.ys.widget.list.ListWidgetListener;
import lib.ys.widget.list.scroll.OnListScrollListener;

public abstract class ListPage<T> extends BasePage
        implements ListWidgetListener<T> {

    /**
     * Created in the field initialiser, so ListLoadPage can pass it to its LoadMoreHelper from its
     * own field initialiser.
     */
    private ListWidget<T> helper = new ListWidget<>(this);

    @Override
    public void clearItems() {
        helper.clearItems();
    }

    /**
     * Return current items.
     */
    @Override
    public List<T> getItems() {
        return helper.getItems();
    }

    @Override
    public void appendItems(List<T> list) {
        helper.appendItems(list);
    }

    @Override
    public int getHeaderCount() {
        // Returns the number of header views.
        return helper.getHeaderViewsCount();
    }

    @Override
    public void scrollToIndex(int position) {
        helper.smoothScrollTo(position);
    }

    @Override
    public void setViews() {
        // An adapter already set is kept, so a repeated call does not build another; setup runs
        // every time.
        if (helper.hasNoAdapter()) {
            helper.setAdapter(createAdapter());
        }
        helper.setup();
    }

    @Override
    public void hideHeader() {
        helper.hideHeader();
    }

    @Override
    public void setItemAt(int index, T item) {
        helper.addItemAt(index, item);
    }

    @Override
    public int getFooterCount() {
        // Returns the list view's footer view count.
        return helper.getListView().getFooterViewsCount();
    }

    @Override
    public View getChildView(int position) {
        return helper.getChildView(position);
    }

    @Override
    public void bindTitleBarScroll(int type, TitleBarEx titleBar) {
        helper.bindTitleBarScroll(type, titleBar);
    }

    @Override
    public void addScrollListener(OnListScrollListener listener) {
        helper.setOnScrollListener(listener);
    }

    @Override
    public void addAll(List<T> list) {
        helper.addAll(list);
    }

    @Override
    public void addAllAt(int position, List<T> list) {
        helper.addAllAt(position, list);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutResources.page_list;
    }

    @Override
    public int getCount() {
        return helper.getCount();
    }

    @Override
    public T getItem(int position) {
        return helper.getItem(position);
    }

    @Override
    public ItemAdapter2<T, ? extends BaseViewHolder> getAdapter() {
        // Unchecked cast; the adapter set in setViews comes from createAdapter, which returns this
        // type.
        return (ItemAdapter2<T, ? extends BaseViewHolder>) helper.getAdapter();
    }

    @Override
    public void showFooter() {
        helper.showFooter();
    }

    @Override
    public boolean isEmpty() {
        return helper.isEmpty();
    }

    @Override
    public void addItemSelectListener(ItemSelectListener listener) {
        helper.addObserver(listener);
    }

    /**
     * ListLoadPage hands this widget to its LoadMoreHelper and checks its adapter and list view in
     * setupViews.
     */
    protected ListWidget<T> getHelper() {
        return helper;
    }

    protected ListView getListView() {
        return helper.getListView();
    }

    @Override
    public int getColumnCount() {
        return helper.getColumnCount();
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
    public void setColumnCount(int columnCount) {
        // The value goes to the widget's setDividerHeight.
        helper.setDividerHeight(columnCount);
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    /**
     * Returns the list view's id resource, which findViews passes to the widget; ListLoadPage
     * returns the id in its own layout.
     */
    @Override
    public int getItemCount() {
        return AppResources.IdResources.list_view;
    }

    @Override
    public void hideFooter() {
        helper.hideFooter();
    }

    @Override
    public void notifyDataSetChanged() {
        helper.notifyDataSetChanged();
    }

    /**
     * Overrides must call this, since it is where the widget gets its layout and views; the
     * header, footer and empty views are read once per call.
     */
    @CallSuper
    @Override
    public void findViews() {
        helper.init(getPageLayout(),
                getItemCount(),
                getEmptyView(),
                getHeaderView(),
                getFooterView());
    }

    @Override
    public abstract ItemAdapter2<T, ? extends BaseViewHolder> createAdapter();

    @Override
    public void onItemClick(View view, int position) {
        // itemOnClick comes from the base page.
        itemOnClick(view, position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The base page tears down first, then the widget releases its adapter.
        super.onDestroy();
        helper.releaseAdapter();
    }

    /**
     * Not an override and empty here; ListLoadPage replaces it with a request for the current
     * page.
     */
    public void onLoadComplete() {
    }

    @Override
    public void onFooterClick(View view) {
    }

    @Override
    public void onHeaderClick(View view) {
    }

    @Override
    public void showHeader() {
        helper.showHeader();
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    @Override
    public void remove(int position) {
        helper.removeAt(position);
    }

    /**
     * Empty here; ListLoadPage forwards it to its helper, while notifyDataSetChanged refreshes the
     * widget.
     */
    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void updateEmptyView() {
        helper.updateEmptyView();
    }

    @Override
    public void setSelection(int index) {
        helper.setSelection(index);
    }

    @Override
    public int toDataPosition(int listPosition) {
        return helper.toDataPosition(listPosition);
    }

    @Override
    public void addItem(T item) {
        helper.addItem(item);
    }

    @Override
    public void remove(T item) {
        helper.removeItem(item);
    }

}
