/*
 * Binds user rows whose layout varies with the user's style number, a value clamped to a default
 * given at construction. Each bind first hides the separator, badge area, second divider and
 * header, then reveals only the parts whose data is present: name, address, intro, and per-style
 * fields such as company, country, type or interests. The style also picks the placeholder logo
 * shown while logo_url loads. Labels come from getLabel, which appends a full-width colon to a
 * string resource.
 */
package lib.ut.adapter;

import android.text.TextUtils;
import android.view.View;

import lib.ut.AppResources;
import lib.viewholder.ExtendedHolder;
import lib.ut.model.UTouUser;
import lib.ut.model.UTouUser.UTouUserProperty;
import lib.ut.model.config.GlConfig;
import lib.ut.util.FormatUtils;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;

public class UserStyleAdapter extends ItemAdapter<UTouUser, ExtendedHolder> {

	/**
	 * Style used when a user's style is below 0 or above 1000; the constructor sets it.
	 */
	private int defaultStyle = 0;

	public UserStyleAdapter(int defaultStyle) {
		super();
		this.defaultStyle = defaultStyle;
	}

	@Override
	public int getItemType() {
		return AppResources.LayoutIds.item_user_style;
	}

	public String getLabel(int resId) {
		return getContext().getString(resId) + "：";
	}

	@Override
	protected void bindRow(int position, ExtendedHolder h) {
		UTouUser item = getItem(position);

		// Resetting these four areas first keeps a recycled row from showing blocks that belonged
		// to the previous user.
		h.getSeparator().setVisibility(View.GONE);
		h.getBadgeArea().setVisibility(View.GONE);
		h.getDivider2().setVisibility(View.GONE);
		h.getHeader().setVisibility(View.GONE);

		int style = item.getInt(UTouUserProperty.user_style);
		ProfileViews.setLevelDrawable(h.getStatus(),
				item.getInt(UTouUserProperty.state));

		// out-of-range styles fall back to the default one
		if (style < 0 || style > 1000) {
			style = defaultStyle;
		}

		int res = AppResources.ImageIds.ic_default_logo;

		String displayName = item.getString(UTouUserProperty.name);
		// An empty name falls back to name_en, so users with only an English name still get a
		// heading.
		if (TextUtils.isEmpty(displayName)) {
			displayName = item.getString(UTouUserProperty.name_en);
		}
		h.getPlace().setText(displayName);

		String address = item.getString(UTouUserProperty.address);
		if(FormatUtils.isBlank(address)){
			h.getDivider2().setVisibility(View.GONE);
		}else{
			h.getDivider2().setVisibility(View.VISIBLE);
			h.getCount().setText(address);
		}

		// The address label is set for every style, but the final branch may replace both this
		// label and the address text with services.
		h.getRating().setText(getLabel(AppResources.StringIds.label_address));

		String intro = item.getString(UTouUserProperty.intro);
		// Title and subtitle are cleared so styles that do not write them show no leftover intro.
		h.getTitle().setText("");
		h.getSubtitle().setText("");
		if (FormatUtils.isBlank(intro)) {
			h.getHeader().setVisibility(View.GONE);
		} else {
			h.getHeader().setVisibility(View.VISIBLE);
			h.getTitle().setText(intro);
		}

		// Styles 1 to 4 each have a branch; every other in-range style, 0 included, takes the
		// final branch.
		if (style == 1) {
			String companyName = item
					.getString(UTouUserProperty.company_name);
			if (FormatUtils.isBlank(companyName)) {
				h.getSeparator().setVisibility(View.GONE);
			}else{
				h.getSeparator().setVisibility(View.VISIBLE);
				h.getDate().setText(getLabel(AppResources.StringIds.label_company));
				h.getName().setText(companyName);
			}

			String countryName = item
					.getString(UTouUserProperty.country_name);
			if (FormatUtils.isBlank(countryName)) {
				h.getBadgeArea().setVisibility(View.GONE);
			} else {
				h.getBadgeArea().setVisibility(View.VISIBLE);
				h.getNote().setText(getLabel(AppResources.StringIds.label_country));
				h.getSummary().setText(countryName);
			}

		} else if (style == 2) {
			res = AppResources.ImageIds.ic_institution_logo;
			if (!TextUtils.isEmpty(intro)) {
				h.getHeader().setVisibility(View.VISIBLE);
				h.getSubtitle().setText(
						getLabel(AppResources.StringIds.label_institution_intro));
			}

			String type = item.getString(UTouUserProperty.type);
			if (FormatUtils.isBlank(type)) {
				h.getSeparator().setVisibility(View.GONE);
			}else{
				h.getSeparator().setVisibility(View.VISIBLE);
				h.getDate().setText(getLabel(AppResources.StringIds.label_institution_type));
				h.getName().setText(type);
			}

		} else if (style == 4) {
			res = AppResources.ImageIds.ic_institution_logo;
			// Style 4 shows the header even with a blank intro, in which case it holds an empty
			// title and subtitle.
			h.getHeader().setVisibility(View.VISIBLE);
			
		} else if (style == 3) {
			res = AppResources.ImageIds.ic_academy_logo;
			if (!TextUtils.isEmpty(intro)) {
				h.getHeader().setVisibility(View.VISIBLE);
				h.getSubtitle().setText(
						getLabel(AppResources.StringIds.label_academy_intro));
			}
			String type = item.getString(UTouUserProperty.type);
			if (FormatUtils.isBlank(type)) {
				h.getSeparator().setVisibility(View.GONE);
			}else{
				h.getSeparator().setVisibility(View.VISIBLE);
				h.getDate().setText(getLabel(AppResources.StringIds.label_academy_type));
				h.getName().setText(type);
			}

		} else {
			String type = item.getString(UTouUserProperty.type);
			if (TextUtils.isEmpty(type)) {
				h.getSeparator().setVisibility(View.GONE);
			} else {
				h.getSeparator().setVisibility(View.VISIBLE);
				h.getDate().setText(getLabel(AppResources.StringIds.label_user_type));
				
				// Here type is a code mapped through GlConfig to its display name, unlike styles 2
				// and 3, which show it as stored.
				String displayType = GlConfig.getInstance().getDisplayName(type);
				h.getName().setText(displayType);
			}

			String countryName = item
					.getString(UTouUserProperty.countries_of_interest);
			// The literal string "null" is treated like an empty value.
			if (TextUtils.isEmpty(countryName) || "null".equals(countryName)) {
				h.getBadgeArea().setVisibility(View.GONE);
			} else {
				h.getBadgeArea().setVisibility(View.VISIBLE);
				h.getSummary().setText(countryName);
				h.getNote().setText(getLabel(AppResources.StringIds.label_countries_of_interest));
			}

			String serviceName = item
					.getString(UTouUserProperty.services_of_interest);
			if (TextUtils.isEmpty(serviceName) || "null".equals(serviceName)) {
				// Without services, the second divider follows the address again; with services,
				// count and rating are overwritten, so for address "X" and services "Y" the row
				// shows "Y" under the services label.
				h.getDivider2().setVisibility(FormatUtils.isBlank(address) ? View.GONE : View.VISIBLE);
			} else {
				h.getDivider2().setVisibility(View.VISIBLE);
				h.getCount().setText(serviceName);
				h.getRating().setText(getLabel(AppResources.StringIds.label_services_of_interest));
			}

		}

		h.getCover().setImageUrl(item.getString(UTouUserProperty.logo_url))
				.setImageSize(new MediumSize(0)).setPlaceholder(res).show();

	}

}
