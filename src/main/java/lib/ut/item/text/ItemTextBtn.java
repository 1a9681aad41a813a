/*
 * Text row whose label4 acts as a button. When the enable attribute is true it is clickable and
 * enabled; otherwise its click listener is removed and it is drawn disabled.
 */
package lib.ut.item.text;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;

public class ItemTextBtn extends ItemText {

	@Override
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);
		
		boolean bEnable = getBoolean(FormItemEx.Attr.enable);
		if (bEnable) {
			attachClickListener(holder.getLabel4());
		} else {
			removeClickListener(holder.getLabel4());
		}
		
		holder.getLabel4().setEnabled(bEnable);
	}
	
	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_btn;
	}
	
	@Override
	public int getViewId() {
		return 24;
	}
}
