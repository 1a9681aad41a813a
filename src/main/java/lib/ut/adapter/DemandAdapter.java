/*
 * Binds Demand items to badge rows in the demand layout; the row content is filled entirely by
 * ProfileViews.bindDemandItem from the item and holder.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.viewholder.BadgeHolder;
import lib.ut.model.Demand;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;

public class DemandAdapter extends ItemAdapter<Demand, BadgeHolder> {

	@Override
	public int getItemType() {
		return AppResources.LayoutIds.item_demand;
	}

	@Override
	protected void bindRow(int position, BadgeHolder h) {
		Demand item = getItem(position);
		ProfileViews.bindDemandItem(h, item);
	}
}
