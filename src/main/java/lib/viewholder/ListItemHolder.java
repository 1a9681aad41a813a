/*
 * Gives typed access to a list row with an avatar image, a name, a date and nine numbered labels,
 * each read from a list_item_ id through the inherited findCachedView and cast to its widget type.
 * getLabel1 to getLabel9 map to list_item_label_1 to list_item_label_9 in order. A row layout must
 * therefore define, with the cast type, each label id it binds.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class ListItemHolder extends BaseViewHolder {

	public ListItemHolder(View itemView) {
		super(itemView);
	}

	public NetworkImageView getAvatar() {
		return (NetworkImageView) findCachedView(AppResources.ResIds.list_item_avatar);
	}

	public TextView getName() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_name);
	}

	public TextView getDate() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_date);
	}

	/**
	 * Label getters are fixed per number with no index-based lookup, so a tenth label needs a new
	 * id and a new getter.
	 */
	public TextView getLabel1() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_label_1);
	}

	public TextView getLabel2() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_label_2);
	}

	public TextView getLabel3() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_label_3);
	}

	public TextView getLabel4() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_label_4);
	}

	public TextView getLabel5() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_label_5);
	}

	public TextView getLabel6() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_label_6);
	}

	public TextView getLabel7() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_label_7);
	}

	public TextView getLabel8() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_label_8);
	}

	public TextView getLabel9() {
		return (TextView) findCachedView(AppResources.ResIds.list_item_label_9);
	}

}
