/*
 * Two-line text row whose label4 is clickable and enabled only while the enable attribute is true.
 * Otherwise its listener is removed and it is drawn disabled.
 */
package lib.ut.item.text;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;

public class ItemTextOneButton_TwoLine extends ItemText{

	
    @Override
	public int getLayoutRes() {
		return LayoutIds.item_text_one_button_two_line;
	}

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
	public int getViewId() {
		return 65;
	}
    
}
