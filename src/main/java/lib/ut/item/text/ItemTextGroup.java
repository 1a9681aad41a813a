/*
 * Group header row with its own layout that always reports itself editable.
 */
package lib.ut.item.text;

import lib.ut.AppResources.LayoutIds;
import lib.ut.item.base.FormItem;

public class ItemTextGroup extends FormItem{
	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_group;
	}
	
	@Override
	public boolean isEditable() {
		return true;
	}
	
	@Override
	public int getViewId() {
		return 23;
	}
}
