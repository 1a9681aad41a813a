/*
 * Holder with no view getters; it only hands the row view to BaseViewHolder.
 */
package lib.viewholder;

import android.view.View;

import lib.ys.adapter.BaseViewHolder;

public class BaseHolder extends BaseViewHolder {

	public BaseHolder(View itemView) {
		super(itemView);
	}

}
