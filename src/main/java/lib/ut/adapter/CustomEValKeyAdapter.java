/*
 * Lists CustomEVal entries as single-caption rows: each row uses the key layout and shows only the
 * entry's key string, leaving its value out.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.viewholder.CaptionHolder;
import lib.ut.model.CustomEVal;
import lib.ut.model.CustomEVal.CustomEValField;
import lib.ys.adapter.ItemAdapter;

public class CustomEValKeyAdapter extends ItemAdapter<CustomEVal, CaptionHolder> {

	@Override
	public int getItemType() {
		return AppResources.LayoutIds.item_custom_eval_key;
	}

	@Override
	protected void bindRow(int position, CaptionHolder h) {
		CustomEVal item = getItem(position);
		h.getCaption().setText(item.getString(CustomEValField.key));
	}

}
