/*
 * Text row that differs from ItemText only in its layout and view id.
 */
package lib.ut.item.text;

import lib.ut.AppResources.LayoutIds;

public class ItemTextSituation extends ItemText {

	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_situation;
	}

	@Override
	public int getViewId() {
		return 121;
	}	
	
}
