/*
 * Binds published demand rows. Name, time and attention name are copied as text, and coded fields
 * become display names through ServiceConfig and GlConfig. Numeric status, user type, state and
 * the top flag map onto labels, backgrounds, a placeholder logo and visibility. Every view is set
 * on each bind, so a recycled row keeps nothing shown from its previous item.
 */
package lib.ut.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.adapter.holder.PublishDemandHolder;
import lib.ut.model.Profile;
import lib.ut.model.PublishDemand;
import lib.ut.model.PublishDemand.PublishDemandProperty;
import lib.ut.model.config.ServiceConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;
import lib.ys.util.StringUtils;

public class PublishDemandAdapter extends
		ItemAdapter<PublishDemand, PublishDemandHolder> {

	@Override
	public int getItemType() {
		return AppResources.LayoutIds.item_publish_demand;
	}

	@Override
	protected void bindRow(int position, PublishDemandHolder h) {
		final PublishDemand demand = getItem(position);

		h.getRealName().setText(
				demand.getString(PublishDemandProperty.real_name));
		h.getTime().setText(demand.getString(PublishDemandProperty.c_time));
		h.getAttName()
				.setText(demand.getString(PublishDemandProperty.att_name));
		String serviceCode = demand.getString(PublishDemandProperty.new_s_type);
		// new_s_type holds a service code, and ServiceConfig turns it into the text shown.
		String serviceName = ServiceConfig.getInstance().getDisplayName(
				serviceCode);
		h.getTypeName().setText(serviceName);

		String countryId = demand.getString(PublishDemandProperty.country_id);
		Log.e("jdoe", "countryId " + countryId);
		if (!StringUtils.isEmpty(countryId)) {
			// country_id is a comma-separated id list: "3,7" splits into ["3","7"], each id
			// becomes a display name, and the loop joins them with a space after each, giving "A B
			// ".
			String[] split = countryId.split(",");
			String[] displayNames = GlConfig.getInstance().getDisplayNames(
					split);
			String names = "";
			for (String name : displayNames) {
				names = names + name + " ";
			}
			Log.e("jdoe", "names " + names);
			// When country_id is empty the text is cleared, so a recycled row does not keep an
			// earlier item's countries.
			h.getCountryNames().setText(names);
		} else {
			h.getCountryNames().setText("");
		}

		int statusId = demand.getInt(PublishDemandProperty.att_status);

		// The normal background is set before the branch so that a row recycled from an "other"
		// status does not keep bg_att_status_other.
		h.getStatusView().setBackgroundResource(AppResources.DrawableIds.bg_att_status);
		if (statusId == 0) {
			h.getStatusView().setText(AppResources.StringIds.att_status_zero);
		} else if (statusId == 1) {
			h.getStatusView().setText(AppResources.StringIds.att_status_one);
		} else {
			h.getStatusView().setText(AppResources.StringIds.att_status_other);
			h.getStatusView().setBackgroundResource(AppResources.DrawableIds.bg_att_status_other);
		}
		// about logo
		final int userType = demand.getInt(PublishDemandProperty.user_type);

		// Placeholder choice: user type 500 gets the institution logo, 600 the academy logo, and
		// anything else the default.
		int res = AppResources.ImageIds.ic_default_logo;
		if (userType == 500) {
			res = AppResources.ImageIds.ic_institution_logo;
		} else if (userType == 600) {
			res = AppResources.ImageIds.ic_academy_logo;
		}
		h.getLogo().setImageUrl(demand.getString(PublishDemandProperty.logo_url))
				.setImageSize(new MediumSize(0)).setPlaceholder(res).show();

		h.getLogo().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int type = userType;
				String uid = demand.getString(PublishDemandProperty.uid);
				String myUid = Profile.getInstance().getUid();
				if (!TextUtils.isEmpty(myUid) && myUid.equals(uid)) {
					// self
				}

			}
		});

		// ProfileViews maps the state value onto the state view's drawable.
		int mState = demand.getInt(PublishDemandProperty.state);
		ProfileViews.setStateDrawable(h.getStateView(), mState);

		boolean isTop = demand.getBoolean(PublishDemandProperty.is_top);
		// is_top shows or removes the top marker; GONE also frees its space.
		h.getTopView().setVisibility(isTop ? View.VISIBLE : View.GONE);

	}

}
