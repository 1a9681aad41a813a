/*
 * Exposes one TextView of a row, read from the single_text id through the inherited
 * findCachedView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class SingleTextHolder extends BaseViewHolder {

	public SingleTextHolder(View itemView) {
		super(itemView);
	}

	public TextView getText() {
    	return (TextView) findCachedView(AppResources.ResIds.single_text);
    }

}
