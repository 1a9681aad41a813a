/*
 * Contract for a data source whose items are arranged in groups with children. On top of
 * ListDataSource it adds group and child counts and lookups, access to a group's holder, and group
 * and child click listeners.
 */
package lib.ys.adapter.contract;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ExpandableAdapter;

public interface ExpandableDataSource<T> extends ListDataSource<T> {
	int getGroupCount();

	/**
	 * 分类元素
	 */
	T getGroup(int groupPosition);

	/**
	 * 子元素个数
	 */
	int getChildrenCount(int groupPosition);

	/**
	 * 子元素
	 * 
	 * @param groupPosition
	 *            group元素索引
	 * @param child
	 *            子元素索引
	 */
	Object getChild(int groupPosition, int child);

	BaseViewHolder getGroupHolder(int position);

	void setOnChildClickListener(ExpandableAdapter.OnChildClickListener listener);

	void setOnGroupClickListener(ExpandableAdapter.OnGroupClickListener listener);

}
