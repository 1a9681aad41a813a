/*
 * RecyclerView holder that keeps its root view and memoizes findViewById results per id in a
 * SparseArray, so repeated lookups during binding skip the view-tree search.
 */
package lib.ys.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import lib.ys.adapter.contract.ViewFinder;

public class RecyclerViewHolder extends RecyclerView.ViewHolder implements ViewFinder {

	private View itemView;
	private SparseArray<View> viewCache;

	public RecyclerViewHolder(View convertView) {
		// RecyclerView.ViewHolder throws IllegalArgumentException for a null item view, so
		// itemView is non-null afterwards.
		super(convertView);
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
			// A null lookup is cached as null, so missing ids are searched again on each call.
			view = findView(id);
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
