/*
 * Base page for a RecyclerView list: a RecyclerWidget created with this page owns the recycler
 * view and adapter, and list operations are forwarded to it. findViews gives the widget the
 * layout, the view id from getPageSize and the optional empty, header and footer views. setViews
 * adds the adapter from createAdapter when none is set, then sets up the widget with the layout
 * manager, item animator and item decoration from three overridable factories. findView extends
 * the base lookup into the recycler's header and footer views, and onDestroy releases the adapter
 * after the base teardown.
 */
package lib.ys.pages;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import lib.ut.AppResources;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.adapter.recycler.RecyclerBaseAdapter;
import lib.ys.adapter.recycler.RecyclerViewHolder;
import lib.ys.pages.BasePage;
import lib.ys.view.recycler.WrapRecyclerView;
import lib.ys.widget.list.ListWidgetView;
import lib.ys.widget.list.RecyclerWidget;
import lib.ys.widget.list.scroll.OnListScrollListener;

public abstract class RecyclerPage<T> extends BasePage
        implements ListWidgetView<T> {

    /**
     * Created in the field initialiser, so RecyclerLoadPage can hand it to its LoadMoreHelper from
     * its own field initialiser.
     */
    private RecyclerWidget<T> helper = new RecyclerWidget<>(this);

    @Override
    public void scrollToIndex(int position) {
        helper.scrollToIndex(position);
    }

    @Override
    public void setViews() {
        // An adapter already set is kept, so repeated calls do not build another.
        if (helper.hasNoAdapter()) {
            helper.setAdapter(createAdapter());
        }
        // The three factories are called on every setViews; by default the layout manager is a
        // vertical, non-reversed LinearLayoutManager and the animator and decoration are null.
        helper.setup(createLayoutManager(),
                createItemAnimator(), createItemDecoration());
    }

    @Override
    public void setItemAt(int index, T item) {
        helper.addItemAt(index, item);
    }

    @Override
    public int getFooterCount() {
        return helper.getFooterCount();
    }

    @Override
    public void addScrollListener(OnListScrollListener listener) {
        helper.setOnScrollListener(listener);
    }

    @Override
    public int getColumnCount() {
        return helper.getColumnCount();
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public int getHeaderCount() {
        return helper.getHeaderCount();
    }

    /**
     * Null by default; override to supply an animator, which setViews passes to the widget.
     */
    protected RecyclerView.ItemAnimator createItemAnimator() {
        return null;
    }

    /**
     * Takes a raw List, so element types are not checked at compile time here, unlike addAllAt and
     * appendItems.
     */
    @Override
    public void addAll(List list) {
        helper.addAll(list);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutResources.page_recycler;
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
    public View getHeaderView() {
        return null;
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public RecyclerBaseAdapter<T, ? extends RecyclerViewHolder> getAdapter() {
        // Unchecked cast; the adapter set in setViews comes from createAdapter, which returns this
        // type.
        return (RecyclerBaseAdapter<T, ? extends RecyclerViewHolder>) helper.getAdapter();
    }

    @Override
    public void clearItems() {
        helper.clearItems();
    }

    @Override
    public void appendItems(List<T> list) {
        helper.appendItems(list);
    }

    @Override
    public void addAllAt(int position, List<T> list) {
        helper.addAllAt(position, list);
    }

    @Override
    public List<T> getItems() {
        return helper.getItems();
    }

    @Override
    public void hideHeader() {
        helper.hideHeader();
    }

    @Override
    public View getChildView(int position) {
        return helper.getChildView(position);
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

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    protected RecyclerWidget<T> getHelper() {
        return helper;
    }

    @Override
    public void hideFooter() {
        helper.hideFooter();
    }

    @Override
    public void onItemClick(View view, int position) {
        itemOnClick(view, position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void showHeader() {
        helper.showHeader();
    }

    /**
     * findView uses this to search the recycler's header and footer views.
     */
    protected WrapRecyclerView getRecyclerView() {
        return helper.getRecyclerView();
    }

    @Override
    public void findViews() {
        // The second argument is getPageSize, which returns the recycler view's id resource;
        // RecyclerLoadPage overrides it with the id in its load layout.
        helper.init(getPageLayout(), getPageSize(),
                getEmptyView(), getHeaderView(), getFooterView());
    }

    @Override
    public void onDestroy() {
        // The base page tears down first, then the widget releases its adapter.
        super.onDestroy();
        helper.releaseAdapter();
    }

    /**
     * Null by default, like the animator; both go to the widget's setup in setViews.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        helper.notifyDataSetChanged();
    }

    @Override
    public abstract RecyclerBaseAdapter<T, ? extends RecyclerViewHolder> createAdapter();

    /**
     * Empty here; RecyclerLoadPage forwards it to its helper.
     */
    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void remove(int position) {
        helper.removeAt(position);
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
    public int getPageSize() {
        return AppResources.IdResources.recycler_view;
    }

    /**
     * Remove the specified item.
     */
    @Override
    public void remove(T item) {
        helper.removeItem(item);
    }

    /**
     * Not an override and empty; RecyclerLoadPage redeclares it abstract.
     */
    public void onLoadComplete() {
    }

    @Override
    public void onFooterClick(View view) {
    }

    @Override
    public void onHeaderClick(View view) {
    }

    // Falls back to the recycler's header views, then its footer views
    @Override
    public View findView(@IdRes int id) {
        // The base page's lookup wins whenever it finds the id.
        View view = super.findView(id);
        if (view != null) {
            return view;
        }
        view = getRecyclerView().findHeaderViewById(id);
        if (view != null) {
            return view;
        }
        // The footer lookup's answer, null included when nothing matched, is the final result.
        return getRecyclerView().findFooterViewById(id);
    }
}
