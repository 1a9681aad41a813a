/*
 * Single callback reporting that the item at a position, with its view, was selected.
 */
package lib.ys.adapter.contract;

import android.view.View;

public interface ItemSelectListener {
	void onItemSelected(int position, View view);
}
