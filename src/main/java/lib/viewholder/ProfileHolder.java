/*
 * Gives typed access to a profile row: name, title, subtitle, date, count, status, type, note, tag
 * and time TextViews, a rounded avatar, a network cover and a LinearLayout container. Each is read
 * from a profile_ id through the inherited findCachedView. The holder adds no fields, so the
 * getters can be called in any order while binding.
 */
package lib.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;
import lib.ys.view.RoundImageView;

public class ProfileHolder extends BaseViewHolder {

	public ProfileHolder(View itemView) {
		super(itemView);
	}

	public TextView getName() {
    	return (TextView) findCachedView(AppResources.ResIds.profile_name);
    }

	public TextView getTitle() {
    	return (TextView) findCachedView(AppResources.ResIds.profile_title);
    }

	public TextView getSubtitle() {
    	return (TextView) findCachedView(AppResources.ResIds.profile_subtitle);
    }

    /**
     * The avatar is cast to RoundImageView, not NetworkImageView, so callers reach it through
     * RoundImageView's API, unlike the cover.
     */
    public RoundImageView getAvatarView() {
    	return (RoundImageView) findCachedView(AppResources.ResIds.profile_avatar);
    }

	public NetworkImageView getCover() {
		return (NetworkImageView) findCachedView(AppResources.ResIds.profile_cover);
	}

    /**
     * The container is cast to LinearLayout, so the layout must put that class or a subclass under
     * profile_container.
     */
    public LinearLayout getContainer() {
    	return (LinearLayout) findCachedView(AppResources.ResIds.profile_container);
    }

	public TextView getDate() {
		return (TextView) findCachedView(AppResources.ResIds.profile_date);
	}

	public TextView getCount() {
		return (TextView) findCachedView(AppResources.ResIds.profile_count);
	}

	public TextView getStatus() {
		return (TextView) findCachedView(AppResources.ResIds.profile_status);
	}

	public TextView getType() {
		return (TextView) findCachedView(AppResources.ResIds.profile_type);
	}

	public TextView getNote() {
		return (TextView) findCachedView(AppResources.ResIds.profile_note);
	}

	public TextView getTag() {
		return (TextView) findCachedView(AppResources.ResIds.profile_tag);
	}

	public TextView getTime() {
		return (TextView) findCachedView(AppResources.ResIds.profile_time);
	}

}
