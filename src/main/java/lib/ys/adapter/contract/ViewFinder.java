/*
 * Contract for finding child views within an item's root view, either directly or through a per-id
 * cache.
 */
package lib.ys.adapter.contract;

import android.view.View;

public interface ViewFinder {
	View getItemView();

	/**
	 * 在缓存中读取
	 */
	<T extends View> T findCachedView(int id);

	<T extends View> T findView(int id);
}
