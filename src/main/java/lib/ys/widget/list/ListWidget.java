/*
 * Manages a ListView, its optional header, footer and empty views, and a ListDataSource adapter on
 * behalf of a ListWidgetListener host. The expected order is init to find the list and wrap the
 * extra views, then setAdapter or lazy creation through getAdapter, then setup to bind the adapter
 * and click listeners. Item operations are forwarded to the adapter, and clicks are turned from
 * list positions into data indexes before they reach the host. Adapter changes reach the host
 * through a registered DataSetObserver, and bindTitleBarScroll fades a title bar's background as
 * the header scrolls away.
 */
package lib.ys.widget.list;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import lib.base.R;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.adapter.contract.ListDataSource;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.ex.TitleBarEx;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;
import lib.ys.widget.list.contract.ListWidgetContract;
import lib.ys.widget.list.contract.ScrollListener;

public class ListWidget<T> implements OnItemClickListener, OnItemLongClickListener, ListWidgetContract<T> {
    /**
     * Package-visible so that PreDrawScrollListener can register scroll listeners on the same
     * host.
     */
    ListWidgetListener<T> listener;
    private ListView listView;
    /**
     * Created in setAdapter and unregistered in releaseAdapter.
     */
    private DataSetObserver dataObserver;
    private ListDataSource<T> adapter;
    private RelativeLayout emptyView;
    private View headerView;
    private View footerView;

    /**
     * 根据ListView当前的滚动位置调整title bar的透明度
     *
     * @param firstVisibleItem 第一个可见item的index
     */
    final void updateTitleAlpha(AbsListView view, int firstVisibleItem, TitleBarEx titleBar, int scrollRange) {
        // Opacity grows linearly with how far the header has scrolled up, where the header is
        // taken to be child 0 while item 0 is the first visible item, and it is capped at 255.
        // With scrollRange 200 and the header top at -50, the ratio is 0.25 and the background
        // alpha is 63. When any later item is first the bar is fully opaque, and a negative index
        // leaves it transparent.
        if (firstVisibleItem == 0) {
            // 第一个可见的view是header
            View header = view.getChildAt(0);
            // 当前header被滚动的距离
            int scrollDistance = -header.getTop();
            float alpha = ((float) scrollDistance) / scrollRange;
            // Caps the ratio at 1 once the header has scrolled past scrollRange. With a
            // scrollRange of 0, any positive distance divides to infinity and is capped the same
            // way.
            alpha = alpha > 1 ? 1 : alpha;
            int a = (int) (alpha * 255);
            titleBar.setBackgroundAlpha(a);
        } else if (firstVisibleItem > 0) {
            titleBar.setBackgroundAlpha(255);
        } else {
            titleBar.setBackgroundAlpha(0);
        }
    }

    public ListWidget(@NonNull ListWidgetListener<T> l) {
        // Checked at runtime as well, because every click and setup path dereferences the
        // listener.
        if (l == null) {
            throw new IllegalStateException("OnListWidgetListener must be NonNull");
        }
        this.listener = l;
    }

    public ListView getListView() {
        return listView;
    }

    public boolean hasNoAdapter() {
        return adapter == null;
    }

    /**
     * Detaches the observer and empties the adapter but keeps the adapter field. hasNoAdapter
     * therefore still returns false, and a later setAdapter call is ignored.
     */
    public void releaseAdapter() {
        if (adapter != null) {
            if (dataObserver != null) {
                adapter.unregisterDataObserver(dataObserver);
            }
            adapter.clear();
        }
    }

    public void removeAt(int position) {
        getAdapter().remove(position);
    }

    public void removeItem(T item) {
        getAdapter().remove(item);
    }

    public void clearItems() {
        getAdapter().clear();
    }

    public void setDivider(Drawable drawable) {
        listView.setDivider(drawable);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public void addObserver(ItemSelectListener listener) {
        getAdapter().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    /**
     * 设置第一个可见view的index
     */
    public void setSelection(int position) {
        listView.setSelection(position);
    }

    /**
     * 根据ListView的滚动距离调整TitleBar背景的透明度
     * <p>
     * 将监听器{@link ScrollListener}加入ListWidgetListener，ListWidget管理TitleBar的背景的透明度
     * </p>
     *
     * @param offset   减去title bar高度后即为title bar变为不透明所需的滚动距离
     */
    public void bindTitleBarScroll(final int offset, final TitleBarEx titleBar) {
        int h = titleBar.getHeight();
        // A height of 0 on a bar that is not GONE means it has not been measured yet. Binding is
        // then deferred to a pre-draw listener, which receives the raw offset and subtracts the
        // height once it is known. A GONE bar is bound at once with a height of 0.
        if (h == 0 && titleBar.getVisibility() != View.GONE && titleBar.getViewTreeObserver().isAlive()) {
            // title bar尚未完成测量，延时处理
            titleBar.getViewTreeObserver().addOnPreDrawListener(new PreDrawScrollListener(this, titleBar, offset));
            return;
        }

        // The distance the list must scroll before the bar becomes opaque; for an offset of 300
        // and a 100-pixel bar it is 200.
        final int scrollOffset = (offset - h);

        listener.addScrollListener(new ScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateTitleAlpha(listView, firstVisibleItem, titleBar, scrollOffset);
            }
        });
    }

    /**
     * Uses the adapter field directly, so setAdapter or getAdapter must have run first or the list
     * is given null. init has already added the header and footer wrappers by the time the adapter
     * is attached here.
     */
    public void setup() {
        lib.ys.util.ViewUtils.disableOverScroll(listView);
        listView.setAdapter((ListAdapter) adapter);
        listView.setOnItemClickListener(this);
        // The long-click listener is attached only when the host opts in.
        if (listener.isLongClickEnabled()) {
            listView.setOnItemLongClickListener(this);
        }
        if (!listener.isEmptyViewEnabled()) {
            updateEmptyView();
        }
    }

    public void smoothScrollTo(int index) {
        listView.smoothScrollToPosition(index);
    }

    @Override
    public void addAll(List<T> data) {
        // Routed to the adapter's setData; appendItems is the method routed to the adapter's
        // addAll.
        getAdapter().setData(data);
    }

    @Override
    public void addFooterView(View v) {
        listView.addFooterView(v);
    }

    @Override
    public void appendItems(List<T> data) {
        getAdapter().addAll(data);
    }

    @Override
    public void hideHeader() {
        if (headerView != null) {
            // Hides only the host's view. The wrapper from init stays in the list as a header row,
            // so header counts and position offsets do not change.
            ViewUtils.setGone(headerView);
        }
    }

    public void addAllAt(int index, List<T> data) {
        getAdapter().addAllAt(index, data);
    }

    public void addItemAt(int index, T item) {
        getAdapter().add(index, item);
    }

    @Override
    public void showFooter() {
        if (footerView != null) {
            ViewUtils.show(footerView);
        }
    }

    @Override
    public boolean isEmpty() {
        return getAdapter().isEmpty();
    }

    public void addItem(T item) {
        getAdapter().add(item);
    }

    public void setAdapter(ListDataSource<T> adapter) {
        // Only the first adapter is kept; any later call returns without changing or
        // re-registering anything.
        if (this.adapter != null) {
            return;
        }
        this.adapter = adapter;
        // Forwards every adapter change to the host's notifyDataChanged.
        dataObserver = new DataSetObserver() {
            public void onChanged() {
                ListWidget.this.listener.notifyDataChanged();
            }
        };
        this.adapter.registerDataObserver(dataObserver);
    }

    @CallSuper
    public void init(@NonNull View containerView, @NonNull @IdRes int listResId, @Nullable View emptyView, @Nullable View headerView,
                     @Nullable View footerView) {
        this.listView = (ListView) containerView.findViewById(listResId);
        if (listView == null) {
            // a pull-to-refresh layout holds its list under its own id
            listView = (ListView) containerView.findViewById(R.id.sr_list_view);
        }
        LayoutInflater inflater = LayoutInflater.from(containerView.getContext());

        // Each extra view is wrapped in a RelativeLayout inflated from listview_header, sized by
        // AutoSizeViews and added to the list. The caller's view is kept so that hide and show act
        // on it rather than on the wrapper.
        if (headerView != null) {
            this.headerView = headerView;
            RelativeLayout container = (RelativeLayout) inflater.inflate(R.layout.listview_header, null);
            RelativeLayout.LayoutParams lp = LayoutParamsFactory.createRelativeLayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            container.addView(headerView, lp);
            AutoSizeViews.adaptView(container);
            listView.addHeaderView(container);
        }

        if (footerView != null) {
            this.footerView = footerView;
            // The footer wrapper is inflated from the same listview_header layout as the header
            // wrapper.
            RelativeLayout container = (RelativeLayout) inflater.inflate(R.layout.listview_header, null);
            RelativeLayout.LayoutParams lp = LayoutParamsFactory.createRelativeLayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            container.addView(footerView, lp);
            AutoSizeViews.adaptView(container);
            listView.addFooterView(container);
        }

        // The given view is placed inside the R.id.emptyview container found in containerView and
        // fills it. If there is no such container, the view is not used and updateEmptyView does
        // nothing.
        if (emptyView != null) {
            this.emptyView = (RelativeLayout) containerView.findViewById(R.id.emptyview);
            if (this.emptyView != null) {
                RelativeLayout.LayoutParams lp = LayoutParamsFactory.createRelativeLayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                this.emptyView.addView(emptyView, lp);
            }
        }
    }

    @Override
    public void hideFooter() {
        if (footerView != null) {
            ViewUtils.setGone(footerView);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by the header count. With one header and 10 items, position 0
        // gives index -1 (header), position 11 gives 10 (footer), and position 5 gives item 4.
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
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows return false, so the long press is not consumed for them.
        int index = toDataPosition(position);
        if (index < 0) {
            return false;
        }

        if (index >= getCount()) {
            return false;
        }

        listener.onItemLongClick(view, index);
        return true;
    }

    @Override
    public void showHeader() {
        if (headerView != null) {
            ViewUtils.show(headerView);
        }
    }

    public ListDataSource<T> getAdapter() {
        // Creates the adapter on first use from the host's createAdapter. It goes through
        // setAdapter so that the data observer is registered.
        if (adapter == null) {
            setAdapter(listener.createAdapter());
        }
        return adapter;
    }

    public View getChildView(int index) {
        return listView.getChildAt(index);
    }

    @Override
    public void updateEmptyView() {
        // Does nothing when init found no empty-view container.
        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }
    }

    public int getCount() {
        return getAdapter().getCount();
    }

    public List<T> getItems() {
        return getAdapter().getData();
    }

    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    /**
     * Rebinds the visible rows.
     */
    public void invalidate() {
        listView.invalidateViews();
    }

    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    public T getItem(int position) {
        return getAdapter().getItem(position);
    }

    public int toDataPosition(int position) {
        // Converts a ListView position to a data index by removing the header rows, so results
        // below 0 are headers.
        return position - listView.getHeaderViewsCount();
    }

    public int getColumnCount() {
        return getAdapter().getHeaderCount();
    }

}
