/*
 * Text row with a separate button view. The button's caption comes from the text attribute when
 * that is non-empty, and label4 gets a click listener on every bind.
 */
package lib.ut.item.text;

import android.text.TextUtils;
import android.widget.TextView;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;

public class ItemTextButton extends ItemText {

	@Override
	public int getViewId() {
		return 71;
	}
	
	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_button;
	}
	
	@Override
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);
		String btnText = getString(FormItemEx.Attr.text);
		// An empty text leaves the caption that the layout already holds.
		if (!TextUtils.isEmpty(btnText)) {
			((TextView)holder.findCachedView(ResIds.text_button)).setText(btnText);
		}
		attachClickListener(holder.getLabel4());
	}
}
