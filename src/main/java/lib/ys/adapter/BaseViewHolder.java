/*
 * Page holder that wraps a page's root view and memoizes findViewById results per id in a
 * SparseArray, so repeated lookups during binding skip the view-tree search.
 */
package lib.ys.adapter;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;

import lib.ys.adapter.contract.ViewFinder;

public abstract class BaseViewHolder implements ViewFinder {

	private View itemView;
	private SparseArray<View> viewCache;

	public BaseViewHolder(@NonNull View convertView)
	{
		if (convertView == null) {
			// A null root view is rejected at construction, so itemView is never null afterwards.
			throw new IllegalStateException("convertView can not be null");
		}
		this.itemView = convertView;
		this.viewCache = new SparseArray<View>();
	}

	@Override
	public View getItemView() {
		return itemView;
	}

	@Override
	public <T extends View> T findCachedView(int id) {
		View view = viewCache.get(id);
		if (view == null) {
			view = findView(id);
			// A null lookup result is stored as null, so get returns null again and missing ids
			// are searched on every call.
			viewCache.put(id, view);
		}
		return (T) view;
	}

	@Override
	public <T extends View> T findView(int id) {
		return (T) itemView.findViewById(id);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		viewCache.clear();
		viewCache = null;

	}
}
