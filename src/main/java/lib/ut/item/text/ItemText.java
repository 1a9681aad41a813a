/*
 * Plain text row: shows the text attribute in label4 and an optional flag icon in icon3 chosen by
 * the integer value. On click it launches the configured Intent, for a result when the Intent
 * carries a non-zero startActivityForResult extra. Most other rows in this package extend it.
 */
package lib.ut.item.text;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import lib.ut.AppResources.DrawableIds;
import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ys.form.FormItemEx;

public class ItemText extends FormItem {
	
	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text;
	}
	
	@Override
	public int getViewId() {
		return 21;
	}
	
	@Override
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);
		setTextSafe(holder.getLabel4(), getString(FormItemEx.Attr.text));
		
		//左右图标标记
		int nFlag = getInt(FormItemEx.Attr.val);
		ImageView icon3 = holder.getIcon3();
		// A null icon3 skips the flag entirely. Value 1 or 2 picks a flag drawable, and any other
		// value, including 0, hides the icon.
		if (icon3 != null) {
			if (nFlag == 1) {
				icon3.setVisibility(View.VISIBLE);
				icon3.setBackgroundResource(DrawableIds.item_text_flag_one);
			} else if (nFlag == 2) {
				icon3.setVisibility(View.VISIBLE);
				icon3.setBackgroundResource(DrawableIds.item_text_flag_two);
			} else {
				icon3.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void setImageVisible(ImageView imageView, boolean visible) {
		if (imageView != null) {
			// INVISIBLE rather than GONE keeps the image's space, so the row does not reflow.
			imageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public boolean onInterceptItemClick(Object holder, View v) {
		Intent it = (Intent) getObject(FormItemEx.Attr.intent);
		if (it != null) {
			// The request code travels inside the Intent itself; 0 or a missing extra means a
			// plain start without a result.
			int requestCode = it.getIntExtra("startActivityForResult", 0);
			if (requestCode != 0) {
				startIntentForResult(it, requestCode);
			} else {
				startIntent(it);
			}
			return true;
		} 
		
		return false;
	}

	@Override
	public boolean isEditable() {
		return true;
	}
}
