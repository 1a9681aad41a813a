/*
 * Exposes one TextView of a row, read from the one_text id through the inherited findCachedView.
 */
package lib.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class OneTextHolder extends BaseViewHolder {

	public OneTextHolder(@NonNull View view) {
		super(view);
	}
	
    public TextView getText() {
		return (TextView) findCachedView(AppResources.ResIds.one_text);
	}
}
