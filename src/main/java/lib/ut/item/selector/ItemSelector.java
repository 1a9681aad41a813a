/*
 * A form row that shows its text attribute in label4 and, when clicked, launches the Intent stored
 * in its intent attribute for a result. The returned Child's id and name go to setKeyValueText.
 * Subclasses keep this click path but swap in other layouts, view ids and result handling.
 */
package lib.ut.item.selector;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ut.model.group.Child;
import lib.ys.form.FormItemEx;

public class ItemSelector extends FormItem {

	@Override
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);
		holder.getLabel4().setText(getString(FormItemEx.Attr.text));
	}

	@Override
	public int getViewId() {
		return 30;
	}

	@Override
	public boolean isEditable() {
		// Editability here is whatever validateNotEmpty reports for the current value.
		return validateNotEmpty();
	}
	
	@Override
	public int getLayoutRes() {
		return LayoutIds.item_selector;
	}
	
	@Override
	protected void onResult(int requestCode, Intent data) {
		// The launched screen must return a Child under the "selector_result" key.
		Child it = (Child)data.getSerializableExtra("selector_result");
		
		setKeyValueText(
				it.getString(Child.ChildField.id), it.getString(Child.ChildField.id), it.getString(Child.ChildField.name)
				);
	}
	
	@Override
	public boolean onInterceptItemClick(Object holder, View v) {
		Intent it = (Intent) getObject(FormItemEx.Attr.intent);
		if (it != null) {
			// The row's list position is passed as the request code.
			startIntentForResult(it, getPosition());
			return true;
		}
		return false;
	}
}
