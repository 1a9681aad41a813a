package lib.viewholder;

import android.view.View;

import lib.ys.adapter.BaseViewHolder;

/**
 * Holder with no view accessors, for items whose views are never looked up.
 */
public class EmptyHolder extends BaseViewHolder {

	public EmptyHolder(View itemView) {
		super(itemView);
	}

}
