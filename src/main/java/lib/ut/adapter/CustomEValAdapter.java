/*
 * Shows each CustomEVal row in one of two layouts chosen by its status field, and writes the
 * item's data text into the matching text view.
 */
package lib.ut.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.viewholder.BaseHolder;
import lib.ut.model.CustomEVal;
import lib.ut.model.CustomEVal.CustomEValField;
import lib.ys.adapter.ItemAdapter;

public class CustomEValAdapter extends ItemAdapter<CustomEVal, BaseHolder>{

	@Override
	public int getItemType() {
		return LayoutIds.item_custom_eval;
	}
	
	@Override
	protected void bindRow(int position, BaseHolder holder) {
		CustomEVal d = getItem(position);
		LinearLayout success_layout = (LinearLayout)holder.findCachedView(ResIds.layout_status_zero);
		LinearLayout failure_layout = (LinearLayout)holder.findCachedView(ResIds.layout_status_other);
		// Both layouts are hidden before one is shown, so a recycled row never displays both.
		success_layout.setVisibility(View.GONE);
		failure_layout.setVisibility(View.GONE);
		// Only status 0 picks the first layout; any other value, negative included, picks the
		// second.
		if(d.getInt(CustomEVal.CustomEValField.status) == 0){
			success_layout.setVisibility(View.VISIBLE);
			((TextView)holder.findView(ResIds.text_status_zero)).setText(d.getString(CustomEValField.data));
		}else{
			failure_layout.setVisibility(View.VISIBLE);
			((TextView)holder.findView(ResIds.text_status_other)).setText(d.getString(CustomEValField.data));
		}
	}
}
