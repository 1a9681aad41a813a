/*
 * Order row with its own layout that puts the drawable attribute into icon4 when the holder is
 * ready, without calling the base onHolderReady.
 */
package lib.ut.item.text;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;

public class ItemTextOrder extends ItemText {

	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_order;
	}

	@Override
	public int getViewId() {
		return 26;
	}	
	
	@Override
	protected void onHolderReady(ConfigHolder holder) {
		holder.getIcon4().setImageResource(getInt(FormItemEx.Attr.drawable));
	}
	
}
