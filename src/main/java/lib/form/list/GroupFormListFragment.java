/*
 * Hosts a two-level form in which each group item may own a list of child items, all laid out in a
 * scroll view between a header and a footer. Subclasses register groups with addItem, each with
 * its own layout resource and key, before setViews runs. setViews then builds one vertical wrapper
 * per group, holding the group view and, when it has children, a child container that is hidden by
 * default. The child containers are kept in childContainers by group index, which the show and
 * hide methods read. Clicks go through one ChildClickListener, which reports either a child's
 * group and child positions or a group position to the abstract callbacks. Activity results find
 * their target by decoding the request code.
 */
package lib.form.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.base.R;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.form.FormItemEx;
import lib.ys.form.OnFormClickListener;
import lib.ys.form.group.ChildFormItemEx;
import lib.ys.form.group.GroupFormItemEx;
import lib.ys.form.group.OnChildFormClickListener;
import lib.ys.fragment.BaseChatFragment;
import lib.ys.util.ReflectUtils;
import lib.ys.util.view.LayoutParamsFactory;

/**
 * GourpItem类型的表单列表的片段
 */
public abstract class GroupFormListFragment<T extends GroupFormItemEx>
		extends BaseChatFragment
		implements OnFormClickListener, OnChildFormClickListener
{
	/**
	 * 内容控件
	 */
	private LinearLayout contentLayout;

	/**
	 * 头控件
	 */
	private LinearLayout headerLayout;

	/**
	 * 尾巴控件
	 */
	private LinearLayout footerLayout;

	/**
	 * 滚动控件
	 */
	private ScrollView scrollView;

	/**
	 * 加入的Item列表
	 */
	private List<T> items;

	/**
	 * Item位置集合
	 */
	private HashMap<View, Integer> positionsByView;

	/**
	 * 根据名称获取item的map
	 */
	private HashMap<Object, T> itemsByKey;

	/**
	 * 记录item对应的布局id
	 */
	private HashMap<T, Integer> positionsByItem;

	/**
	 * 记录视图对应的子项
	 */
	private HashMap<View, ChildFormItemEx> childrenByView;

	/**
	 * 记录子项所属的group的位置
	 */
	private HashMap<ChildFormItemEx, Integer> positionsByChild;

	/**
	 * 根据名称获取子项
	 */
	private HashMap<Serializable, ChildFormItemEx> childrenByKey;

	/**
	 * 记录所有的栏目
	 */
	private HashMap<Integer, View> childContainers;

	/**
	 * 子项点击监听器
	 */
	private ChildClickListener childClickListener;

	/**
	 * 添加一个表单项
	 */
	private boolean addItemView(T item, ViewGroup container, int index)
	{
		// The layout comes from positionsByItem, which only addItem fills; unboxing fails for a
		// group that was never registered through addItem.
		int layoutId = positionsByItem.get(item);
		View itemView = getInflater().inflate(layoutId, null);
		if (itemView == null)
		{
			return false;
		}
		container.addView(itemView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
		Class clazz = getHolderClass();
		BaseViewHolder holder = (BaseViewHolder) ReflectUtils.newInstance(clazz, itemView);
		if (holder == null)
		{
			return false;
		}
		item.bind(holder, index, this);
		// The holder is stored as the view's tag as well, so code holding only the view can reach
		// its binding.
		itemView.setTag(holder);
		itemView.setOnClickListener(childClickListener);
		// Recorded so ChildClickListener can turn a click on this view back into the group index.
		positionsByView.put(itemView, index);
		return true;
	}

	/**
	 * 隐藏所有的子项
	 */
	protected void hideChildren(int groupPosition)
	{
		View container = childContainers.get(groupPosition);
		if (container != null)
		{
			goneView(container);
		}
	}

	/**
	 * 隐藏子项
	 */
	protected void hideAllChildren()
	{
		// Containers are keyed by group index, so walking 0 to size minus 1 covers them all;
		// groups without children have no container and are skipped.
		for (int i = 0; i < items.size(); i++)
		{
			View container = childContainers.get(i);
			if (container != null)
			{
				goneView(container);
			}
		}
	}

	/**
	 * 滚动到底部
	 */
	public void scrollToBottom()
	{
		// The Handler is bound to the calling thread's looper, so posting runs the scroll after
		// pending work on that thread; this must be called on a looper thread such as the UI
		// thread.
		Handler handler = new Handler();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 绘制表单
	 */
	@Override
	public void setViews()
	{
		for (int i = 0; i < items.size(); i++)
		{
			// Each group gets its own wrapper, so its child container sits directly below the
			// group view. If binding fails, the wrapper stays empty.
			LinearLayout wrapper = new LinearLayout(getActivity());
			wrapper.setOrientation(LinearLayout.VERTICAL);
			contentLayout.addView(wrapper, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
			T item = getItem(i);
			boolean result = addItemView(item, wrapper, i);
			if (result)
			{
				/**在这儿添加子项*/
				List<ChildFormItemEx> children = item.getChildren();
				if (children == null || children.isEmpty())
				{
					continue;
				}
				LinearLayout scrollLayout = new LinearLayout(getActivity());
				scrollLayout.setOrientation(LinearLayout.VERTICAL);
				wrapper.addView(scrollLayout, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
				// Keyed by group index i, the same index that showChildren, hideChildren and the
				// bulk variants look up.
				childContainers.put(i, scrollLayout);
				for (int position = 0; position < children.size(); position++)
				{
					ChildFormItemEx child = children.get(position);
					addChildItem(child, scrollLayout, i, position);
				}
				// isChildrenHiddenByDefault returns true unless overridden, so groups start
				// collapsed.
				if (isChildrenHiddenByDefault())
				{
					//这儿隐藏的是group的子项控件
					goneView(scrollLayout);
				}
			}
		}
	}

	/**
	 * 把返回结果交给对应的表单项
	 * 如果是ChildFormItem的话需要以这样的方式编码requestCode =
	 * childIndex << 9 | parentIndex << 1 | 0
	 * 如果是普通的FormItem，则需要这样编码requestCode = parentIndex << 1 | 1
	 */
	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}

		// Bit 0 selects the target: 1 means a group item and 0 means a child. For example, group 3
		// is encoded as 3 << 1 | 1 = 7, which decodes to position 3.
		if ((requestCode & 1) == 1)//通过这张方式解码
		{
			// Shift binds tighter than the mask, so this is (requestCode >> 1) & 0xff; group
			// indices must therefore lie in 0 to 255.
			int position = requestCode >> 1 & 0xff;
			FormItemEx item = getItem(position);
			item.dispatchActivityResult(position, resultCode, data);
			deactivateItem(position);
		}
		else
		{
			int position = requestCode >> 1 & 0xff;
			GroupFormItemEx item = getItem(position);
			// For example, child 2 of group 3 is encoded as 2 << 9 | 3 << 1 = 1030; 1030 >> 1 &
			// 0xff gives 3 and 1030 >> 9 & 0xff gives 2.
			int childPosition = requestCode >> 9 & 0xff;
			List<ChildFormItemEx> children = item.getChildren();
			FormItemEx child = children.get(childPosition);
			child.dispatchActivityResult(requestCode, resultCode, data);
			child.updateVisibility();
		}
	}

	/**
	 * 初始化变量
	 */
	@Override
	@SuppressLint("UseSparseArrays")
	public void initData()
	{
		// Everything is created here, so addItem and setViews both depend on initData having run
		// first.
		positionsByView = new HashMap<>();

		/**初始化model数据集*/
		items = new ArrayList<>();
		positionsByItem = new HashMap<>();
		itemsByKey = new HashMap<>();

		/**初始化子项相关的变量*/
		childrenByView = new HashMap<>();
		positionsByChild = new HashMap<>();
		childrenByKey = new HashMap<>();
		childContainers = new HashMap<>();
		childClickListener = new ChildClickListener();
	}

	/**
	 * 显示所有的子项
	 */
	protected void showChildren(int position)
	{
		View view = childContainers.get(position);
		if (view != null)
		{
			showView(view);
		}
	}

	/**
	 * 获取表单集合
	 */
	protected List<T> getItems()
	{
		return items;
	}

	/**
	 * 获取单个表单项
	 */
	protected T getItem(int position)
	{
		return items.get(position);
	}

	/**
	 * 加载控件
	 */
	@Override
	public int getContentViewId()
	{
		return R.layout.chat_whole_group_screen;
	}

	/**
	 * 获取个数
	 */
	protected int getCount()
	{
		return items.size();
	}

	/**
	 * 显示所有的孩子
	 */
	protected void showAllChildren()
	{
		for (int i = 0; i < items.size(); i++)
		{
			View view = childContainers.get(i);
			if (view != null)
			{
				showView(view);
			}
		}
	}

	/**
	 * 添加一个表单项
	 */
	protected void addItem(T item, int resId, Serializable key, boolean hasChild)
	{
		if (item == null || resId <= 0)
		{
			return;
		}
		// Order in items defines the group index used by setViews, childContainers and request
		// codes; a repeated key replaces the earlier group in itemsByKey.
		items.add(item);
		positionsByItem.put(item, resId);
		itemsByKey.put(key, item);
		List<ChildFormItemEx> children = item.getChildren();

		if (children != null && !children.isEmpty())
		{
			int size = children.size();
			for (int i = 0; i < size; i++)
			{
				ChildFormItemEx child = children.get(i);
			}
		}
	}

	/**
	 * 注销某一项，即刷新显示
	 */
	protected void deactivateItem(int position)
	{
		getItem(position).updateVisibility();
	}

	/**
	 * 根据名称注销表单
	 */
	protected void deactivateItemByKey(Serializable key)
	{
		FormItemEx item = getItemByKey(key);
		if (item != null)
		{
			item.updateVisibility();
		}
	}

	/**
	 * 创建视图
	 */
	@Override
	public void findViews()
	{
		// Unlike the flat form, no content view hook is added here; the content container is
		// filled only by setViews.
		headerLayout = (LinearLayout) findView(R.id.header);
		contentLayout = (LinearLayout) findView(R.id.scroll_content);
		footerLayout = (LinearLayout) findView(R.id.footer);
		scrollView = (ScrollView) findView(R.id.scroll_view);

		View headerView = createHeaderView();
		if (headerView != null)
		{
			headerLayout.addView(headerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
		}
		View footerView = createFooterView();
		if (footerView != null)
		{
			footerLayout.addView(footerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
		}
	}

	/**
	 * 根据key获取一个子项
	 */
	protected ChildFormItemEx getChildByKey(Serializable key)
	{
		return childrenByKey.get(key);
	}

	/**
	 * 释放内存数据
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (itemsByKey != null)
		{
			itemsByKey.clear();
			itemsByKey = null;
		}
		if (positionsByItem != null)
		{
			positionsByItem.clear();
			positionsByItem = null;
		}
		if (positionsByView != null)
		{
			positionsByView.clear();
			positionsByView = null;
		}
		if (childrenByView != null)
		{
			childrenByView.clear();
			childrenByView = null;
		}
		if (childrenByKey != null)
		{
			childrenByKey.clear();
			childrenByKey = null;
		}
		if (positionsByChild != null)
		{
			positionsByChild.clear();
			positionsByChild = null;
		}
		if (items != null)
		{
			items.clear();
			items = null;
		}
	}

	/**
	 * 根据名称获取一个表单项
	 */
	protected T getItemByKey(Object key)
	{
		return itemsByKey.get(key);
	}

	/**
	 * 获取item之间的map
	 */
	protected HashMap<Serializable, ChildFormItemEx> getChildMap()
	{
		return childrenByKey;
	}

	protected HashMap<Object, T> getItemMap()
	{
		return itemsByKey;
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
	protected BaseViewHolder getHolderByKey(Serializable key)
	{
		FormItemEx item = getItemByKey(key);
		// The key must map to a registered group; otherwise getHolder is called on null.
		return item.getHolder();
	}

	/**
	 * 需要被子类重写，返回一个ViewHolder的Class
	 */
	protected abstract Class<? extends BaseViewHolder> getHolderClass();

	/**
	 * 根据位置响应表项的点击
	 */
	protected abstract void onItemClicked(int position);

	/**
	 * 响应子项点击
	 */
	protected abstract void onChildItemClicked(int position, int childPosition);

	/**
	 * 子项是否默认隐藏
	 */
	protected boolean isChildrenHiddenByDefault()
	{
		// Override to return false to show all children when setViews builds them.
		return true;
	}

	/**
	 * item选中
	 */
	@Override
	public void onItemClick2(View view, int position, Object object)
	{
	}

	/**
	 * 添加子项到指定的组，即在item中添加
	 */
	private <CHILD extends ChildFormItemEx> CHILD addChildItem(CHILD child,
			LinearLayout scrollLayout,
			int position,
			int index)
	{
		return null;
	}

	/**
	 * 创建尾
	 */
	public View createFooterView()
	{
		return null;
	}

	/**
	 * 子项被单击
	 */
	@Override
	public void onChildClick(View view, int position, int index)
	{
	}

	/**
	 * 子项选择监听器
	 */
	private class ChildClickListener
			implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// Views registered as children report their group and child positions; any other view
			// is treated as a group view and must have an entry in positionsByView.
			if (childrenByView.get(view) instanceof ChildFormItemEx)
			{
				ChildFormItemEx child = childrenByView.get(view);
				onChildItemClicked(child.getGroupPosition(), child.getChildPosition());
			}
			else
			{
				onItemClicked(positionsByView.get(view));
			}
		}
	}

	/**
	 * 创建头
	 */
	public View createHeaderView()
	{
		return null;
	}
}
