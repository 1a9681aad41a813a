/*
 * Text row that forces label4 to a single line ending in an ellipsis, hides the divider and paints
 * the footer in the background color when one is set.
 */
package lib.ut.item.text;

import android.text.TextUtils;
import android.widget.TextView;

import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;
import lib.ys.util.view.ViewUtils;

public class ItemTextNoDivider extends ItemText {

	@Override
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);

		TextView label4 = holder.getLabel4();
		label4.setSingleLine();
		label4.setEllipsize(TextUtils.TruncateAt.END);
		ViewUtils.setGone(holder.getDivider());
		// 0 is the default for an unset attribute and leaves the footer's own background.
		int backgoundColor = getInt(FormItemEx.Attr.background, 0);
		if(backgoundColor != 0) {
			holder.getFooter().setBackgroundColor(backgoundColor);
		}
	}
	
	@Override
	public int getViewId() {
		return 122;
	}
}
