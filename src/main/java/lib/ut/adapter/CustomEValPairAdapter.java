/*
 * Shows CustomEVal entries as two-line rows in the pair layout: the key goes in the title and the
 * value in the subtitle, both read as strings on every bind.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.viewholder.PairTextHolder;
import lib.ut.model.CustomEVal;
import lib.ut.model.CustomEVal.CustomEValField;
import lib.ys.adapter.ItemAdapter;

public class CustomEValPairAdapter extends ItemAdapter<CustomEVal, PairTextHolder> {

	@Override
	public int getItemType() {
		return AppResources.LayoutIds.item_custom_eval_pair;
	}

	@Override
	protected void bindRow(int position, PairTextHolder h) {
		CustomEVal item = getItem(position);
		h.getTitle().setText(item.getString(CustomEValField.key));
		h.getSubtitle().setText(item.getString(CustomEValField.value));

	}

}
