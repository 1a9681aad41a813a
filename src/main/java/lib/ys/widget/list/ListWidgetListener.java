/*
 * Callbacks and list operations that a host provides to ListWidget. The widget asks it for the
 * adapter and for whether long clicks and the empty view are enabled. The host also handles item,
 * header and footer clicks, scroll listeners and data changes. The other members mirror list
 * operations such as adding, removing and counting items.
 */
package lib.ys.widget.list;

import android.view.View;

import java.util.List;

import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.adapter.contract.ListDataSource;
import lib.ys.ex.TitleBarEx;
import lib.ys.widget.list.scroll.OnListScrollListener;

public interface ListWidgetListener<T> {
    void addAll(List<T> data);

    void addItem(T item);

    void clearItems();

    View getEmptyView();

    List<T> getItems();

    View getHeaderView();

    View getFooterView();

    View getChildView(int index);

    /**
     * When true, ListWidget.setup attaches its long-click listener.
     */
    boolean isLongClickEnabled();

    void appendItems(List<T> data);

    boolean isEmptyViewEnabled();

    void hideHeader();

    void addAllAt(int index, List<T> data);

    /**
     * pos is a data index; ListWidget has already removed the header rows.
     */
    void onItemClick(View v, int pos);

    void showFooter();

    void addObserver(ItemSelectListener listener);

    int getColumnCount();

    int getItemCount();

    void hideFooter();

    void notifyDataSetChanged();

    void showHeader();

    void onItemLongClick(View v, int pos);

    void updateEmptyView();

    T getItem(int pos);

    int toDataPosition(int position);

    void remove(int index);

    void remove(T item);

    boolean isEmpty();

    ListDataSource<T> getAdapter();

    /**
     * Called by ListWidget.getAdapter the first time an adapter is needed; the result goes through
     * setAdapter.
     */
    ListDataSource<T> createAdapter();

    int getCount();

    void onHeaderClick(View v);

    void onFooterClick(View v);

    void setColumnCount(int n);

    int getHeaderCount();

    int getFooterCount();

    /**
     * 绑定title bar，滚动list时title bar背景的透明度随滚动幅度渐变
     */
    void bindTitleBarScroll(int offset, TitleBarEx titleBar);

    /**
     * 添加list的滚动监听
     */
    void addScrollListener(OnListScrollListener listener);

    /**
     * adapter数据变化时回调
     */
    void notifyDataChanged();

    void setItemAt(int pos, T item);

    void setSelection(int position);

    void scrollToIndex(int position);
}
