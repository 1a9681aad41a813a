/*
 * Declares the list operations and callbacks of a view that hosts a list. These cover item access
 * and change, header, footer and empty-view control, click hooks, scrolling and page size. It
 * closely matches ListWidgetListener but declares getPageSize and has no title-bar binding,
 * setColumnCount or getItemCount.
 */
package lib.ys.widget.list;

import android.view.View;

import java.util.List;

import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.adapter.contract.ListDataSource;
import lib.ys.widget.list.scroll.OnListScrollListener;

public interface ListWidgetView<T> {
    void addAll(List<T> data);

    void addItem(T item);

    void clearItems();

    View getEmptyView();

    List<T> getItems();

    View getHeaderView();

    View getFooterView();

    View getChildView(int index);

    boolean isLongClickEnabled();

    void appendItems(List<T> data);

    boolean isEmptyViewEnabled();

    void hideHeader();

    void addAllAt(int index, List<T> data);

    void onItemClick(View v, int pos);

    void showFooter();

    void addObserver(ItemSelectListener listener);

    int getColumnCount();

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

    ListDataSource<T> createAdapter();

    int getCount();

    /**
     * Header and footer clicks have their own hooks, separate from onItemClick.
     */
    void onHeaderClick(View v);

    void onFooterClick(View v);

    int getPageSize();

    int getHeaderCount();

    int getFooterCount();

    void addScrollListener(OnListScrollListener listener);

    void notifyDataChanged();

    void setItemAt(int pos, T item);

    void setSelection(int position);

    /**
     * 滚动到指定位置
     */
    void scrollToIndex(int position);
}
