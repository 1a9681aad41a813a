/*
 * Narrows RecyclerBaseAdapter to a single item layout. Every position reports view type 0, the
 * layout comes from getLayoutId, and binding forwards to onBindItemView without the type.
 */
package lib.ys.adapter.recycler;

public abstract class SingleTypeAdapter<T, VH extends RecyclerViewHolder>
		extends RecyclerBaseAdapter<T, VH> {

	@Override
	public final int getItemLayoutId(int viewType) {
		return getLayoutId();
	}

	@Override
	protected final void onBindItem(int position, VH holder, int type) {
		onBindItemView(position, holder);
	}

	protected abstract int getLayoutId();

	protected abstract void onBindItemView(int position, VH holder);

	/**
	 * 当前adapter没有多样式Item，返回默认值0
	 */
	@Override
	public final int getItemViewType(int position) {
		return 0;
	}
}
