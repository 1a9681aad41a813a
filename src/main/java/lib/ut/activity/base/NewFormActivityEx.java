/*
 * Hosts a scrolling form of items between a header and a footer, creating one view and one
 * reflectively built view holder per item. The code needs initData before addItem and findViews
 * before setViews: initData allocates the lists and maps, findViews looks up the layouts, and
 * addItem queues items in pendingItems until itemsLayout exists, after which setViews moves them
 * into the layout. Each item is tracked by its position in items, by its related key in itemsByKey
 * and by its view's position in indexByView, which the shared click listener uses to reach
 * dispatchItemClick. Positions also serve as request codes in onActivityResult.
 */
package lib.ut.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lib.ut.AppResources;
import lib.ys.activity.ActivityEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.form.FormItemEx;
import lib.ys.form.FormHost;
import lib.ys.form.OnFormClickListener;
import lib.ys.util.GenericTypes;
import lib.ys.util.ReflectUtils;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.adapter.contract.ViewFinder;
import lib.ys.view.ObservableScrollView;
import lib.ys.view.StayScrollView;

/**
 * FormActivity
 *
 * @param <T>
 * @param <VH>
 */
public abstract class NewFormActivityEx<T extends FormItemEx<VH>, VH extends BaseViewHolder> extends ActivityEx
        implements OnFormClickListener, FormHost {
    /**
     * 添加头部布局
     *
     * @param view
     */
    protected void addHeaderView(View view) {
        // headerLayout is set in findViews, so header views can be added only after it has run.
        headerLayout.addView(view);
    }

    /**
     * 添加头部布局
     *
     * @param view
     * @param index 头部布局索引
     */
    protected void addHeaderView(View view, int index) {
        headerLayout.addView(view, index);
    }

    protected void hideHeader() {
        goneView(headerLayout);
    }

    protected void showHeader() {
        showView(headerLayout);
    }

    protected final View getFooterView() {
        return footerLayout;
    }

    protected final View getHeaderView() {
        return headerLayout;
    }

    /**
     * 设置内容View透明度与滚动条滑动的透明度对应
     *
     * @param fadeLayout
     * @param fadeType
     */
    protected void applyScrollFadeWhenDrawn(final int scrollHeight, final View fadeLayout, final int fadeType) {
        //当前fadeLayout的高度
        int a = fadeLayout.getHeight();
        if ((a == 0) && fadeLayout.getVisibility() != View.GONE) {  //高度为0且未设为 GONE 时, 等绘制前再计算
            addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int fadeLayoutHeight = fadeLayout.getHeight();
                    // Returning true lets this frame draw while the listener stays attached, so
                    // the check repeats on each pre-draw until the layout has a height.
                    if (fadeLayoutHeight == 0) {
                        return true;
                    }
                    // With scrollHeight 400 and a 100-pixel fade layout the fade stops at 300, so
                    // a scroll of 150 gives a ratio of 0.5.
                    int fadeStopHeight = scrollHeight - fadeLayoutHeight;
                    applyScrollFade(fadeLayout, fadeType, fadeStopHeight);
                    // Removed once the height is known, so the scroll listener is installed only
                    // once.
                    removeOnPreDrawListener(this);
                    return true;
                }
            });
        } else {
            //如果已经加载过
            applyScrollFade(fadeLayout, fadeType, scrollHeight - a);
        }
    }

    private void applyScrollFade(final View fadeLayout, final int fadeType, final int fadeStopHeight) {
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                float a = getFadeRatio(y, fadeStopHeight);
                if (fadeType == 0) {
                    // fadeType 0 fades only the background drawable, scaling the ratio to 0..255,
                    // so 0.5 becomes 127; any other value fades the whole view, children included.
                    fadeLayout.getBackground().setAlpha((int) (a * 255.0F));
                } else {
                    fadeLayout.setAlpha(a);
                }
            }
        });
    }

    // 滚动距离与停止距离之比, 最大为 1
    private float getFadeRatio(float scrollY, float fadeStopHeight) {
        float ratio = scrollY / fadeStopHeight;
        // For example a scroll of 450 against a stop height of 300 gives 1.5, clamped to 1, so the
        // layout stays fully opaque past the stop point.
        return ratio > 1.0F ? 1.0F : ratio;
    }

    protected int getCount() {
        // Returns 0 before initData and after onDestroy, when items is null.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    protected boolean isEmpty() {
        return getCount() == 0;
    }

    protected int getLastIndex() {
        int lastIndex = getCount() - 1;
        // Clamped to 0 for an empty form; addItem and setViews call it right after appending, when
        // it equals the new item's position.
        return lastIndex < 0 ? 0 : lastIndex;
    }

    @CallSuper
    @Override
    public void findViews() {
        headerLayout = (LinearLayout) findView(AppResources.ResIds.form_header_layout);
        itemsLayout = (LinearLayout) findView(AppResources.ResIds.form_items_layout);
        footerLayout = (LinearLayout) findView(AppResources.ResIds.form_footer_layout);
        scrollView = (StayScrollView) findView(AppResources.ResIds.form_scroll_view);
        View headerView = createHeaderView();
        if (headerView != null) {
            // Header and footer views fill the width and wrap their height; when createHeaderView
            // or createFooterView returns null, nothing is added.
            headerLayout.addView(headerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            fit(headerView);
        }
        View footerView = createFooterView();
        if (footerView != null) {
            footerLayout.addView(footerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            fit(footerView);
        }
    }

    public StayScrollView getScrollView() {
        return scrollView;
    }

    /**
     * 添加Header,Items,Footer前的items
     */
    private List<T> pendingItems;

    /**
     * 添加保存在 pendingItems 中的 formItem项
     */
    @Override
    @CallSuper
    public void setViews() {
        // Queued items get what addItem gives when itemsLayout already exists: appended,
        // registered by related key if present, then inflated and bound at their new last
        // position.
        for (T t : pendingItems) {
            items.add(t);
            Object id = t.getObject(FormItemEx.Attr.related);
            if (id != null) itemsByKey.put(id, t);
            addItemView(t, getLayoutInflater().inflate(t.getLayoutRes(), null), getLastIndex());
        }
        // The scroll view's parent takes focus before its descendants, so an input field inside an
        // item does not take focus on its own when the form first shows.
        ViewGroup container = (ViewGroup) scrollView.getParent();
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        container.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    private void addItemView(T item, View view, int index) {
        if (view == null) return;
        itemsLayout.addView(view, LayoutParamsFactory.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        fit(view);
        // holderClass is the holder type found in initData, built with the inflated item view as
        // its argument.
        VH holder = ReflectUtils.newInstance(holderClass, view);
        // If the holder cannot be created, the view stays in the layout but gets no binding, click
        // listener or index entry.
        if (holder == null) return;
        item.bind(holder, index, this);
        view.setOnClickListener(itemClickListener);
        // The index is recorded when the view is added; remove and removeItem shift the later
        // indices down, so clicks keep pointing at the right item.
        indexByView.put(view, index);
    }

    public void onItemClick(View view, int position) {
    }

    private View.OnClickListener itemClickListener;
    private Map<View, Integer> indexByView;
    private StayScrollView scrollView;
    private LinearLayout headerLayout;
    private LinearLayout itemsLayout;
    private LinearLayout footerLayout;
    private Map<Object, T> itemsByKey;
    private Class<VH> holderClass;

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.activity_form;
    }

    /**
     * 存放(添加)表单项
     */
    private List<T> items;

    @Override
    public void initData() {
        // Picks, among the generic type arguments of the concrete subclass, the one assignable to
        // ViewFinder; addItemView instantiates it for every item view.
        holderClass = (GenericTypes.findAssignableTypeArg(getClass(), ViewFinder.class));
        items = new ArrayList<>();
        indexByView = new HashMap<>();
        itemsByKey = new HashMap<>();
        pendingItems = new ArrayList<>();
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener instance serves every item view and reads the view's current
                // position from indexByView; only addItemView attaches it, right before recording
                // that position.
                dispatchItemClick(v, indexByView.get(v));
            }
        };
    }

    protected void setScrollBackgroundColor(@ColorInt int color) {
        scrollView.setBackgroundColor(color);
    }

    protected final void dispatchItemClick(View view, int position) {
        // The item sees the click first; returning true from onInterceptItemClick consumes it and
        // onItemClick is not called.
        if (!getItem(position).onInterceptItemClick(this, view)) {
            onItemClick(view, position);
        }
    }

    @Override
    public final void onItemClick2(View view, int position, Object object) {
        // Events from OnFormClickListener are forwarded to onItemEvent, which subclasses override
        // since this method is final.
        onItemEvent(view, position, object);
    }

    protected void onItemEvent(View view, int position, Object object) {
    }

    public void scrollToOrigin() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * scroll the layout to top.
     */
    public void scrollToTop() {
        // Unlike scrollToOrigin, which jumps to 0,0 at once, this and scrollToBottom defer
        // fullScroll through postRunnable.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * scroll the layout to bottom.
     */
    public void scrollToBottom() {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public T getItemByTag(Object id) {
        // Returns null for an unknown key or for items added without a related key.
        return itemsByKey.get(id);
    }

    protected void reloadItem(int index) {
        // Shows the item at the position; updateItem below hides it and refreshItem re-evaluates
        // its visibility.
        getItem(index).show();
    }

    protected void reloadItems(T... items) {
        for (T item : items) {
            item.show();
        }
    }

    protected void reloadItemByKey(Object key) {
        T item = getItemByTag(key);
        // The ByKey variants skip unknown keys, while the index variants let an out-of-range
        // position throw from the list.
        if (item == null) return;
        item.show();
    }

    protected void updateItem(int index) {
        getItem(index).hide();
    }

    protected void updateItems(T... items) {
        for (T item : items) {
            item.hide();
        }
    }

    protected void updateItemByKey(Object key) {
        T item = getItemByTag(key);
        if (item == null) return;
        item.hide();
    }

    protected void refreshItem(int index) {
        getItem(index).updateVisibility();
    }

    protected void refreshItems(T... items) {
        for (T item : items) {
            item.updateVisibility();
        }
    }

    protected void refreshItemByKey(Object key) {
        T item = getItemByTag(key);
        if (item == null) return;
        item.updateVisibility();
    }

    protected BaseViewHolder getItemHolder(int index) {
        return getItem(index).getHolder();
    }

    protected BaseViewHolder getItemHolderByKey(Object key) {
        // Unlike the other ByKey methods this has no null check, so the key must belong to a
        // registered item.
        return getItemByTag(key).getHolder();
    }

    protected List<T> getItems() {
        return items;
    }

    protected void removeItem(T item) {
        // The position is taken before removal because indexByView holds the old positions; an
        // item not in the list gives -1 and removes nothing.
        int position = items.indexOf(item);
        if (items.remove(item)) {
            removeItemView(position);
        }
    }

    private void removeItemView(int position) {
        // Walks every recorded view: the one at the removed position leaves the layout and the
        // map, and each later one moves down by one. With views at 0, 1 and 2, removing 1 drops
        // that view and renumbers 2 as 1.
        Iterator<Map.Entry<View, Integer>> it = indexByView.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<View, Integer> e = it.next();
            int index = e.getValue();
            if (index == position) {
                itemsLayout.removeView(e.getKey());
                it.remove();
            } else if (index > position) {
                e.setValue(index - 1);
            }
        }
    }

    /**
     * 此方法不会触发 updateItem方法
     *
     * @param position
     */
    protected void remove(int position) {
        // ArrayList.remove throws for a position outside the list, before any view is touched.
        items.remove(position);
        removeItemView(position);
    }

    public void clearItems() {
        items.clear();
        itemsLayout.removeAllViews();
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.pendingItems.clear();
        clearItems();
        // Each item goes through addItem, so before findViews has run they are queued again rather
        // than laid out.
        for (T t : items) {
            addItem(t);
        }
    }

    /**
     * 返回是否所有项都已隐藏(Gone)
     *
     * @return
     */
    protected boolean isAllItemsHidden() {
        // An empty form counts as not hidden. Otherwise it returns false as soon as a non-editable
        // item is visible; editable items never make it return false.
        if (isEmpty()) return false;
        for (T item : getItems()) {
            if (!item.isEditable() && item.getBoolean(FormItemEx.Attr.visible)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        // The request code is read as an item position, so only RESULT_OK results whose code names
        // an existing item are delivered.
        if (result == Activity.RESULT_OK && requestCode < getCount()) {
            getItem(requestCode).dispatchActivityResult(requestCode, result, data);
            // The item handles the result and is then refreshed through refreshItem.
            refreshItem(requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each collection is cleared and dropped after super.onDestroy; getCount then reports 0
        // because items is null.
        if (itemsByKey != null) {
            itemsByKey.clear();
            itemsByKey = null;
        }
        if (indexByView != null) {
            indexByView.clear();
            indexByView = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }

        if (pendingItems != null) {
            pendingItems.clear();
            pendingItems = null;
        }
    }

    /**
     * 视图还未初始化时先暂存到 pendingItems, 之后再添加
     *
     * @param t
     * @return
     */
    public final T addItem(T t) {
        // Items that are null or report no layout resource are returned without being added or
        // given the host.
        if (t == null) return t;
        int layoutId = t.getLayoutRes();
        if (layoutId <= 0) return t;
        // The host is stored before the queue check, so queued items already carry it when
        // setViews adds them.
        t.put(FormItemEx.Attr.host, this);
        Object id = t.getObject(FormItemEx.Attr.related);
        // itemsLayout stays null until findViews runs; pendingItems must already exist here, so
        // initData has to run before the first call.
        if (itemsLayout == null) {
            pendingItems.add(t);
            return t;
        }
        items.add(t);
        if (id != null) {
            itemsByKey.put(id, t);
        }
        addItemView(t, getLayoutInflater().inflate(layoutId, null), getLastIndex());
        return t;
    }

    protected View createFooterView() {
        return null;
    }

    protected View createHeaderView() {
        return null;
    }
}
