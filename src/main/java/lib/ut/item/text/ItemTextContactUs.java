/*
 * Contact row that shows the text attribute if present. Otherwise it shows a built-in two-color
 * prompt in English or Chinese, chosen by the language preference. On click it starts the
 * configured Intent, for a result when its startActivityForResult extra is non-zero.
 */
package lib.ut.item.text;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.form.FormItemEx;

public class ItemTextContactUs extends FormItem {

	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_contact_us;
	}

	@Override
	public int getViewId() {
		return 67;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public boolean onInterceptItemClick(Object holder, View v) {
		Intent it = (Intent) getObject(FormItemEx.Attr.intent);
		if (it != null) {
			int currentView = it.getIntExtra("currentView", 0);
			
			// A request code of 0, or no such extra, starts the Intent without waiting for a
			// result.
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
	protected void onBindHolder(ConfigHolder holder) {
		super.onBindHolder(holder);
		
		String sText = this.getString(FormItemEx.Attr.text);
		if (!TextUtils.isEmpty(sText)) {
			setTextSafe(holder.getLabel4(), sText);
		} else {
			// Html.fromHtml turns the font tags into colored spans, so each half of the sentence
			// gets its own color.
			boolean cn = ConfigPrefs.getInstance().isChineseLanguage();
			if (!cn) {
				String s = "<font color='#999999'>If you need any changes， </font><font color='#f3bc2f'> please contact us.</font>";
				setTextSafe(holder.getLabel4(), Html.fromHtml(s));
			} else {
				String s = "<font color='#999999'>如果您需要任何更改， </font><font color='#f3bc2f'> 请与我们联系。</font>";
				setTextSafe(holder.getLabel4(), Html.fromHtml(s));
			}
		}
	}
}
