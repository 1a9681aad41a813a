package lib.ys.widget.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import java.util.List;

import lib.base.R;
import lib.ys.adapter.contract.ItemEventListener;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.adapter.recycler.RecyclerBaseAdapter;
import lib.ys.adapter.recycler.RecyclerViewHolder;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.recycler.WrapRecyclerView;
import lib.ys.widget.list.contract.ListWidgetContract;

/**
 * Binds a WrapRecyclerView to a RecyclerBaseAdapter and a ListWidgetView, the recycler
 * counterpart of {@link ListWidget}. Click positions are reported as data indices.
 */
public class RecyclerWidget<T> implements ListWidgetContract<T> {
    private final ListWidgetView<T> listener;
    private WrapRecyclerView recyclerView;
    private RecyclerBaseAdapter<T, ? extends RecyclerViewHolder> adapter;
    private RecyclerView.AdapterDataObserver dataObserver;
    private View headerView;
    private View footerView;
    private RelativeLayout emptyLayout;
    private AbsListView.OnScrollListener scrollListener;

    public RecyclerWidget(@NonNull ListWidgetView<T> listener) {
        this.listener = listener;
    }

    /**
     * Finds the recycler view by id in the container, adds the header and footer views and puts
     * the empty view into the layout's R.id.emptyview container when there is one.
     */
    public void init(@NonNull View containerView, int recyclerId, View emptyView, View headerView, View footerView) {
        // The cast requires the id to name a WrapRecyclerView. init must run before setup and the
        // other recycler methods, which use recyclerView without a null check.
        recyclerView = (WrapRecyclerView) containerView.findViewById(recyclerId);
        if (headerView != null) {
            this.headerView = headerView;
            recyclerView.addHeaderView(headerView);
        }
        if (footerView != null) {
            this.footerView = footerView;
            recyclerView.addFooterView(footerView);
        }
        if (emptyView != null) {
            // The empty view is added only when the container has an R.id.emptyview layout.
            // Otherwise emptyLayout stays null and updateEmptyView does nothing.
            emptyLayout = (RelativeLayout) containerView.findViewById(R.id.emptyview);
            if (emptyLayout != null) {
                emptyLayout.addView(emptyView, LayoutParamsFactory.createRelativeLayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public boolean hasNoAdapter() {
        return adapter == null;
    }

    /**
     * Only the first adapter is kept; its data changes are relayed to the listener.
     */
    public void setAdapter(RecyclerBaseAdapter<T, ? extends RecyclerViewHolder> adapter) {
        // Later calls are ignored, so the first adapter is never replaced and its observer is
        // registered only once.
        if (this.adapter != null) {
            return;
        }
        this.adapter = adapter;
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The empty view is updated before the listener hears of the change.
                updateEmptyView();
                listener.notifyDataChanged();
            }
        };
        adapter.registerDataObserver(dataObserver);
    }

    @SuppressWarnings("unchecked")
    public RecyclerBaseAdapter<T, ? extends RecyclerViewHolder> getAdapter() {
        if (adapter == null) {
            // The adapter is created lazily from the listener, so every getAdapter() caller may
            // trigger its creation.
            setAdapter((RecyclerBaseAdapter<T, ? extends RecyclerViewHolder>) listener.createAdapter());
        }
        return adapter;
    }

    /**
     * Sets the layout manager (a vertical list when null), the optional animator and decoration,
     * and the adapter.
     */
    public void setup(RecyclerView.LayoutManager layoutManager, RecyclerView.ItemAnimator animator,
                      RecyclerView.ItemDecoration decoration) {
        // When no layout manager is given, the list is a vertical LinearLayoutManager.
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager
                : new LinearLayoutManager(recyclerView.getContext()));
        if (animator != null) {
            recyclerView.setItemAnimator(animator);
        }
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // getAdapter() creates the adapter here if setAdapter was never called.
        getAdapter().setLongClickEnabled(listener.isLongClickEnabled());
        getAdapter().setItemEventListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative indices fall on headers and indices at or past getCount() fall on
                // footers. With 2 headers and 5 items, position 1 gives -1 (header) and position 7
                // gives 5 (footer).
                int index = toDataPosition(position);
                if (index < 0) {
                    listener.onHeaderClick(view);
                } else if (index >= getCount()) {
                    listener.onFooterClick(view);
                } else {
                    listener.onItemClick(view, index);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                int index = toDataPosition(position);
                // Long clicks on headers and footers are dropped.
                if (index >= 0 && index < getCount()) {
                    listener.onItemLongClick(view, index);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        if (!listener.isEmptyViewEnabled()) {
            updateEmptyView();
        }
    }

    public WrapRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Unregistering first means any change notice from clear() no longer reaches the listener. The
     * adapter field stays set, so setAdapter still ignores a new adapter.
     */
    public void releaseAdapter() {
        if (adapter != null) {
            if (dataObserver != null) {
                adapter.unregisterDataObserver(dataObserver);
            }
            adapter.clear();
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only one RecyclerView listener is ever added. Later calls just swap the target, and null
        // silences it.
        if (scrollListener == null) {
            // Recycler scroll states have the same values as the list ones.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (scrollListener != null) {
                        // The view argument is always null here, so listeners must not rely on it.
                        scrollListener.onScrollStateChanged(null, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (scrollListener != null) {
                        int first = getFirstVisiblePosition();
                        // A negative first position (nothing visible) reports 0 visible items.
                        // First 3 and last 7 report 5.
                        int visible = first < 0 ? 0 : getLastVisiblePosition() - first + 1;
                        scrollListener.onScroll(null, Math.max(first, 0), visible, rv.getAdapter().getItemCount());
                    }
                }
            });
        }
        scrollListener = l;
    }

    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids are covered too; other managers
        // report 0.
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : 0;
    }

    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Other managers fall back to the last data index, with no header offset.
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findLastVisibleItemPosition()
                : getCount() - 1;
    }

    public int getHeaderViewsCount() {
        return recyclerView.getHeaderViewsCount();
    }

    public int getHeaderCount() {
        return recyclerView.getHeaderViewsCount();
    }

    public int getFooterCount() {
        return recyclerView.getFooterViewsCount();
    }

    public int getColumnCount() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm instanceof android.support.v7.widget.GridLayoutManager
                ? ((android.support.v7.widget.GridLayoutManager) lm).getSpanCount() : 1;
    }

    /**
     * Turns an adapter position (headers included) into a data index.
     */
    public int toDataPosition(int position) {
        // With 1 header, adapter position 3 is data index 2. Headers give negative values and
        // footers give values of getCount() or more.
        return position - recyclerView.getHeaderViewsCount();
    }

    public void scrollToIndex(int index) {
        // The data index is shifted past the headers to reach the adapter position.
        recyclerView.smoothScrollToPosition(index + recyclerView.getHeaderViewsCount());
    }

    public void setSelection(int index) {
        recyclerView.scrollToPosition(index + recyclerView.getHeaderViewsCount());
    }

    public void invalidate() {
        getAdapter().notifyDataSetChanged();
    }

    public View getChildView(int index) {
        // This is the index among the currently attached child views, not a data index.
        return recyclerView.getChildAt(index);
    }

    public void addObserver(ItemSelectListener l) {
        getAdapter().setOnItemClickListener(l);
    }

    @Override
    public void addAll(List<T> data) {
        // setData replaces the items, while appendItems adds after them.
        getAdapter().setData(data);
    }

    @Override
    public void appendItems(List<T> data) {
        getAdapter().addAll(data);
    }

    public void addAllAt(int index, List<T> data) {
        getAdapter().addAllAt(index, data);
    }

    public void addItem(T item) {
        getAdapter().add(item);
    }

    public void addItemAt(int index, T item) {
        getAdapter().add(index, item);
    }

    public void removeAt(int index) {
        getAdapter().remove(index);
    }

    public void removeItem(T item) {
        getAdapter().remove(item);
    }

    @Override
    public void clearItems() {
        getAdapter().clear();
    }

    @Override
    public int getCount() {
        return getAdapter().getCount();
    }

    public T getItem(int position) {
        return getAdapter().getItem(position);
    }

    @Override
    public List<T> getItems() {
        return getAdapter().getData();
    }

    @Override
    public boolean isEmpty() {
        return getAdapter().isEmpty();
    }

    @Override
    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void addFooterView(View v) {
        recyclerView.addFooterView(v);
    }

    @Override
    public void hideHeader() {
        if (headerView != null) {
            ViewUtils.setGone(headerView);
        }
    }

    @Override
    public void showHeader() {
        if (headerView != null) {
            ViewUtils.show(headerView);
        }
    }

    @Override
    public void hideFooter() {
        if (footerView != null) {
            ViewUtils.setGone(footerView);
        }
    }

    @Override
    public void showFooter() {
        if (footerView != null) {
            ViewUtils.show(footerView);
        }
    }

    /**
     * Shows the empty container while the adapter has no items.
     */
    @Override
    public void updateEmptyView() {
        if (emptyLayout != null) {
            // The empty layout and the recycler always take opposite visibility. isEmpty() may
            // create the adapter.
            boolean empty = isEmpty();
            emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
