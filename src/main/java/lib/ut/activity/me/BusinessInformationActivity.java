/*
 * Shows a company profile as read-only rows built from a Profile and refreshes those rows when a
 * new profile arrives. initData chooses the intent's Profile or the shared instance and reads the
 * language flag. setViewsValue then calls buildItems, which creates each row and keeps it in a
 * field. handle receives event 10 and passes the profile to fillItems, which writes new text into
 * the same rows and shows them again. Provider users also get an edit button that passes the
 * current profile to the edit screen, plus a contact-us row.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.form.FormItemEx;
import lib.ys.util.StringUtils;

public class BusinessInformationActivity extends BaseFormActivity {

    private Profile profile;
    private boolean chinese;
    /**
     * Row handles stored by buildItems. fillItems writes to them, so it must not run before
     * buildItems.
     */
    FormItem companyTypeItem, countryItem, currencyItem, timeItem, emailItem, addrItem, corporationItem, languageItem, nameItem;

    /**
     * Overwrites the text of each stored row. Company type and currency keep their old text when
     * the lookup returns empty; the other rows are always replaced.
     */
    private void fillItems(Profile profile) {

        FormItem formItem = nameItem;

    	FormItemEx.Attr attr = FormItemEx.Attr.text;

    	String value;

    	// The company name uses cname when the chinese flag from initData is set and ename
    	// otherwise.
    	value = ""+profile.getString(chinese ? Profile.ProfileProperty.cname : Profile.ProfileProperty.ename);
    	formItem.put(attr, value);

        value =  profile.getString(Profile.ProfileProperty.corporation);
        corporationItem.put(attr, "" + value);

		value = GlConfig.getInstance().getCompanyTypeName(profile.getString(Profile.ProfileProperty.company_type));
		if (!StringUtils.isEmpty(value)) {
			companyTypeItem.put(attr, "" + value);
		}

        value = profile.getString(chinese ? Profile.ProfileProperty.language : Profile.ProfileProperty.language_en);
        languageItem.put(attr, "" + value);

        value = profile.getString(Profile.ProfileProperty.addr);
        addrItem.put(attr, "" + value);

        value = profile.getString(Profile.ProfileProperty.company_email);
        emailItem.put(attr, "" + value);

        value = GlConfig.getInstance().getCurrencyName(profile.getString(Profile.ProfileProperty.currency));
        if (!StringUtils.isEmpty(value))
			currencyItem.put(attr, "" + value);

        value = GlConfig.getInstance().getCountryName(profile.getString(Profile.ProfileProperty.country));
        countryItem.put(attr, "" + value);

        // The language for the time zone is read from ConfigPrefs at call time, not from the
        // chinese field.
        String sTimeZone = profile.getString((ConfigPrefs.getInstance().isChineseLanguage() ? Profile.ProfileProperty.time_zone : Profile.ProfileProperty.time_zone_en));
        String time = profile.getString(Profile.ProfileProperty.open_time);
		String endTime = profile.getString(Profile.ProfileProperty.end_time);
		// Builds the hours text from the open time cut to its first five characters, a dash and
		// the end time. With an end time but no open time the text becomes empty; with no end time
		// the open time is kept whole. Example: "09:00:00" and "18:00" with zone "UTC+8" give
		// "09:00-18:00 (UTC+8)".
		if (!TextUtils.isEmpty(endTime)){
			 if (!TextUtils.isEmpty(time)) {
				 if (time.length() <= 5) {
					 time = time + "-" + endTime;
				 } else {
					 time = time.substring(0, 5) + "-" + endTime;
				 }
			 }else{
			 	time = "";
			 }
		}
		if(!TextUtils.isEmpty(sTimeZone)){
			time = time + " (" + sTimeZone + ")";
		}
        timeItem.put(attr, "" + time);

        // Shows all nine stored rows again.
        showItems(new FormItem[]{nameItem, corporationItem, companyTypeItem,languageItem, addrItem, emailItem, timeItem, currencyItem, countryItem});
    }

    /**
     * Creates the rows in display order and keeps their handles for fillItems. The type 10 row is
     * added without a handle.
     */
    private void buildItems() {
        Profile p = profile;

        nameItem = addFormItem(createFormItem(66).nameRes(AppResources.StringIds.company_name).enable(false)
                .text(p.getString(chinese ? Profile.ProfileProperty.cname : Profile.ProfileProperty.ename)));

        String value = p.getString(Profile.ProfileProperty.corporation);
        corporationItem = addFormItem(createFormItem(66).nameRes(AppResources.StringIds.corporation).text(value));


		value = GlConfig.getInstance().getCompanyTypeName(p.getString(Profile.ProfileProperty.company_type));
		companyTypeItem = addFormItem(createFormItem(66).nameRes(AppResources.StringIds.company_type).text(value));


        value = p.getString(chinese ? Profile.ProfileProperty.language : Profile.ProfileProperty.language_en);
        languageItem = addFormItem(createFormItem(66).nameRes(AppResources.StringIds.language).text(value));

        value = p.getString(Profile.ProfileProperty.addr);
        addrItem = addFormItem(createFormItem(66).nameRes(AppResources.StringIds.company_address).text(value));

        value = p.getString(Profile.ProfileProperty.company_email);
        emailItem = addFormItem(createFormItem(66).nameRes(AppResources.StringIds.company_email).text(value));

		addFormItem(createFormItem(10));

		// Formats the hours the same way as fillItems.
		String sTimeZone = p.getString((ConfigPrefs.getInstance().isChineseLanguage() ?
				Profile.ProfileProperty.time_zone : Profile.ProfileProperty.time_zone_en));
		String time = p.getString(Profile.ProfileProperty.open_time);
		String endTime = p.getString(Profile.ProfileProperty.end_time);
		if (!TextUtils.isEmpty(endTime)) {
			if (!TextUtils.isEmpty(time)) {
				if (time.length() <= 5) {
					time = time + "-" + endTime;
				} else {
					time = time.substring(0, 5) + "-" + endTime;
				}
			} else {
				time = "";
			}
		}
		if(!TextUtils.isEmpty(sTimeZone)){
			time = time + " (" + sTimeZone + ")";
		}
        timeItem = addFormItem(createFormItem(66).nameRes(AppResources.StringIds.business_hours).text(time));

		value = GlConfig.getInstance().getCurrencyName(p.getString(Profile.ProfileProperty.currency));
		currencyItem = addFormItem(createFormItem(66).nameRes(AppResources.StringIds.currency).text(value));

		value = GlConfig.getInstance().getCountryName(p.getString(Profile.ProfileProperty.country));
        countryItem = addFormItem(createFormItem(66).nameRes(AppResources.StringIds.country).text(value));

        // Only provider users get the contact-us row, which opens ContactUsActivity.
        if(AppUT.getUserType().equals("provider")) {
			addFormItem(createFormItem(67).nameRes(AppResources.StringIds.contact_us).intent(new Intent(this, ContactUsActivity.class)).enable(true).textRes(AppResources.StringIds.contact_us_text));
		}
	}

	@Override
	public void setViewsValue() {
		super.setViewsValue();
		buildItems();
	}

    @Override
	public void initNavBar() {
		getNavBar().setTitle(AppResources.StringIds.title_business_information);
		addBackIcon();

		if(AppUT.getUserType().equals("provider")) {
			// The edit screen is started by intent action and receives the current profile under
			// "Profile".
			addRightTextButton(AppResources.StringIds.edit, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent("ut.biz.app.business_info_edit");
					i.putExtra("Profile", profile);
					startActivity(i);
				}
			});
		}
    }

    @Override
    public void initData() {
    	super.initData();
		chinese = ConfigPrefs.getInstance().isChineseLanguage();
		profile = (Profile) getIntent().getSerializableExtra("Profile");
		if (profile == null) {
			profile = Profile.getInstance();
		}
    }

    @Override
	public void handle(int what, Object obj) {
		// Event 10 with a null object is ignored, so an empty event such as the one
		// CredentialsActivity sends leaves the rows as they are. A Profile payload replaces the
		// field and refills the rows.
		if (what == 10) {
			if (obj == null) {
				return;
			}
			profile = (Profile) obj;
			fillItems(profile);
		}
	}

	@Override
	protected void initForm() {
	}

}
