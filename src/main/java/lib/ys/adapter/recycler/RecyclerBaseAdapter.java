/*
 * Base RecyclerView adapter that keeps a list of items and inflates each item layout chosen by
 * view type. The VH holder is constructed by reflection from the subclass's generic arguments, and
 * binding is delegated to onBindItem. Clicks are wired in two ways. Every item root gets click and
 * long-click listeners that report to ItemEventListener with the holder's current adapter
 * position. setClickPosition attaches per-view listeners that remember a position and report to
 * onItemClicked and ItemSelectListener. The ListDataSource mutators only change the list, so
 * callers must notify observers themselves.
 */
package lib.ys.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.adapter.contract.ItemEventListener;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.adapter.contract.ListDataSource;
import lib.ys.adapter.contract.ViewFinder;
import lib.ys.autosize.AutoSize;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.interfaces.CommonOpt;
import lib.ys.interfaces.ViewOpt;
import lib.ys.util.ActivityLauncher;
import lib.ys.util.GenericTypes;
import lib.ys.util.ReflectUtils;
import lib.ys.util.view.ViewUtils;

public abstract class RecyclerBaseAdapter<T, VH extends RecyclerViewHolder>
		extends RecyclerView.Adapter<VH> implements CommonOpt, ViewOpt,
		ListDataSource<T> {

	protected final String tag = getClass().getSimpleName();
	private List<T> items;
	private LayoutInflater inflater = null;
	private ItemSelectListener onItemClickListener;
	/**
	 * Maps each view passed to setClickPosition to its listener, so a recycled view gets its
	 * stored position updated instead of a new listener; created lazily.
	 */
	private HashMap<View, PositionClickListener> positionHolders = null;
	private ItemEventListener itemEventListener;
	/**
	 * When false, the long-click handler returns false, so the long press is not consumed and is
	 * not reported.
	 */
	private boolean longClickEnabled;
	private Class<VH> holderClass;

	public RecyclerBaseAdapter() {
		holderClass = GenericTypes.findAssignableTypeArg(getClass(),
				ViewFinder.class);
	}

	@Override
	public void showToast(String msg) {
		AppEx.showToast(msg);
	}

	public Context getContext() {
		return AppEx.getAppContext();
	}

	@Override
	public void centerView(View view, int handleType, int targetType) {
		AutoSizeViews.centerView(view, handleType, targetType);
	}

	@Override
	public void launchActivityForResult(Class<?> cls, int requestCode) {

	}

	public LayoutInflater getInflater() {
		if (inflater == null)
			inflater = LayoutInflater.from(getContext());
		return inflater;
	}

	@Override
	public void launchActivity(Class<?> cls) {
		ActivityLauncher.start(getContext(), cls);
	}

	public abstract int getItemLayoutId(int viewType);

	@Override
	public void onBindViewHolder(VH holder, final int position) {
		// The view type is looked up again for each bind and handed to onBindItem.
		onBindItem(position, holder, getItemViewType(position));
	}

	protected abstract void onBindItem(int position, VH holder, int type);

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent so its layout params are generated, but with attachToRoot
		// false, because RecyclerView attaches item views itself.
		View view = getInflater().inflate(getItemLayoutId(viewType), parent,
				false);
		fit(view);
		final VH holder = ReflectUtils.newInstance(holderClass, view);
		// The holder is not yet bound, so getAdapterPosition here yields RecyclerView.NO_POSITION
		// rather than a real index.
		onViewHolderCreated(holder.getAdapterPosition(), holder, viewType);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemEventListener != null)
					itemEventListener.onItemClick(v, holder.getAdapterPosition());
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (longClickEnabled) {
					if (itemEventListener != null)
						itemEventListener.onItemLongClick(v, holder.getAdapterPosition());
					// Returning true consumes the long press, so no ordinary click follows it.
					return true;
				}
				return false;
			}
		});
		return holder;
	}
	
	protected void onViewHolderCreated(int position, VH holder, int viewType) {
		
	}

	@Override
	public void setData(List<T> list) {
		// Adopts the caller's list by reference and does not notify observers.
		this.items = list;
	}

	@Override
	public void add(T item) {
		if (item == null)
			return;
		if (items == null)
			items = new ArrayList<T>();
		items.add(item);
	}

	@Override
	public void clear() {
		if (items != null)
			items.clear();
	}

	@Override
	public List<T> getData() {
		return items;
	}

	protected void unbindClick(View view) {
		// Acts only after setClickPosition has run at least once; removing the map entry makes the
		// next setClickPosition on this view create a fresh listener.
		if (positionHolders == null)
			return;

		positionHolders.remove(view);
		view.setOnClickListener(null);
		view.setClickable(false);
	}

	public final void setLongClickEnabled(boolean enabled) {
		this.longClickEnabled = enabled;
	}

	protected void onItemClicked(int position, View v) {
	}

	@Override
	public void addAll(List<T> list) {
		if (list == null)
			return;
		if (items == null)
			items = list;
		else
			items.addAll(list);
	}

	public final void setItemEventListener(ItemEventListener listener) {
		this.itemEventListener = listener;
	}

	@Override
	public int toPx(float px) {
		return AutoSize.toPx(px);
	}

	public void setClickPosition(final int position, View view) {
		if (view == null)
			return;

		if (positionHolders == null)
			positionHolders = new HashMap<View, PositionClickListener>();

		// Example: the first call for a view with position 2 creates and attaches a listener; when
		// that view is rebound at position 7, the same listener's position becomes 7.
		PositionClickListener l = positionHolders.get(view);
		if (l == null) {
			l = new PositionClickListener(position);
			view.setOnClickListener(l);
			positionHolders.put(view, l);
		} else {
			l.position = position;
		}
	}

	@Override
	public void fit(View v) {
		AutoSizeViews.adaptView(v);
	}

	private class PositionClickListener implements View.OnClickListener {
		private int position;

		public PositionClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The subclass hook runs before the external ItemSelectListener.
			onItemClicked(position, v);
			if (onItemClickListener != null)
				onItemClickListener.onItemSelected(position, v);
		}
	}

	@Override
	public void addAllAt(int position, List<T> list) {
		if (items == null || list == null)
			return;

		// Ignored until a list exists; position must be within 0..size or List.addAll throws
		// IndexOutOfBoundsException.
		items.addAll(position, list);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * 与{@link #getCount()}相同
	 */
	@Override
	public int getItemCount() {
		return getCount();
	}

	@Override
	public T getItem(int position) {
		if (items == null)
			return null;

		T item = null;
		try {
			// An out-of-range position is caught and logged, and null is returned instead of
			// throwing.
			item = items.get(position);
		} catch (Exception e) {
			Logger2.logThrowableLine(tag, e);
		}
		return item;
	}

	@Override
	public void goneView(View view) {
		ViewUtils.setGone(view);
	}

	@Override
	public void hideView(View view) {
		ViewUtils.setInvisible(view);
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public void setOnItemClickListener(ItemSelectListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public int getHeaderCount() {
		return 0;
	}

	@Override
	public void registerDataObserver(Object observer) {
		// The observer must be a RecyclerView.AdapterDataObserver, otherwise the cast throws
		// ClassCastException.
		registerAdapterDataObserver((RecyclerView.AdapterDataObserver) observer);
	}

	@Override
	public void unregisterDataObserver(Object observer) {
		unregisterAdapterDataObserver((RecyclerView.AdapterDataObserver) observer);
	}

	@Override
	public void remove(int position) {
		if (items == null)
			return;

		// Throws IndexOutOfBoundsException for an invalid position; observers are not notified.
		items.remove(position);
	}

	@Override
	public void remove(T t) {
		if (items == null)
			return;

		items.remove(t);
	}

	@Override
	public void add(int position, T item) {
		if (item == null)
			return;
		// Null items are ignored; the list is created lazily, and position must be within 0..size.
		if (items == null)
			items = new ArrayList<T>();
		items.add(position, item);
	}

	@Override
	public void showView(View view) {
		ViewUtils.show(view);
	}

	@Override
	public void startActivity(Intent intent) {
		ActivityLauncher.startIntent(getContext(), intent);
	}

	@Override
	public void showToastRes(@StringRes int... idArr) {
		AppEx.showToastRes(idArr);
	}

}
