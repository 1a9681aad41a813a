/*
 * Receives taps forwarded from a form item, along with its bound position and related attribute.
 */
package lib.ys.form;

import android.view.View;

public interface OnFormClickListener {
	void onItemClick2(View v, int position, Object related);
}
