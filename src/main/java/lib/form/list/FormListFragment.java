/*
 * Hosts a vertical form built from FormItemEx items inside a scroll view with separate header,
 * content and footer containers. addItem queues items in pendingItems while contentLayout is still
 * null; setViews later inflates them, and once the view exists addItem inflates and binds each
 * item immediately through addItemView. Items are kept in items by position and in itemsByKey by
 * their related attribute. Each item view's position is kept in positionsByView, which the shared
 * click listener reads to route clicks and which remove renumbers. initData must run before any
 * addItem, since it creates every collection that addItem and the click listener use.
 */
package lib.form.list;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorInt;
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
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.contract.ViewFinder;
import lib.ys.form.FormHost;
import lib.ys.form.FormItemEx;
import lib.ys.form.OnFormClickListener;
import lib.ys.fragment.BaseChatFragment;
import lib.ys.util.GenericTypes;
import lib.ys.util.ReflectUtils;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.view.ObservableScrollView;
import lib.ys.view.StayScrollView;

/**
 * Item类型的表单列表的片段
 */
public abstract class FormListFragment<T extends FormItemEx<VH>, VH extends BaseViewHolder>
		extends BaseChatFragment
		implements OnFormClickListener, FormHost
{
	/**
	 * 头控件
	 */
	private LinearLayout headerLayout;

	/**
	 * 尾巴控件
	 */
	private LinearLayout footerLayout;

	/**
	 * 内容控件
	 */
	private LinearLayout contentLayout;

	/**
	 * 滚动控件
	 */
	private StayScrollView scrollView;

	/**
	 * 限定类的对象
	 */
	private Class<VH> holderClass;

	/**
	 * 加入的Item列表
	 */
	private List<T> items;

	/**
	 * Item位置集合
	 */
	private Map<View, Integer> positionsByView;

	/**
	 * 根据名称获取item的map
	 */
	private Map<Object, T> itemsByKey;

	/**
	 * item监听器
	 */
	private View.OnClickListener itemClickListener;

	/**
	 * 即将被加入的表单Item
	 */
	private List<T> pendingItems;

	{
		// Resolved once per instance from the subclass's type arguments; addItemView builds every
		// holder reflectively from this class and the inflated view.
		holderClass = GenericTypes.findAssignableTypeArg(getClass(), ViewFinder.class);
	}

	/**
	 * 加入一个表单项的视图到内容控件的末尾
	 *
	 * @param item  要加入的Item
	 * @param index 表单项的位置
	 */
	private void addItemView(T item, View view, int index)
	{
		// Callers pass the result of inflate directly, so a missing view just skips the item; the
		// item stays in items without a view.
		if (view == null)
		{
			return;
		}
		contentLayout.addView(view, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
		fit(view);
		// When the holder cannot be built, the view is already in the layout but gets no binding,
		// no click listener and no entry in positionsByView, so clicks on it are never dispatched.
		VH holder = ReflectUtils.newInstance(holderClass, view);
		if (holder == null)
		{
			return;
		}
		item.bind(holder, index, this);
		view.setOnClickListener(itemClickListener);
		// The recorded index is what the click listener hands to dispatchItemClick and what remove
		// renumbers when an earlier item is deleted.
		positionsByView.put(view, index);
	}

	/**
	 * 为一个view添加一个计算其透明度的监听器
	 */
	private void applyScrollFade(final View view, final int type, final int height)
	{
		// Setting the listener replaces any earlier one, so only the most recent call to this
		// method drives a fade.
		scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener()
		{
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt)
			{
				float alpha = computeFadeRatio(t, height);
				// Type 0 fades only the background drawable, whose alpha runs 0 to 255; any other
				// type fades the whole view, whose alpha runs 0 to 1. For example, a ratio of 0.25
				// gives a background alpha of 63.
				if (type == 0)
				{
					view.getBackground().setAlpha((int) (alpha * 255));
				}
				else
				{
					view.setAlpha(alpha);
				}
			}
		});
	}

	/**
	 * 计算渐变的透明度
	 *
	 * @param scrollAmount 滚动值
	 * @param height       头条的高度
	 * @return 返回透明度，0-1
	 */
	private float computeFadeRatio(float scrollAmount, float height)
	{
		// Ratio of scroll offset to fade length, capped at 1 and not clamped below. For example,
		// scrolling 50 px over a 200 px fade gives 0.25; scrolling 300 px gives 1.
		float alpha = scrollAmount / height;
		if (alpha > 1)
		{
			alpha = 1;
		}
		return alpha;
	}

	/**
	 * 激活所有的表单
	 */
	protected void activateItems(T... items)
	{
		// Each item's hide is called; activateItem and activateItemByKey do the same for one item.
		for (T item : items)
		{
			item.hide();
		}
	}

	/**
	 * 激活表单
	 */
	protected void activateItemByKey(Object key)
	{
		T item = getItemByTag(key);
		if (item != null)
		{
			item.hide();
		}
	}

	/**
	 * 绘制表单
	 */
	@Override
	public void setViews()
	{
		// Flushes items queued by addItem before contentLayout existed, keying and inflating each
		// one exactly as addItem does once the view is ready.
		for (T item : pendingItems)
		{
			items.add(item);
			Object key = item.getObject(FormItemEx.Attr.related);
			if (key != null)
			{
				itemsByKey.put(key, item);
			}
			View view = getInflater().inflate(item.getLayoutRes(), null);
			// getLastIndex is read after the add, so it equals the new item's position: the first
			// item gets 0 and the third gets 2.
			addItemView(item, view, getLastIndex());
		}

		ViewGroup viewGroup = (ViewGroup) scrollView.getParent();
		// FOCUS_BEFORE_DESCENDANTS with a focusable parent lets the container take focus ahead of
		// its children, so no field inside an item grabs focus first.
		viewGroup.setFocusable(true);
		viewGroup.setFocusableInTouchMode(true);
		viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}

	/**
	 * 注销某一项，即刷新显示
	 */
	protected void deactivateItem(int position)
	{
		// The item's updateVisibility refreshes its display; handleActivityResult calls this after
		// handing a result to an item.
		getItem(position).updateVisibility();
	}

	/**
	 * 注销所有的表单
	 */
	protected void deactivateItems(T... items)
	{
		for (FormItemEx<VH> item : items)
		{
			item.updateVisibility();
		}
	}

	/**
	 * 根据名称注销表单
	 */
	protected void deactivateItemByKey(Object key)
	{
		T item = getItemByTag(key);
		if (item != null)
		{
			item.updateVisibility();
		}
	}

	/**
	 * 移除表单
	 */
	protected void removeItem(T item)
	{
		// indexOf compares by equals; an item that is not in the list is ignored.
		int position = items.indexOf(item);
		if (position >= 0)
		{
			remove(position);
		}
	}

	/**
	 * 清空所有项
	 */
	public void clearItems()
	{
		// Only the item list and the inflated views are cleared; contentLayout is null-checked
		// because this can run before findViews through setItems.
		items.clear();
		if (contentLayout != null)
		{
			contentLayout.removeAllViews();
		}
	}

	/**
	 * 滚动到顶部
	 */
	public void scrollToTop()
	{
		scrollView.scrollTo(0, 0);
	}

	/**
	 * 设置背景颜色
	 */
	protected void setBackgroundColorRes(@ColorInt int color)
	{
		scrollView.setBackgroundColor(color);
	}

	/**
	 * 释放某个项
	 */
	protected void releaseItem(int position)
	{
		getItem(position).show();
	}

	/**
	 * 释放所有的表单
	 */
	protected void releaseItems(T... items)
	{
		for (T item : items)
		{
			item.show();
		}
	}

	/**
	 * 根据名称释放表单
	 */
	protected void releaseItemByKey(Object key)
	{
		T item = getItemByTag(key);
		if (item != null)
		{
			item.show();
		}
	}

	/**
	 * 把返回结果交给requestCode对应位置的表单项，并刷新该项
	 */
	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// requestCode doubles as the position of the target item, so results with a code at or
		// beyond the item count are dropped.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode < getCount())
			{
				T item = getItem(requestCode);
				item.dispatchActivityResult(requestCode, resultCode, data);
				deactivateItem(requestCode);
			}
		}
	}

	/**
	 * 滚动到底部
	 */
	public void scrollToBottom()
	{
		runOnUIThread(new Runnable()
		{
			@Override
			public void run()
			{
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 滚动到顶部
	 */
	public void scrollToTopSmooth()
	{
		runOnUIThread(new Runnable()
		{
			@Override
			public void run()
			{
				scrollView.fullScroll(View.FOCUS_UP);
			}
		});
	}

	/**
	 * 监听布局大小
	 */
	protected void applyScrollFadeWhenLaidOut(final int height, final View view, final int type)
	{
		int h = view.getHeight();
		// A zero height on a view that is not GONE means it has not been laid out yet, so the fade
		// is installed on the first pre-draw pass that sees a real height.
		if (h == 0 && view.getVisibility() != View.GONE)
		{
			ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw()
				{
					int h = view.getHeight();
					if (h == 0)
					{
						return true;
					}
					// Fade length is the given height minus the view's own height; for example,
					// 600 minus a 100 px view fades over 500 px of scrolling.
					int fade_length = height - h;
					applyScrollFade(view, type, fade_length);
					// The listener removes itself once a height is known, so the fade is installed
					// only once; returning true never cancels the draw.
					removeOnPreDrawListener(this);
					return true;
				}
			};
			addOnPreDrawListener(listener);
		}
		else
		{
			applyScrollFade(view, type, height - h);
		}
	}

	/**
	 * 初始化变量
	 */
	@Override
	public void findViews()
	{
		// These ids must exist in the layout from getContentViewId; the header, footer and content
		// views from the create hooks are appended after the lookups.
		headerLayout = (LinearLayout) findView(R.id.header);
		contentLayout = (LinearLayout) findView(R.id.scroll_content);
		footerLayout = (LinearLayout) findView(R.id.footer);
		scrollView = (StayScrollView) findView(R.id.scroll_view);

		View headerView = createHeaderView();
		if (headerView != null)
		{
			headerLayout.addView(headerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
			fit(headerView);
		}
		View footerView = createFooterView();
		if (footerView != null)
		{
			footerLayout.addView(footerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
			fit(footerView);
		}
		View contentView = createContentView();
		if (contentView != null)
		{
			contentLayout.addView(contentView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
			fit(contentView);
		}
	}

	@Override
	public int getContentViewId()
	{
		return R.layout.chat_whole_group_screen;
	}

	@Override
	public void initData()
	{
		// pendingItems and the maps must exist before addItem or setViews run; the click listener
		// reads positionsByView and unboxes the stored position.
		items = new ArrayList<>();
		positionsByView = new HashMap<>();
		itemsByKey = new HashMap<>();
		pendingItems = new ArrayList<>();
		itemClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Integer pos = positionsByView.get(view);
				dispatchItemClick(view, pos);
			}
		};
	}

	@Override
	public void onDestroy()
	{
		// The collections are nulled after the base teardown, and getCount checks items for null
		// so isEmpty still answers 0 afterwards.
		super.onDestroy();
		if (itemsByKey != null)
		{
			itemsByKey.clear();
			itemsByKey = null;
		}
		if (positionsByView != null)
		{
			positionsByView.clear();
			positionsByView = null;
		}
		if (items != null)
		{
			items.clear();
			items = null;
		}
		if (pendingItems != null)
		{
			pendingItems.clear();
			pendingItems = null;
		}
	}

	/**
	 * 判断是否有数据填写
	 */
	protected boolean allItemsReady()
	{
		// False for an empty form or for any item whose isEditable is false; true only when every
		// item passes.
		if (isEmpty())
		{
			return false;
		}
		for (FormItemEx<VH> item : getItems())
		{
			if (!item.isEditable())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * 移除一个表单
	 */
	protected void remove(int position)
	{
		T item = items.remove(position);
		Object key = item.getObject(FormItemEx.Attr.related);
		// The key is unmapped only if it still points at this item, so a later item registered
		// under the same key keeps its mapping.
		if (key != null && itemsByKey.get(key) == item)
		{
			itemsByKey.remove(key);
		}
		Iterator<Map.Entry<View, Integer>> it = positionsByView.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<View, Integer> entry = it.next();
			int p = entry.getValue();
			// Removes the deleted item's view and shifts later positions down by one; for example,
			// removing position 1 from views at 0, 1 and 2 leaves 0 and 1.
			if (p == position)
			{
				contentLayout.removeView(entry.getKey());
				it.remove();
			}
			else if (p > position)
			{
				entry.setValue(p - 1);
			}
		}
	}

	/**
	 * 创建内容视图
	 *
	 * @return 内容视图，不为null时加入内容控件
	 */
	protected View createContentView()
	{
		return null;
	}

	/**
	 * 创建头视图
	 *
	 * @return 头视图，不为null时加入头控件
	 */
	protected View createHeaderView()
	{
		return null;
	}

	/**
	 * 创建尾视图
	 *
	 * @return 尾视图，不为null时加入尾巴控件
	 */
	protected View createFooterView()
	{
		return null;
	}

	/**
	 * 获取数据集合
	 */
	protected List<T> getItems()
	{
		return items;
	}

	/**
	 * 根据索引获得表单Item
	 *
	 * @param index 表单项的位置
	 */
	@Override
	public T getItem(int index)
	{
		// Throws IndexOutOfBoundsException for positions outside 0 to getCount minus 1.
		return items.get(index);
	}

	/**
	 * 获取内容控件
	 */
	protected final View getContentLayout()
	{
		return contentLayout;
	}

	/**
	 * 获取footer控件
	 */
	protected final View getFooterLayout()
	{
		return footerLayout;
	}

	/**
	 * 获取header控件
	 */
	protected final View getHeaderLayout()
	{
		return headerLayout;
	}

	/**
	 * 根据列表位置获取一个holder
	 */
	protected BaseViewHolder getHolder(int position)
	{
		FormItemEx item = getItem(position);
		return item.getHolder();
	}

	/**
	 * 根据名称获取一个holder
	 */
	protected BaseViewHolder getHolderByKey(Object key)
	{
		FormItemEx item = getItemByTag(key);
		// The key must map to an item; getItemByTag returns null otherwise and getHolder is then
		// called on null.
		return item.getHolder();
	}

	/**
	 * 根据名称返回表单项
	 */
	@Override
	public T getItemByTag(Object key)
	{
		return itemsByKey.get(key);
	}

	/**
	 * 显示头布局
	 */
	protected void showHeader()
	{
		showView(headerLayout);
	}

	/**
	 * 隐藏头布局
	 */
	protected void hideHeader()
	{
		goneView(headerLayout);
	}

	/**
	 * 根据位置激活一个表单
	 */
	protected void activateItem(int position)
	{
		getItem(position).hide();
	}

	/**
	 * 派发item的单击事件
	 */
	protected final void dispatchItemClick(View view, int pos)
	{
		T item = getItem(pos);
		// The item gets first refusal; onItemClick4 runs only when onInterceptItemClick returns
		// false.
		if (!item.onInterceptItemClick(this, view))
		{
			onItemClick4(view, pos);
		}
	}

	/**
	 * 表单列表是否已经清空了
	 */
	protected boolean isEmpty()
	{
		return getCount() == 0;
	}

	/**
	 * 获取最后一项的索引
	 */
	protected int getLastIndex()
	{
		// Clamped at 0 for an empty list, so an empty form and a one-item form both report 0.
		int last = getCount() - 1;
		if (last < 0)
		{
			last = 0;
		}
		return last;
	}

	/**
	 * 添加一个头视图
	 */
	protected void addHeaderView(View view)
	{
		headerLayout.addView(view);
	}

	/**
	 * 添加一个头视图
	 */
	protected void addHeaderView(View view, int index)
	{
		headerLayout.addView(view, index);
	}

	/**
	 * 表单项没有拦截点击时的回调
	 */
	protected void onItemClick4(View view, int position)
	{
	}

	/**
	 * 表单项点击
	 */
	@Override
	public final void onItemClick2(View view, int position, Object object)
	{
		// Final, so subclasses handle item events by overriding onItemEvent instead.
		onItemEvent(view, position, object);
	}

	/**
	 * 添加一个表单项，视图还没创建时先暂存
	 */
	public final T addItem(T item)
	{
		// Items without a positive layout resource are neither stored nor shown but are still
		// returned to the caller.
		if (item != null && item.getLayoutRes() > 0)
		{
			// The host is set before the pending check, so queued items already reference this
			// fragment.
			item.setHost(FormItemEx.Attr.host, this);
			Object key = item.getObject(FormItemEx.Attr.related);

			if (contentLayout == null)
			{
				pendingItems.add(item);
				return item;
			}

			items.add(item);
			if (key != null)
			{
				itemsByKey.put(key, item);
			}
			View view = getInflater().inflate(item.getLayoutRes(), null);
			addItemView(item, view, getLastIndex());
		}
		return item;
	}

	/**
	 * 获取条目数量
	 */
	protected int getCount()
	{
		if (items == null)
		{
			return 0;
		}
		return items.size();
	}

	/**
	 * 设置数据集
	 */
	public void setItems(List<T> items)
	{
		// clearItems already clears items; pendingItems is also dropped so that stale queued items
		// are not inflated later by setViews.
		this.items.clear();
		pendingItems.clear();
		clearItems();

		for (T item : items)
		{
			addItem(item);
		}
	}

	/**
	 * item点击
	 */
	protected void onItemEvent(View view, int position, Object object)
	{
	}
}
