/*
 * Base ViewPager adapter that keeps a list of items and builds one page per position. Each page is
 * inflated from getLayoutId, sized with fit, and wrapped in a holder of type VH that is created by
 * reflection from the subclass's generic arguments. The holder is then passed to onBindView. In
 * infinite mode getCount reports Integer.MAX_VALUE once there are at least two items, and every
 * position is folded with modulo onto the real list. Page views are cached per folded position, so
 * pages can be reused. The CommonOpt and ViewOpt helpers delegate to AppEx, AutoSizeViews and
 * ViewUtils.
 */
package lib.ys.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.adapter.contract.ViewFinder;
import lib.ys.autosize.AutoSize;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.interfaces.CommonOpt;
import lib.ys.interfaces.ViewOpt;
import lib.ys.util.GenericTypes;
import lib.ys.util.ReflectUtils;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.pager.indicator.IndicatorAdapter;

public abstract class BasePagerAdapter<T, VH extends BaseViewHolder> extends PagerAdapter implements CommonOpt, ViewOpt, IndicatorAdapter {

	/**
	 * Subclass simple name, used as the log tag when getItemAt catches an exception.
	 */
	protected String tag = getClass().getSimpleName();
	private LayoutInflater inflater = null;
	private List<T> items;
	/**
	 * Maps a real (folded) position to its inflated page. instantiateItem fills it in every mode,
	 * but only reads it back in infinite mode.
	 */
	private SparseArray<View> viewCache = null;
	private Class<VH> holderClass;

	public BasePagerAdapter()
	{
		viewCache = new SparseArray<View>();
		// Resolved once from the subclass's type arguments; instantiateItem later passes it to
		// ReflectUtils.newInstance with the page view.
		holderClass = GenericTypes.findAssignableTypeArg(getClass(), ViewFinder.class);
	}

	@Override
	public void showToast(String msg) {
		AppEx.showToast(msg);
	}

	@Override
	public void centerView(View view, int handleType, int targetType) {
		AutoSizeViews.centerView(view, handleType, targetType);
	}

	@Override
	public void launchActivity(Class<?> cls) {
		Intent intent = new Intent(AppEx.getAppContext(), cls);
		// The intent is built on the application context, and Android requires
		// FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	@Override
	public void launchActivityForResult(Class<?> cls, int requestCode) {
		Intent intent = new Intent(AppEx.getAppContext(), cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	public void addItem(T item) {
		if (item == null)
			return;

		if (items == null)
			items = new ArrayList<T>();
		items.add(item);
	}

	public void addItems(List<T> list) {
		if (list == null)
			return;

		if (items == null)
			items = list;
		else
			items.addAll(list);
	}

	public void addItemsAt(int index, List<T> list) {
		if (items == null || list == null)
			return;

		// Does nothing until a list exists; index must be within 0..size or List.addAll throws
		// IndexOutOfBoundsException.
		items.addAll(index, list);
	}

	@Override
	public int toPx(float px) {
		return AutoSize.toPx(px);
	}

	public void clearItems() {
		if (items != null)
			items.clear();
	}

	public void release()
	{
		viewCache.clear();
		viewCache = null;
	}

	public void removeItem(T item) {
		if (items != null)
			items.remove(item);
	}

	public void removeItemAt(int position) {
		if (items != null)
			items.remove(position);
	}

	public void setItems(List<T> list) {
		this.items = list;
	}

	@Override
	public void startActivity(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	@Override
	public void showToastRes(@StringRes int... idArr) {
		AppEx.showToastRes(idArr);
	}

	@Override
	public void fit(View v)
	{
		AutoSizeViews.adaptView(v);
	}

	@Override
	public void showView(View view) {
		ViewUtils.show(view);
	}

	@Override
	public void hideView(View view) {
		ViewUtils.setInvisible(view);
	}

	@Override
	public void goneView(View view) {
		ViewUtils.setGone(view);
	}

	protected Context getContext() {
		return AppEx.getAppContext();
	}

	@Override
	public int getRealCount() {
		// Real item count, unlike getCount, which may be Integer.MAX_VALUE in infinite mode.
		return items == null ? 0 : items.size();
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public boolean isInfinite() {
		return false;
	}

	@Override
	public abstract int getIconResId(int position);

	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			count = items.size();
			// Example: infinite with 1 item returns 1, with 3 items returns Integer.MAX_VALUE;
			// non-infinite with 3 items returns 3.
			if (isInfinite()) {
				if (count < 2) {
					return count;
				}
				return Integer.MAX_VALUE;
			}
		}
		return count;
	}

	public abstract int getLayoutId();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		boolean hasCached = false;
		if (isInfinite()) {
			// Example: with 3 real items, pager position 7 folds to 7 % 3 = 1.
			position = position % getRealCount();
			view = viewCache.get(position);
			hasCached = view != null;
		}
		if (hasCached) {
			// a cached view still attached to a parent cannot be reused
			boolean valid = true;
			if (view.getParent() != null) {
				valid = false;
				// The detached entry is dropped; the freshly inflated view below replaces it in
				// the cache.
				viewCache.remove(position);
			}
			hasCached = valid;
		}
		if (!hasCached) {
			// Inflated with a null root, so no parent layout params are applied at inflation; fit
			// then adapts sizes.
			view = getInflater().inflate(getLayoutId(), null);
			fit(view);
			BaseViewHolder holder = ReflectUtils.newInstance(holderClass, view);
			view.setTag(holder);
			// Runs only for newly inflated views, once, before the first bind; onBindView below
			// runs on every instantiation, including reuse of a cached view.
			onHolderCreated(position, (VH) holder);
			viewCache.put(position, view);
		}
		// The holder is read back from the view tag that was set when the view was inflated.
		onBindView(position, (VH) view.getTag());

		container.addView(view);
		return view;
	}

	protected void onHolderCreated(int position, VH holder) {
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as the key object, so identity comparison
		// matches them.
		return view == (View) obj;
	}

	public T getItemAt(int position) {
		if (items == null)
			return null;
		T item = null;
		try {
			if (isInfinite()) {
				// Same folding as instantiateItem; an out-of-range position is caught and logged,
				// and null is returned.
				position = position % getRealCount();
			}
			item = items.get(position);
		} catch (Exception e) {
			Logger2.logThrowableLine(tag, e);
		}

		return item;
	}

	protected abstract void onBindView(int position, VH holder);

	protected int getLastPosition() {
		int count = getCount();
		// Returns 0 when empty, otherwise count - 1; in infinite mode with two or more items this
		// is Integer.MAX_VALUE - 1.
		return count == 0 ? 0 : count - 1;
	}

	protected LayoutInflater getInflater() {
		if (inflater == null)
			inflater = LayoutInflater.from(getContext());
		return inflater;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in viewCache so infinite mode can reuse it once it has
		// no parent.
		container.removeView((View) object);
	}
}
