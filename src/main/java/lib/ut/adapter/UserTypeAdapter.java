/*
 * Binds user rows by numeric user_type: type 200, types 2 or 4, type 600, and all others each fill
 * the shared holder differently. Common fields come first: name with an English fallback, type
 * text, address, intro and the address label. The branch then overrides labels, the author text
 * and footer visibility, and picks the placeholder logo. getLabel appends a full-width colon to a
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
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;

public class UserTypeAdapter extends ItemAdapter<UTouUser, ExtendedHolder> {

	private int defaultType = 0;

	public UserTypeAdapter(int defaultType) {
		super();
		this.defaultType = defaultType;
	}

	@Override
	public int getItemType() {
		return AppResources.LayoutIds.item_user_type;
	}

	public String getLabel(int resId) {
		return getContext().getString(resId) + "：";
	}

	@Override
	protected void bindRow(int position, ExtendedHolder h) {
		UTouUser item = getItem(position);

		// Divider and footer are hidden first, so a recycled row shows them only if this user's
		// data reveals them again.
		h.getDivider().setVisibility(View.GONE);
		h.getFooter().setVisibility(View.GONE);

		int type = item.getInt(UTouUserProperty.user_type);
		ProfileViews.setLevelDrawable(h.getStatus(),
				item.getInt(UTouUserProperty.state));

		int res = AppResources.ImageIds.ic_default_logo;

		String displayName = item.getString(UTouUserProperty.name);
		if (TextUtils.isEmpty(displayName)) {
			displayName = item.getString(UTouUserProperty.name_en);
		}
		h.getPlace().setText(displayName);

		String firm = item.getString(UTouUserProperty.type);
		// The type field fills the action area by default; the branches below may replace or
		// reformat the author text.
		if(TextUtils.isEmpty(firm)){
			h.getActionArea().setVisibility(View.GONE);
		}else{
			h.getActionArea().setVisibility(View.VISIBLE);
			h.getAuthor().setText(firm);
		}
		String signature = item.getString(UTouUserProperty.address);
		if (TextUtils.isEmpty(signature)) {
			h.getContainer().setVisibility(View.GONE);
		} else {
			h.getContainer().setVisibility(View.VISIBLE);
			h.getType().setText(signature);
		}
		String lastNote = item.getString(UTouUserProperty.intro);
		if (TextUtils.isEmpty(lastNote)) {
			h.getDivider().setVisibility(View.GONE);
		}else{
			h.getDivider().setVisibility(View.VISIBLE);
			h.getTag().setText(lastNote );
			// Amount is cleared here; the institution and academy branches then write an intro
			// label into it.
			h.getAmount().setText("");
		}
		h.getLabel2().setText(getLabel(AppResources.StringIds.label_address));
		
		// Type 200 shows service_country in the footer and replaces the type text with
		// company_name; an empty company hides the action area even if type was set.
		if (type == 200) {
			String countryName = item
					.getString(UTouUserProperty.service_country);
			if(TextUtils.isEmpty(countryName)){
				h.getFooter().setVisibility(View.GONE);
			}else{
				h.getFooter().setVisibility(View.VISIBLE);
				h.getFooter().setVisibility(View.VISIBLE);
				h.getLocation().setText(countryName);
			}
			String companyName = item
					.getString(UTouUserProperty.company_name);
			if (TextUtils.isEmpty(companyName)) {
				h.getActionArea().setVisibility(View.GONE);
			}else{
				h.getActionArea().setVisibility(View.VISIBLE);
				h.getAuthor().setText(companyName);
			}
			h.getLabel1().setText( getLabel(AppResources.StringIds.label_company));
			h.getSource().setText( getLabel(AppResources.StringIds.label_country));

		} else if (type == 2 || type == 4) {
			res = AppResources.ImageIds.ic_institution_logo;
			if (!TextUtils.isEmpty(lastNote)) {
				h.getDivider().setVisibility(View.VISIBLE);
				h.getAmount().setText(getLabel(AppResources.StringIds.label_institution_intro));
			}
			// Types 2 and 4 always hide the footer and keep the type text as stored, under the
			// institution type label.
			h.getFooter().setVisibility(View.GONE);
			h.getLabel1().setText(getLabel(AppResources.StringIds.label_institution_type));
		}  else if (type == 600) {
			res = AppResources.ImageIds.ic_academy_logo;
			if (!TextUtils.isEmpty(lastNote)) {
				h.getDivider().setVisibility(View.VISIBLE);
				h.getAmount().setText(getLabel(AppResources.StringIds.label_academy_intro));
			}
			h.getLabel1().setText(getLabel(AppResources.StringIds.label_academy_type));
			h.getFooter().setVisibility(View.GONE);
			// 600 writes the raw type into author again, under the academy type label.
			h.getAuthor().setText(firm);

		} else {
			
			String workName = item.getString(UTouUserProperty.type);
			if (TextUtils.isEmpty(workName)) {
				h.getActionArea().setVisibility(View.GONE);
			} else {
				h.getActionArea().setVisibility(View.VISIBLE);
				h.getLabel1().setText(getLabel(AppResources.StringIds.label_user_type));
				
				// For other types the type code is mapped through GlConfig to its display name
				// before it is shown.
				String displayType = GlConfig.getInstance().getDisplayName(workName);
				
				
				h.getAuthor().setText(displayType);
			}
			String interests = item
					.getString(UTouUserProperty.countries_of_interest);
			// The literal string "null" counts as missing, like an empty value.
			if (TextUtils.isEmpty(interests) || "null".equals(interests)) {
				h.getFooter().setVisibility(View.GONE);
			} else {
				h.getFooter().setVisibility(View.VISIBLE);
				h.getLocation().setText(interests);
				h.getSource().setText(getLabel(AppResources.StringIds.label_countries_of_interest));
			}

			String businessServices = item
					.getString(UTouUserProperty.services_of_interest);
			if (TextUtils.isEmpty(businessServices)
					|| "null".equals(businessServices)) {
				// Without services the container again follows the address; with services, for
				// example address "X" and services "Y", the text becomes "Y" under the services
				// label, replacing the address.
				h.getContainer().setVisibility(TextUtils.isEmpty(signature) ? View.GONE : View.VISIBLE);
			} else {
				h.getContainer().setVisibility(View.VISIBLE);
				h.getType().setText(businessServices);
				h.getLabel2().setText(getLabel(AppResources.StringIds.label_services_of_interest));
			}

		}

		h.getCover().setImageUrl(item.getString(UTouUserProperty.logo_url))
				.setImageSize(new MediumSize(0)).setPlaceholder(res).show();

	}

}
