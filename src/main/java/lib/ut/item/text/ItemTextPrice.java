/*
 * Price row: after the usual text binding, it also shows the data attribute, read as a string, in
 * label2.
 */
package lib.ut.item.text;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;

public class ItemTextPrice extends ItemText {

	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_price;
	}

	@Override
	public int getViewId() {
		return 29;
	}
	
	@Override
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);
		holder.getLabel2().setText(getString(FormItemEx.Attr.data));
	}
}
