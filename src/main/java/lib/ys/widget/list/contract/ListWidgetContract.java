package lib.ys.widget.list.contract;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;

/**
 * Operations shared by the list widgets (ListView and RecyclerView based), used by the paged
 * loading helpers.
 */
public interface ListWidgetContract<T> {
    /**
     * Replaces the items.
     */
    void addAll(List<T> data);

    /**
     * Adds the items after the current ones.
     */
    void appendItems(List<T> data);

    void addFooterView(View v);

    void hideHeader();

    void showHeader();

    void hideFooter();

    void showFooter();

    boolean isEmpty();

    int getCount();

    List<T> getItems();

    void clearItems();

    void notifyDataSetChanged();

    void updateEmptyView();

    /**
     * Recycler-based widgets call the listener with a null view.
     */
    void setOnScrollListener(AbsListView.OnScrollListener listener);
}
