/*
 * Callbacks for a click and a long click on an item, given its view and position.
 */
package lib.ys.adapter.contract;

import android.view.View;

public interface ItemEventListener {
	void onItemClick(View view, int position);

	void onItemLongClick(View view, int position);
}
