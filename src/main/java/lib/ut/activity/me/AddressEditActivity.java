/*
 * Edits a user's country, city and street address in a form whose items are built at runtime from
 * the "type" extra, then saves them through the user-update or address API. initData must run
 * first, since it reads type, the preset names and ids, and the flags that setViewsValue uses to
 * choose a form builder. Items are then looked up by their related tag (1 country, 2 city, 44
 * address) in isFormComplete, onActivityResult and submitAddress. In the default and type-2 forms
 * the city picker gets its intent only after a country is chosen. A successful save updates the
 * shared Profile, posts event 10 and closes the screen.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.net.request.Response;

import java.util.ArrayList;

import lib.ut.AppResources;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.ContinentConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.prefs.ConfigPrefs;
import lib.base.Logger2;
import lib.ys.form.FormItemEx;
import lib.ys.util.ToastUtils;

/**
 * 地址编辑（type 0：国家、城市和地址；1：国内城市和地址；2：国家、城市和地址（国家不可选时只有国内城市）；3：国家和地址）
 */
public class AddressEditActivity extends BaseFormActivity {

	private Profile profile;
	/**
	 * Also decides what submitAddress sends. Values other than 0 to 3 build the default form but
	 * are submitted like type 1, with only city and address.
	 */
	private int type = 0;
	/**
	 * Preset ids from the intent. getStringExtra returns null when an extra is absent, and the
	 * builders treat null like empty through TextUtils.isEmpty.
	 */
	private String cityId= "",countryId = "";
	/**
	 * When true, the country picker is built with createIntentWithExtra and the continent_free
	 * config value; otherwise it uses plain createIntent.
	 */
	private boolean showFreeCountry = true;
	private String cityName;
	private String countryName;
	private boolean chinese;
	private String address;
	/**
	 * Read from the "countryEnable" extra. In type 2 it chooses between the full form and the form
	 * without an address, and in buildFormForType it sets whether the country item can be changed.
	 */
	private boolean countryEnable = true;

	@Override
	protected void initForm() {
		// 因为是动态form 在setViewsValue时添加
	}

	@Override
	public void initNavBar() {
		getNavBar().setTitle(AppResources.StringIds.title_address_edit);
		addBackIcon();
		// Saving runs only after isFormComplete passes; submitAddress then chooses the request by
		// the current type.
		addRightTextButton(AppResources.StringIds.save, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFormComplete()) {
					submitAddress(type);
				}
			}
		});

	}

	/**
	 * 如果修改的东西不是隐藏的，那么必须完成
	 */
	@Override
	protected boolean isFormComplete() {
		// Stops at once when the inherited isEmpty() check reports true.
		if(isEmpty()) {
			return false;
		}

		for (FormItem formItem: getItems()){
			// City (2) and address (44) are skipped; any other visible item whose isEditable() is
			// false makes the form count as incomplete.
			if ((int)formItem.getObject(FormItemEx.Attr.related) != 2 &&  (int)formItem.getObject(FormItemEx.Attr.related) != 44   && !formItem.isEditable() && formItem.getBoolean(FormItemEx.Attr.visible)){
				return false;
			}
		}
		return true;
	}

	@Override
	public void setViewsValue(){
		super.setViewsValue();
		// Relies on initData having set type and countryEnable. Type 2 with countryEnable false
		// gets the country-and-city form, which has no address item.
		switch (type){
			case 0:
				buildDefaultForm();
				break;
			case 1:
				buildCountryCityForm();
				break;
			case 2:
				if(countryEnable) {
					buildFormForType(2);
				}else {
					buildCountryCityFormNoAddress();
				}
				break;
			case 3:
				buildFormForType(3);
				break;
			default:
				buildDefaultForm();
		}
	}

	@Override
	public void initData() {
		super.initData();
		chinese = ConfigPrefs.getInstance().isChineseLanguage();
		// A Profile passed in the intent takes priority; otherwise the shared instance is used,
		// and buildDefaultForm and buildCountryCityForm read the stored address from it.
		profile = (Profile) getIntent().getSerializableExtra("Profile");
		if (profile == null) {
			profile = Profile.getInstance();
		}

		showFreeCountry = getIntent().getBooleanExtra("showFreeCountry", true);
		type = getIntent().getIntExtra("type", 0);
		cityName = getIntent().getStringExtra("cityName");
		countryName = getIntent().getStringExtra("countryName");
		address = getIntent().getStringExtra("address");
		cityId = getIntent().getStringExtra("cityId");
		countryId = getIntent().getStringExtra("countryId");
		countryEnable = getIntent().getBooleanExtra("countryEnable",true);
	}

	@Override
	public Object parseNetworkResponse(int apiId,
			Response response) throws Exception {
		// onSuccess casts this parsed value to ApiListResult.
		return ResponseParser.parseProfile(response.getMessage());
	}

	@Override
	public void onSuccess(int apiId, Object result) {
		super.onSuccess(apiId, result);
		dismissLoadingDialog();

		ApiListResult r = (ApiListResult) result;
		// 更新个人信息并通知
		if (r.isSuccess()) {
			// Merges the returned profile into the shared instance, then posts event 10 with the
			// same data. BusinessInformationActivity.handle reacts to that id by refilling its
			// rows.
			Profile.getInstance().updateFrom((Profile)r.getData(), true);
			Dispatcher.getInstance().sendEvent(10, r.getData());
			ToastUtils.showRes(AppResources.StringIds.save_success);
			finish();
		} else {
			ToastUtils.showText(r.getError());
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled picker leaves the form untouched.
		if (resultCode != RESULT_OK) return ;

		// Only the default and type-2 forms tie the city picker to the chosen country.
		if (type == 0 || type == 2) {
			FormItem countryItem = getItemByTag(1);
			FormItem cityItem = getItemByTag(2);
			if (countryItem == null || cityItem == null) {
				Logger2.logError(TAG, "onResultData:  = 不同时具备国家和城市选择item");
				return;
			}

			// The request code is resolved to a form item. Only a country pick resets the city; a
			// city pick needs no further work here.
			if(getItem(requestCode).equals(countryItem)){
			    //当国家更改时清空原有城市
				cityItem.clearValues();
				// The chosen country's key decides which city list the picker will show.
				String key = countryItem.getString(FormItemEx.Attr.key);
				Intent data2 = createCityIntent(key);
				// When no continent group matches the key, the city stays cleared with no picker
				// and a toast reports that there is no city data.
				if(data2 == null) {
					showToast(AppResources.StringIds.no_city_data);
					return;
				}
				// Gives the city item its picker intent and enables it, then shows it again with
				// the choose-city hint.
				cityItem.put(FormItemEx.Attr.intent, data2);
				cityItem.put(FormItemEx.Attr.enable, true);
				cityItem.put(FormItemEx.Attr.hint, getString(AppResources.StringIds.city_choose_hint));
                showItems(new FormItem[]{cityItem});
			}

		} else {
			// Types 1 and 3 read the picked entry from the selector_result extra and keep its id
			// in cityId.
			Child city = (Child)intent.getSerializableExtra("selector_result");
			cityId = city.getString(Child.ChildField.id);
		}
	}

	/**
	 * Key "86" opens the flat CityConfig group list. Any other key opens an expandable list
	 * holding only the ContinentConfig group whose id equals the key, and a key with no such group
	 * returns null. Example: a key equal to the third group's id gives a one-group list containing
	 * that group.
	 */
	private Intent createCityIntent(String key){
		if("86".equals(key)) {
			return SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, AppResources.StringIds.select_city);
		}else {
			ArrayList<Group> countryGroup = new ArrayList<>();
			for(Group group : ContinentConfig.getInstance().getGroups()) {
				if (group.getString(Group.GroupField.id).equals(key)) {
					countryGroup.add(group);
					// Stops at the first group with this id.
					break;
				}
			}
			if (countryGroup.isEmpty()) {
				return null;
			}
			return SelectableListActivity.createExpandIntent(countryGroup, 0, AppResources.StringIds.select_city, true);
		}
	}

	/**
	 * 国家、城市和地址
	 */
	protected void buildDefaultForm(){
		// In this form the address text comes from the profile, not from the address extra that
		// buildFormForType uses.
		String addr = profile.getString(Profile.ProfileProperty.addr);
		//1国家,2城市,44地址
		Intent data = showFreeCountry ? SelectableListActivity.createIntentWithExtra(GlConfig.getInstance().getCountries(), 0, AppResources.StringIds.select_country,
				GlConfig.getInstance().getConfigValue(GlConfig.ConfigKey.continent_free)) :
				SelectableListActivity.createIntent(GlConfig.getInstance().getCountries(), 0, AppResources.StringIds.select_country);
		// The country item is enabled and takes its value from countryId. The city item below has
		// no intent until onActivityResult sets one after a country is picked.
		addFormItem(createFormItem(30).nameRes(AppResources.StringIds.country).intent(data).value(TextUtils.isEmpty(countryId) ? "" : countryId).related(1).enable(true));
		addFormItem(createFormItem(30).nameRes(AppResources.StringIds.city).hintRes(AppResources.StringIds.city_hint).value(!TextUtils.isEmpty(cityId) ? cityId : "").related(2));
		addFormItem(createFormItem(42).nameRes(AppResources.StringIds.address).text(addr).enable(true).related(44));
	}


	/**
	 * Builds the type 2 and 3 forms. Country shows countryName and can be changed only when
	 * countryEnable is true; the city item is left out for type 3; the address item starts from
	 * the address extra.
	 */
	protected void buildFormForType(int type){
		//1国家,2城市,44地址
		Intent data = showFreeCountry ? SelectableListActivity.createIntentWithExtra(GlConfig.getInstance().getCountries(), 0, AppResources.StringIds.select_country,
				GlConfig.getInstance().getConfigValue(GlConfig.ConfigKey.continent_free)) :
				SelectableListActivity.createIntent(GlConfig.getInstance().getCountries(), 0, AppResources.StringIds.select_country);
		addFormItem(createFormItem(30).nameRes(AppResources.StringIds.country).intent(data).text(countryName).value(TextUtils.isEmpty(countryId) ? "" : countryId).related(1).enable(countryEnable));
		String cityValue = "";
		if( type != 3) {
			addFormItem(createFormItem(30).nameRes(AppResources.StringIds.city).text(cityName).value(!TextUtils.isEmpty(cityId) ? cityId : cityValue).hintRes(AppResources.StringIds.city_hint).related(2).enable(true));
		}
		addFormItem(createFormItem(42).nameRes(AppResources.StringIds.address).text(address).enable(true).related(44));
	}

	/**
	 * 国内城市地址
	 */
	protected void buildCountryCityForm(){
		String addr = profile.getString(Profile.ProfileProperty.addr);
		// The type 21 country item is disabled, so it only shows the preset countryName and
		// countryId.
		addFormItem(createFormItem(21).name(getString(AppResources.StringIds.country)).text(countryName).value(TextUtils.isEmpty(countryId) ? "" : countryId).related(1).enable(false));
		Intent data = SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, AppResources.StringIds.select_city);
		// With no preset name, the city row shows the select-city text in its place.
		String name = TextUtils.isEmpty(cityName) ? getString(AppResources.StringIds.select_city) : cityName;
		addFormItem(createFormItem(30).nameRes(AppResources.StringIds.city).intent(data).enable(true).text(name).hint(getString(AppResources.StringIds.city_select_hint)).value(!TextUtils.isEmpty(cityId) ? cityId : "").related(2));
		addFormItem(createFormItem(42).nameRes(AppResources.StringIds.address).text(addr).enable(true).related(44));
	}


	/**
	 * 国内城市(无地址)
	 */
	protected void buildCountryCityFormNoAddress(){
		addFormItem(createFormItem(21).name(getString(AppResources.StringIds.country)).text(countryName).value(TextUtils.isEmpty(countryId) ? "" : countryId).related(1).enable(false));
		Intent data = SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, AppResources.StringIds.select_city);
		String name = TextUtils.isEmpty(cityName) ? getString(AppResources.StringIds.select_city) : cityName;
		addFormItem(createFormItem(30).nameRes(AppResources.StringIds.city).intent(data).enable(true).text(name).hint(getString(AppResources.StringIds.city_select_hint)).value(!TextUtils.isEmpty(cityId) ? cityId : "").related(2));
	}

	/**
	 * Type 3 posts country (tag 1) and address (tag 44) through editZbAddress, with an empty
	 * middle argument. Every other type builds a user update with encoded city and address. Type 0
	 * adds the country; type 2 adds the country, its id, and an encoded city id and address. All
	 * branches use request id 0, so the reply goes to parseNetworkResponse and onSuccess.
	 */
	public void submitAddress(int type){
		refresh(0);
		if (type == 3){
			exeNetworkReq(0, ApiRequests.editZbAddress(getItemValue(1),"",getItemValue(44)));
			return;
		}
		ApiRequests.UserUpdateBuilder builder = ApiRequests.UserUpdateBuilder.create();
		builder.setCityEncoded(getItemValue(2), true)
		.setAddrEncoded(getItemValue(44), true);
		if (type == 0) {
            builder.setCountry(getItemValue(1));
        }
		if(type == 2){
			builder.setCountry(getItemValue(1));
			// Type 2 sends the tag-1 value as both the country and the country id.
			builder.setCountryId(getItemValue(1));
			builder.setCityIdEncoded(getItemValue(2),true);
			builder.setAddressEncoded(getItemValue(44),true);
		}
		exeNetworkReq(0, builder.build());
	}
}
