/*
 * Selector variant with its own layout: it shows the drawable attribute in icon2, hides the value
 * label and does nothing with a returned result.
 */
package lib.ut.item.selector;

import android.content.Intent;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;
import lib.ys.util.view.ViewUtils;

public class ItemSelectorIntent extends ItemSelector {

	@Override
	public int getLayoutRes() {
		return LayoutIds.item_selector_intent; 
	}
	
	@Override
	public int getViewId() {
		return 32;
	}
	
	@Override
	protected void onHolderReady(ConfigHolder holder) {
		super.onHolderReady(holder);
		holder.getIcon2().setImageResource(getInt(FormItemEx.Attr.drawable));
		// The value label that ItemSelector fills on bind is hidden for this layout.
		ViewUtils.setGone(holder.getLabel4());
	}
	
	@Override
	protected void onResult(int requestCode, Intent data) {
		
	}
}
