/*
 * Gives typed access to the child views of a badge-style list row, for an adapter that binds item
 * data to them. Each getter passes a constant from AppResources.ResIds to findCachedView,
 * inherited from BaseViewHolder, and casts the result to the widget type the caller expects. The
 * holder keeps no state of its own beyond what the base class holds, so the getters can be called
 * in any order.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.view.BadgeView;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

/**
 * A getter throws ClassCastException if the inflated layout puts a different widget type under its
 * id. A null lookup result passes through the cast as null.
 */
public class BadgeHolder extends BaseViewHolder {

	public BadgeHolder(View itemView) {
		super(itemView);
	}

	public BadgeView getBadge() {
		return (BadgeView) findCachedView(AppResources.ResIds.badge_view);
	}

	public NetworkImageView getCover() {
		return (NetworkImageView) findCachedView(AppResources.ResIds.badge_cover);
	}

	public View getDivider() {
		return findCachedView(AppResources.ResIds.badge_divider);
	}

	public TextView getTitle() {
		return (TextView) findCachedView(AppResources.ResIds.badge_title);
	}

	public TextView getSubtitle() {
		return (TextView) findCachedView(AppResources.ResIds.badge_subtitle);
	}

	public TextView getNote() {
		return (TextView) findCachedView(AppResources.ResIds.badge_note);
	}

	public TextView getDate() {
		return (TextView) findCachedView(AppResources.ResIds.badge_date);
	}

	public TextView getTime() {
		return (TextView) findCachedView(AppResources.ResIds.badge_time);
	}

	public TextView getPlace() {
		return (TextView) findCachedView(AppResources.ResIds.badge_place);
	}

	public TextView getType() {
		return (TextView) findCachedView(AppResources.ResIds.badge_type);
	}

	public TextView getTag() {
		return (TextView) findCachedView(AppResources.ResIds.badge_tag);
	}

	public TextView getAmount() {
		return (TextView) findCachedView(AppResources.ResIds.badge_amount);
	}

	public TextView getStatus() {
		return (TextView) findCachedView(AppResources.ResIds.badge_status);
	}

}
