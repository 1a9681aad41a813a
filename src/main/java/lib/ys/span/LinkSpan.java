/*
 * Clickable text span base that leaves onClick to subclasses and draws links in the paint's link
 * color without underline.
 */
package lib.ys.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class LinkSpan extends ClickableSpan {
	@Override
	public void updateDrawState(TextPaint _ds) {
		// Does not call super, so these two paint settings are the whole styling.
		_ds.setColor(_ds.linkColor);
		_ds.setUnderlineText(false); // 去掉下划线
	}
}
