/*
 * Two-line text row that extends FormItem directly and is always editable. It shows the text
 * attribute in label4 and, on click, starts the configured Intent.
 */
package lib.ut.item.text;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ys.form.FormItemEx;

public class ItemText_2Lines extends FormItem {

	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_2lines;
	}

	@Override
	public boolean isEditable() {
		return true;
	}
	
	@Override
	public int getViewId() {
		return 62;
	}

	@Override
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);
		setTextSafe(holder.getLabel4(), getString(FormItemEx.Attr.text));
	}

	@Override
	public boolean onInterceptItemClick(Object holder, View v) {
		Intent it = (Intent) getObject(FormItemEx.Attr.intent);
		if (it != null) {
			// Unlike ItemText, this row ignores any startActivityForResult extra and never waits
			// for a result.
			startIntent(it);
			return true;
		} 
		
		return false;
	}
}
