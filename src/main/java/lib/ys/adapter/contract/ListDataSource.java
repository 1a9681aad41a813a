/*
 * Contract for a mutable list-backed data source: count and lookup, replacing, adding, inserting
 * and removing items, an item click listener, a header count, and observer registration with
 * change notification. Observers are typed as Object, so each implementation casts them to its own
 * observer type.
 */
package lib.ys.adapter.contract;

import java.util.List;

public interface ListDataSource<T> {
	int getCount();

	T getItem(int position);

	boolean isEmpty();

	void setData(List<T> list);

	List<T> getData();

	void add(int position, T item);

	void add(T item);

	void addAll(List<T> list);

	/**
	 * 增加至指定位置
	 */
	void addAllAt(int position, List<T> list);

	void clear();

	void setOnItemClickListener(ItemSelectListener listener);

	int getHeaderCount();

	/**
	 * 注册数据观察者
	 */
	void registerDataObserver(Object observer);

	/**
	 * @see #registerDataObserver
	 */
	void unregisterDataObserver(Object observer);

	void notifyDataSetChanged();

	void remove(int position);

	void remove(T t);
}
