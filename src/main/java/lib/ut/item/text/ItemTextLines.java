/*
 * Multi-line text row with its own layout, always editable. After ItemText's bind it sets label4
 * from the text attribute once more.
 */
package lib.ut.item.text;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;

public class ItemTextLines extends ItemText {

	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_lines;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public int getViewId() {
		return 28;
	}

	@Override
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);
		setTextSafe(holder.getLabel4(), getString(FormItemEx.Attr.text));

	}
}
