/*
 * Exposes the one caption TextView of a row, looked up by id through the inherited findCachedView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class CaptionHolder extends BaseViewHolder {

	public CaptionHolder(View itemView) {
		super(itemView);
	}

    public TextView getCaption() {
    	return (TextView) findCachedView(AppResources.ResIds.caption_text);
    }

}
