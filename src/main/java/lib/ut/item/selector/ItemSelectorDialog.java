/*
 * Selector variant whose result is a plain string under "data": it stores that string as the value
 * and shows the display text that GlConfig gives for it.
 */
package lib.ut.item.selector;

import android.content.Intent;

import lib.ut.model.config.GlConfig;
import lib.ys.form.FormItemEx;

public class ItemSelectorDialog extends ItemSelector {

	@Override
	protected void onResult(int requestCode, Intent data) {
		String val = data.getStringExtra("data");
		String desc = GlConfig.getInstance().getDisplayText(val);
		put(FormItemEx.Attr.val, val);
		put(FormItemEx.Attr.text, desc);
	}
	
	@Override
	public int getViewId() {
		return 31;
	}
}
