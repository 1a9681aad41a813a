/*
 * Binds an IndexNewsModel into the item_index_news layout, which holds three alternative sections
 * chosen by the shop_type field: an article, an opportunity, or, for any other value, a profile
 * card. bindRow hides all three sections and then fills only the one that matches. Country names
 * and money units come from the GlConfig singleton. getLabelText builds the label strings that the
 * profile section writes into its label views.
 */
package lib.ut.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import lib.ut.AppResources.DrawableIds;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.PlaceholderIds;
import lib.ut.AppResources.StringIds;
import lib.ut.adapter.holder.IndexNewsViewHolder;
import lib.ut.model.IndexNewsModel;
import lib.ut.model.IndexNewsModel.IndexNewsModelField;
import lib.ut.model.config.GlConfig;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;
import lib.ys.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class IndexNewsAdapter2 extends ItemAdapter<IndexNewsModel, IndexNewsViewHolder>{
	
	@Override
	public int getItemType() {
		return LayoutIds.item_index_news;
	}
	
	/**
	 * Looks up a string resource and appends a full-width colon, so a resource reading "Company"
	 * yields "Company：".
	 */
	public String getLabelText(int id){
		return getContext().getString(id)+"：";
	}
	
	@Override
	protected void bindRow(int position, IndexNewsViewHolder holder) {
		IndexNewsModel m = getItem(position);
		// Hiding every section first means a recycled row shows only the section that matches the
		// new item's shop_type.
		holder.getArticleLayout().setVisibility(View.GONE);
		holder.getProfileLayout().setVisibility(View.GONE);
		holder.getOpportunityLayout().setVisibility(View.GONE);
		String shop_type = m.getString(IndexNewsModelField.shop_type);
		// The literal is the receiver of equals, so a null shop_type falls through to the profile
		// branch instead of throwing.
		if("article".equals(shop_type)){
			holder.getArticleLayout().setVisibility(View.VISIBLE);
			holder.getArticleTitle().setText(m.getString(IndexNewsModelField.title));
			String tags = m.getString(IndexNewsModelField.tags);
			holder.getArticleTags().setVisibility(View.GONE);
			holder.getArticleTagView2().setVisibility(View.GONE);
			holder.getArticleTagView3().setVisibility(View.GONE);
			try {
				// The tags are handled as in the article adapters: a JSON array string joined with
				// commas, with parse failures printed and the tags left hidden.
				JSONArray  jsonArray = new JSONArray(tags);
				if(jsonArray.length() > 0){
					holder.getArticleTags().setVisibility(View.VISIBLE);
					String tagStr = jsonArray.getString(0);
					int len = jsonArray.length();
					for (int i = 1; i < len; i++) {
						tagStr += ","+ jsonArray.getString(i);
					}
					holder.getArticleTags().setText(tagStr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			int count = m.getInt(IndexNewsModelField.views);
			if(count > 0){
				holder.getArticleViews().setVisibility(View.VISIBLE);
				holder.getArticleViews().setText(getContext().getString(StringIds.views_count
						, String.valueOf(count)));
			}else{
				holder.getArticleViews().setVisibility(View.GONE);
			}
			IndexNewsModelField field = IndexNewsModelField.image;
			if(!TextUtils.isEmpty(m.getString(field))){
				holder.getArticleImage().setVisibility(View.VISIBLE);
				ProfileViews.loadCircleAvatar(holder.getArticleImage() , m.getString(field));
			}else{
				holder.getArticleImage().setVisibility(View.GONE);
			}
		}else if("opportunity".equals(shop_type)){
			holder.getOpportunityLayout().setVisibility(View.VISIBLE);
			holder.getOpportunityName().setText(m.getString(IndexNewsModelField.att_name));
			Drawable arrowDrawable = getContext().getResources().getDrawable(DrawableIds.ic_arrow);
			// Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
			// variant, uses the drawable's existing bounds and draws nothing when they are empty.
			arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());  
			holder.getOpportunityName().setCompoundDrawables(null, null, arrowDrawable, null);
			String new_s_type_name = m.getString(IndexNewsModelField.new_s_type_name);
			holder.getOpportunityType().setText(new_s_type_name);
			String opportunityCountry = m.getString(IndexNewsModelField.country_id);
			if(!StringUtils.isEmpty(opportunityCountry)){
				// country_id holds comma-separated ids. For "3,7", two ids go to getCountryNames
				// and each returned name is followed by a space.
				String[] cids = opportunityCountry.split(",");
				String[] cnames = GlConfig.getInstance().getCountryNames(cids);
				String country_name = "";
				for (String name : cnames) {
					country_name += name+" ";
				}
				holder.getOpportunityCountry().setText(country_name);
			}else{
				// An empty id list clears the text so a recycled row drops the previous country
				// names.
				holder.getOpportunityCountry().setText("");
			}
			
			int att_status = m.getInt(IndexNewsModelField.att_status);
			// The default background is set before the status check. As a result, only statuses
			// other than 0 and 1 end up with the alternate background, even on a recycled row.
			holder.getOpportunityStatus().setBackgroundResource(DrawableIds.bg_att_status);
			if(att_status == 0){
				holder.getOpportunityStatus().setText(StringIds.att_status_zero);
			}else if(att_status == 1){
				holder.getOpportunityStatus().setText(StringIds.att_status_one);
			}else{
				holder.getOpportunityStatus().setText(StringIds.att_status_other);
				holder.getOpportunityStatus().setBackgroundResource(DrawableIds.bg_att_status_other);
			}
			
			String money_id = m.getString(IndexNewsModelField.money_id);
			String money_unit = GlConfig.getInstance().getMoneyUnit(money_id);
			// With no money_id both money views are hidden; otherwise they are made visible again
			// in the else branch.
			if(TextUtils.isEmpty(money_id)){
				holder.getMoneyLayout().setVisibility(View.GONE);
				holder.getMoneyValue().setVisibility(View.GONE);
			}else{
				holder.getMoneyLayout().setVisibility(View.VISIBLE);
				holder.getMoneyValue().setVisibility(View.VISIBLE);
				String inv_money = m.getString(IndexNewsModelField.inv_money);
				// An inv_money of "-1" shows the unset text. Any other value is shown with two
				// spaces and the unit, so "500" with unit "USD" becomes "500  USD".
				if("-1".equals(inv_money)){
					holder.getMoneyValue().setText(StringIds.inv_money_unset);
				}else{
					holder.getMoneyValue().setText(inv_money +"  " + money_unit);
				}
			}
		}else{
			holder.getProfileLayout().setVisibility(View.VISIBLE);
			// The service-country row is hidden up front and reopened only for user type 200 with
			// a non-empty value.
			holder.getServiceCountryLayout().setVisibility(View.GONE);
			int userType = m.getInt(IndexNewsModelField.user_type);
			ProfileViews.setLevelDrawable(holder.getLevelView(), m.getInt(IndexNewsModelField.state));
			// This is the default logo placeholder; user types 700 and 600 replace it below, and
			// every other type keeps it.
			int defId = PlaceholderIds.placeholder_default;
			String company_name_txt = m.getString(IndexNewsModelField.name);
			// An empty name falls back to name_en.
			if(TextUtils.isEmpty(company_name_txt)){
				company_name_txt = m.getString(IndexNewsModelField.name_en);
			}
			holder.getCompanyName().setText(company_name_txt);
			Drawable arrowDrawable = getContext().getResources().getDrawable(DrawableIds.ic_arrow);
			arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());  
			holder.getCompanyName().setCompoundDrawables(null, null, arrowDrawable, null);
			String address = m.getString(IndexNewsModelField.address);
			if(TextUtils.isEmpty(address)){
				holder.getAddressLayout().setVisibility(View.GONE);
			}else{
				holder.getAddressLayout().setVisibility(View.VISIBLE);
				holder.getAddressText().setText(address);
			}
			holder.getLabelView().setText(getLabelText(StringIds.label_default));
			// User types 200, 700 and 600 each set their own type text and company-row contents;
			// other types leave those views untouched in this bind.
			if(userType == 200){
				String serviceCountry = m.getString(IndexNewsModelField.service_country);
				if(TextUtils.isEmpty(serviceCountry)){
					holder.getServiceCountryLayout().setVisibility(View.GONE);
				}else{
					holder.getServiceCountryLayout().setVisibility(View.VISIBLE);
					holder.getServiceCountryText().setText(serviceCountry);
				}
				// For type 200 the company row shows the company_name field.
				String companyType = m.getString(IndexNewsModelField.company_name);
				Log.e("IndexNews", "company_type "+ companyType);
				if(TextUtils.isEmpty(companyType)){
					holder.getCompanyNameLayout().setVisibility(View.GONE);
				}else{
					holder.getCompanyNameLayout().setVisibility(View.VISIBLE);
					holder.getCompanyNameText().setText(companyType);
				}
				holder.getCompanyLabel().setText(getLabelText(StringIds.label_company));
				holder.getContactLabel().setText(getLabelText(StringIds.label_contact));
				holder.getTypeText().setText("海外服务商");
			}else if(userType == 700){
				defId =  PlaceholderIds.placeholder_embassy;
				holder.getCompanyNameLayout().setVisibility(View.GONE);
				holder.getTypeText().setText("精选驻华使馆");
			}else if(userType == 600){
				defId = PlaceholderIds.placeholder_park;
				holder.getCompanyLabel().setText(getLabelText(StringIds.label_park));
				// For type 600 the company row holds the park_type value, and its label uses the
				// park label.
				String park_type = m.getString(IndexNewsModelField.park_type);
				if(TextUtils.isEmpty(park_type)){
					holder.getCompanyNameLayout().setVisibility(View.GONE);
				}else{
					holder.getCompanyNameLayout().setVisibility(View.VISIBLE);
					holder.getCompanyNameText().setText(park_type);
				}
				holder.getTypeText().setText("海外优质园区");
			}
			// The logo is requested from logo_url with the placeholder chosen above by user type.
			holder.getLogoLoader()
			.setImageUrl(m.getString(IndexNewsModelField.logo_url))
			.setImageSize(new MediumSize(0))
			.setPlaceholder(defId)
			.show();
		}
	}
}
