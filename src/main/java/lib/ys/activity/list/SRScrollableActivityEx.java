/*
 * Reuses SRListActivityEx with the plain list_view id, and makes subclasses supply both the
 * content layout and the swipe layout id.
 */
package lib.ys.activity.list;

import lib.base.R;

public abstract class SRScrollableActivityEx<T>
		extends SRListActivityEx<T> {

	@Override
	public int getItemCount() {
		return R.id.list_view;
	}

	@Override
	public abstract int getPageSize2();

	@Override
	public abstract int getContentViewId();
}
