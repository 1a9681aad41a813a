/*
 * Inverse title row. The binding is the same as the title row; only the layout and view id change.
 */
package lib.ut.item.text;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;

/**
 * 逆向项标题
 *
 */
public class ItemTextTitleInverse extends ItemTextTitle {

	@Override
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);
	}
	
	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_title_inverse;
	}
	
	@Override
	public int getViewId() {
		return 66;
	}
}
