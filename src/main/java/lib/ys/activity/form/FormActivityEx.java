/*
 * Builds a scrolling form from items: addItem inflates each item's layout, adds it to the item
 * container, creates a view holder of the subclass's holder type by reflection and binds the item
 * to it. Items added before initViews has found the containers are buffered in mTmpItems and
 * attached later by flushPendingItems. Three structures are kept in step: the item list, a map
 * from each item's related attribute to the item, and a map from each attached view to its
 * position, which the shared click listener reads to route clicks to dispatchItemClick. initState
 * must run before any item is added, and initViews before buffered items are flushed.
 */
package lib.ys.activity.form;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lib.base.R;
import lib.ys.activity.ActivityEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.contract.ViewFinder;
import lib.ys.form.FormHost;
import lib.ys.form.FormItemEx;
import lib.ys.form.OnFormClickListener;
import lib.ys.util.GenericTypes;
import lib.ys.util.ReflectUtils;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.view.ObservableScrollView;
import lib.ys.view.StayScrollView;

/**
 * 表单界面封装，在子类中调用 {@link #addItem(FormItemEx)} 来添加表单项。
 *
 * @param <T>
 *         表单项类型。
 * @param <VH>
 *         表单项ViewHolder类型。
 */
public abstract class FormActivityEx<T extends FormItemEx<VH>, VH extends BaseViewHolder>
	extends ActivityEx
	implements OnFormClickListener, FormHost
{
	// 表单项集合。
	private List<T> mItems;
	// 表单项（id->item）索引。
	private Map<Object, T> mItemIdx;
	// 表单项（view->position）索引。
	private Map<View, Integer> mViewIdx;
	// 临时表单项集合，当还没有[内容View]时使用。
	private List<T> mTmpItems;

	// 业务类对应的ViewHolder对象的类型。
	private Class<VH> mVhClass;

	// 所有表单项共用的点击事件监听者。
	private View.OnClickListener mItemClickListener;

	/**
	 * Found in initViews and null until then; addItem and addCenteredItem test the item container
	 * for null to decide whether to buffer an item instead of attaching it.
	 */
	private LinearLayout topContainer;
	private LinearLayout itemContainer;
	private LinearLayout bottomContainer;
	private StayScrollView scrollView;

	@CallSuper
	@Override
	public void flushPendingItems() {
		// Each buffered item gets the same indexing and view setup as addItem, and its host
		// attribute was already set when it was buffered; getLastIndex is read after the add, so
		// it is the new item's own position, e.g. 2 when two items were already present.
		for (T mItem : mTmpItems) {
			mItems.add(mItem);
			Object id = mItem.getAttr(FormItemEx.Attr.related);
			if (id != null) mItemIdx.put(id, mItem);
			addItemView(mItem, getLayoutInflater().inflate(mItem.getLayoutRes(), null), getLastIndex());
		}
		// 让父容器在子项之后获取焦点。
		final ViewGroup parent = (ViewGroup) scrollView.getParent();
		// With FOCUS_AFTER_DESCENDANTS the parent takes focus only when no descendant wants it,
		// and it must be focusable in touch mode as well to take it then.
		parent.setFocusable(true);
		parent.setFocusableInTouchMode(true);
		parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
	}

	protected final View getBottomContainer() {
		return bottomContainer;
	}

	protected final View getTopContainer() {
		return topContainer;
	}

	public StayScrollView getScrollView() {
		return scrollView;
	}

	/**
	 * Reads the item list directly, so a position outside 0 to getCount()-1 throws.
	 */
	protected BaseViewHolder getViewHolderAt(int position) {
		return getItem(position).getHolder();
	}

	/**
	 * getItemByTag returns null for an unknown key and this method then throws; the hide, show and
	 * enable methods that take a key check for null instead.
	 */
	protected BaseViewHolder getViewHolderByKey(Object key) {
		return getItemByTag(key).getHolder();
	}

	protected void hideTopContainer() {
		goneView(topContainer);
	}

	protected void hideItemAt(int position) {
		getItem(position).hide();
	}

	protected void hideItems(T... items) {
		for (T item : items) item.hide();
	}

	protected void hideItemByKey(Object key) {
		T item = getItemByTag(key);
		if (item != null) item.hide();
	}

	/**
	 * The show methods call the item's updateVisibility, while the enable methods call show.
	 */
	protected void showItemAt(int position) {
		getItem(position).updateVisibility();
	}

	protected void showItems(T... items) {
		for (T item : items) item.updateVisibility();
	}

	protected void showItemByKey(Object key) {
		T item = getItemByTag(key);
		if (item != null) item.updateVisibility();
	}

	/**
	 * 移除指定内容项（不调用onItemRemoved回调，如果有需求，请在子类中自己调用）。
	 */
	protected void removeItem(T item) {
		// The index is read before removal because the view map is keyed by the old positions; an
		// item not in the list leaves the views untouched.
		int index = mItems.indexOf(item);
		mItems.remove(item);
		if (index < 0) return;
		// Drops the removed item's view and shifts every later position down by one so the click
		// listener still finds the right item; e.g. removing index 1 of three removes the view at
		// 1 and renumbers the view at 2 to 1.
		Iterator<Map.Entry<View, Integer>> it = mViewIdx.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<View, Integer> e = it.next();
			if (e.getValue() == index) {
				itemContainer.removeView(e.getKey());
				it.remove();
			} else if (e.getValue() > index) {
				e.setValue(e.getValue() - 1);
			}
		}
	}

	/**
	 * 清除所有内容项（不调用onItemRemoved回调，如果有需求，请在子类中自己调用）。
	 */
	public void clearItems() {
		mItems.clear();
		itemContainer.removeAllViews();
	}

	/**
	 * 滚动到顶部。
	 */
	public void resetScrollPosition() {
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Scrolls to the item at the position; a negative position scrolls to the top.
	 */
	protected void setSelectedIndex(int position) {
		// getTop is zero until the item view has been laid out, so calling this earlier scrolls to
		// the top.
		if (position < 0) {
			resetScrollPosition();
		} else {
			scrollView.scrollTo(0, getViewHolderAt(position).getItemView().getTop());
		}
	}

	/**
	 * Final, so subclasses handle these events by overriding onItemEvent.
	 */
	@Override
	public final void onItemClick2(View view, int position, Object attach) {
		onItemEvent(view, position, attach);
	}

	/**
	 * Replaces the whole form: both lists are emptied and every item goes through addItem, so
	 * before initViews the items are buffered again instead of attached.
	 */
	public void setItems(List<T> items) {
		mItems.clear();
		mTmpItems.clear();
		clearItems();
		for (T item : items) {
			addItem(item);
		}
	}

	/**
	 * 设置滚动层的背景色。
	 */
	protected void setScrollBackground(@ColorInt int color) {
		scrollView.setBackgroundColor(color);
	}

	protected void enableItemAt(int position) {
		getItem(position).show();
	}

	@Override
	public void initState() {
		// Resolves the holder class from the concrete subclass's generic type arguments, taking
		// the one assignable to ViewFinder; addItemView instantiates it by reflection for each
		// item view.
		mVhClass = GenericTypes.findAssignableTypeArg(getClass(), ViewFinder.class);
		mItems = new ArrayList<>();
		mViewIdx = new HashMap<>();
		mItemIdx = new HashMap<>();
		mTmpItems = new ArrayList<>();

		// One listener serves every item view; it looks up the clicked view's current position in
		// mViewIdx, which removeItem keeps renumbered.
		mItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dispatchItemClick(v, mViewIdx.get(v));
			}
		};
	}

	protected void enableItems(T... items) {
		for (T item : items) item.show();
	}

	protected void enableItemByKey(Object key) {
		T item = getItemByTag(key);
		if (item != null) item.show();
	}

	/**
	 * 向下滚动到底部。
	 */
	public void scrollToBottom() {
		// Posted rather than run now, so the scroll happens after the code currently on the main
		// thread has finished adding views.
		post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 向上滚动到顶部。
	 */
	public void scrollToTop() {
		post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_UP);
			}
		});
	}

	/**
	 * @param mode
	 * 		0:Background.alpha; 1: view.alpha
	 */
	protected void applyScrollFadeWhenLaidOut(final int threshold, final View content, final int mode) {
		// The effective threshold is the given threshold minus the content's height, so with
		// threshold 600 and height 200 the fade completes after 400 pixels of scroll.
		final int height = content.getHeight();
		// A height of 0 on a view that is not GONE means it has not been measured yet, so setup
		// waits for the first pre-draw with a non-zero height; a GONE view is set up at once with
		// height 0.
		if (height==0&&content.getVisibility() != View.GONE) {
			addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					int height2 = content.getHeight();
					// Returning true while the height is still 0 keeps the listener for the next
					// frame and lets this frame draw.
					if (height2 == 0) return true;
					int threshold0 = threshold - height2;
					applyScrollFade(content, mode, threshold0);
					// Removed after the first measured frame so the scroll listener is installed
					// only once.
					removeOnPreDrawListener(this);
					return true;
				}
			});
		} else {
			applyScrollFade(content, mode, threshold - height);
		}
	}

	/**
	 * @param mode
	 * 		0:Background.alpha; 1: view.alpha
	 */
	private void applyScrollFade(final View content, final int mode, final int threshold) {
		// On each scroll change alpha follows the offset y; mode 0 fades the content's background
		// drawable on a 0 to 255 scale, any other mode fades the view itself.
		scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
			@Override
			public void onScrollChanged(int x, int y, int ow, int oh) {
				float alpha0 = computeAlpha(y, threshold);
				if (mode == 0)
					content.getBackground().setAlpha((int) (alpha0 * 255));
				else
					content.setAlpha(alpha0);
			}
		});
	}

	private float computeAlpha(float y, float threshold) {
		// Linear ratio capped at 1 with no lower cap: with threshold 400, y 200 gives 0.5
		// (background alpha 127 after the int cast) and y 800 gives 1.
		float alpha0 = y / threshold;
		return alpha0 > 1 ? 1 : alpha0;
	}

	/**
	 * 检测是否所有表单项都隐藏。
	 */
	protected boolean areAllItemsHidden() {
		// An empty form counts as not hidden; the loop returns false as soon as one item is not
		// editable and has its visible attribute enabled.
		if (isEmpty()) return false;
		for (T item : getItems())
			if (!item.isEditable() && item.isAttrEnabled(FormItemEx.Attr.visible)) return false;
		return true;
	}

	/**
	 * 获取所有内容项。
	 */
	protected List<T> getItems() {
		return mItems;
	}

	protected void showTopContainer() {
		showView(topContainer);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_form;
	}

	/**
	 * 获取内容项数量。
	 */
	protected int getCount() {
		// Checks for null because onDestroy sets the list to null.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	protected final void dispatchItemClick(View view, int position) {
		// The item gets the first chance at the click; only when dispatchActivityResultClick
		// returns false does onItemClicked run.
		if (!getItem(position).dispatchActivityResultClick(this, view))
			onItemClicked(view, position);
	}

	protected boolean isEmpty() {
		return getCount() == 0;
	}

	protected int getLastIndex() {
		final int last = getCount() - 1;
		// Clamped so an empty list gives 0, not -1; addItem calls this after adding, when it
		// equals the new item's index.
		return last < 0 ? 0 : last;
	}

	@CallSuper
	@Override
	public void initViews() {
		// The ids come from the layout returned by getContentViewId, so any layout a subclass
		// returns must keep them.
		topContainer = (LinearLayout) findView(R.id.form_top_container);
		itemContainer = (LinearLayout) findView(R.id.form_item_container);
		bottomContainer = (LinearLayout) findView(R.id.form_bottom_container);
		scrollView = (StayScrollView) findView(R.id.form_scroll_view);

		// Optional top and bottom views are added full width and passed to fit.
		final View topView = getTopView();
		if (topView != null) {
			topContainer.addView(topView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
			fit(topView);
		}
		final View bottomView = getBottomView();
		if (bottomView != null) {
			bottomContainer.addView(bottomView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
			fit(bottomView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code doubles as the item position: only OK results whose code is below the
		// item count reach that item, which is then passed to showItemAt to update its visibility.
		if (resultCode == RESULT_OK && requestCode < getCount()) {
			getItem(requestCode).dispatchActivityResult(requestCode, resultCode, data);

			showItemAt(requestCode);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each collection is cleared and nulled after super; getCount checks for the null item
		// list this leaves.
		if (mItemIdx != null) {
			mItemIdx.clear();
			mItemIdx = null;
		}
		if (mViewIdx != null) {
			mViewIdx.clear();
			mViewIdx = null;
		}
		if (mItems != null) {
			mItems.clear();
			mItems = null;
		}
		if (mTmpItems != null) {
			mTmpItems.clear();
			mTmpItems = null;
		}
	}

	protected void remove(int position) {
		removeItem(getItem(position));
	}

	protected void addTopView(View topView) {
		// Unlike the view from getTopView, views added here get no explicit layout params and are
		// not passed to fit.
		topContainer.addView(topView);
	}

	/**
	 * @param index
	 * 		control the position of topView
	 */
	protected void addTopViewAt(View topView, int index) {
		topContainer.addView(topView, index);
	}

	/**
	 * 添加表单项。
	 */
	public final T addItem(T item) {
		// A null item returns null, and an item whose layout resource is 0 or less is returned
		// unchanged without entering any list.
		if (item == null) return null;
		if (item.getLayoutRes() <= 0) return item;
		item.setAttr(FormItemEx.Attr.host, this);
		Object id = item.getAttr(FormItemEx.Attr.related);
		// Before initViews the item waits in mTmpItems and is neither indexed nor inflated until
		// flushPendingItems.
		if (itemContainer == null) {
			mTmpItems.add(item);
			return item;
		}
		mItems.add(item);
		// A later item with the same related id replaces the earlier one in the key index.
		if (id != null) mItemIdx.put(id, item);
		addItemView(item, getLayoutInflater().inflate(item.getLayoutRes(), null), getLastIndex());

		return item;
	}

	/**
	 * 添加水平居中的表单项。
	 */
	public final T addCenteredItem(T item) {
		// Same flow as addItem except that the view is attached through addCenteredItemView.
		if (item == null) return null;
		if (item.getLayoutRes() <= 0) return item;
		item.setAttr(FormItemEx.Attr.host, this);
		Object id = item.getAttr(FormItemEx.Attr.related);
		if (itemContainer == null) {
			mTmpItems.add(item);
			return item;
		}
		mItems.add(item);
		if (id != null) mItemIdx.put(id, item);
		addCenteredItemView(item, getLayoutInflater().inflate(item.getLayoutRes(), null), getLastIndex());

		return item;
	}

	/**
	 * 添加内容项的View并绑定ViewHolder。
	 */
	private void addItemView(T item, View content, int position) {
		// The view is added to the container before the holder is created; if reflection yields no
		// holder the view stays in the container unbound, with no click listener and no entry in
		// mViewIdx.
		if (content == null) return;
		itemContainer.addView(content, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
		fit(content);
		// The inflated view is passed to the holder's constructor.
		BaseViewHolder holder = ReflectUtils.newInstance(mVhClass, content);
		if (holder == null) return;
		item.bind((VH) holder, position, this);
		content.setOnClickListener(mItemClickListener);
		mViewIdx.put(content, position);
	}

	/**
	 * 添加内容项并为item的content设置居中layoutParams
	 */
	private void addCenteredItemView(T item, View content, int position) {
		if (content == null) return;
		// Full width with horizontal centre gravity and a white background; otherwise the same
		// steps as addItemView.
		LinearLayout.LayoutParams params = LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		content.setBackgroundColor(Color.parseColor("#ffffff"));
		itemContainer.addView(content, params);
		fit(content);
		BaseViewHolder holder = ReflectUtils.newInstance(mVhClass, content);
		if (holder == null) return;
		item.bind((VH) holder, position, this);
		content.setOnClickListener(mItemClickListener);
		mViewIdx.put(content, position);
	}

	@Override
	public T getItemByTag(Object id) {
		// Returns null for a key never indexed; only items with a non-null related attribute are
		// indexed.
		return mItemIdx.get(id);
	}

	/**
	 * Empty hook for events forwarded by onItemClick2.
	 */
	protected void onItemEvent(View view, int position, Object attach) {
	}

	/**
	 * Empty hook for clicks the item did not consume in dispatchItemClick.
	 */
	public void onItemClicked(View view, int position) {
	}

	/**
	 * Null means no top view; initViews asks for it once.
	 */
	protected View getTopView() {
		return null;
	}

	@Override
	protected View getHeaderView() {
		// a form's card views stand in its layout and top view, under the decor
		View header = super.getHeaderView();
		return header != null ? header : getDecorView();
	}

	protected View getBottomView() {
		return null;
	}
}
