/*
 * Edits a user's address as a form whose rows depend on the "type" extra. Type 0 and any unlisted
 * value give country, city and address rows; 1 gives city and address; 2 gives all three,
 * prefilled with names from the intent; 3 gives country and address only. Rows are tagged by
 * related ids 1 (country), 2 (city) and 44 (address), and saveAddress reads values back by these
 * tags. Picking a country clears the city row and gives it a city picker for that country. A
 * successful save updates the shared Profile, dispatches it and closes the screen.
 */
package yt.co.app.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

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

import yt.co.app.R;

public class AddressEditActivity extends BaseFormActivity {

    /**
     * Set from the "type" extra in initData and read by setViews, onActivityResult and
     * saveAddress.
     */
    private int addressType = 0;
    private String cityName;
    private String countryName;
    private String address;
    /**
     * These seed the form rows' values; initData replaces them with the extras, which may be null,
     * and the setup methods turn null or empty into "".
     */
    private String cityId = "";
    private String countryId = "";
    private Profile profile;
    private boolean isChinese;

    /**
     * When true, the default, the country picker also receives the continent_free config value.
     */
    private boolean showFreeCountry = true;

    /**
     * Country id "86" uses the city groups. Any other id keeps at most the first region group
     * whose id matches. An id with no group gives null.
     */
    private Intent buildCitySelectIntent(String countryId) {


        if ("86".equals(countryId)) {
            return SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, R.string.title_city_select);
        } else {
            List<Group> data = ContinentConfig.getInstance().getGroups();
            ArrayList<Group> resultDatas = new ArrayList<>();
            for (Group g : data) {
                // At most one group is kept, because the loop stops at the first id that matches.
                if (g.getString(Group.GroupField.id).equals(countryId)) {
                    resultDatas.add(g);
                    break;
                }
            }

            if (resultDatas.isEmpty()) {
                return null;
            }
            boolean expand = true;
            // The single matched group is shown as an expanded list.
            return SelectableListActivity.createExpandIntent(resultDatas, 0, R.string.title_city_select, expand);
        }


    }

    @Override
    public void initData() {
        super.initData();
        isChinese = ConfigPrefs.getInstance().isChineseLanguage();
        // A Profile passed in the intent takes precedence over the shared one; its addr prefills
        // the address row for types 0 and 1.
        profile = (Profile) this.getIntent().getSerializableExtra("Profile");
        if (profile == null) {
            profile = Profile.getInstance();
        }
        showFreeCountry = this.getIntent().getBooleanExtra("showFreeCountry", true);
        addressType = this.getIntent().getIntExtra("type", 0);
        cityName = this.getIntent().getStringExtra("cityName");
        countryName = this.getIntent().getStringExtra("countryName");
        address = this.getIntent().getStringExtra("address");
        cityId = this.getIntent().getStringExtra("cityId");
        countryId = this.getIntent().getStringExtra("countryId");
    }

    @Override
    protected boolean checkInput() {
        if (isEmpty()) {
            return false;
        }
        // Rows tagged 2 and 44 are skipped. Any other row that is visible but not editable fails
        // the check, and editable rows pass without their values being looked at.
        for (FormItem item : getItems()) {
            // the city (2) and address (44) items are not required here
            if ((Integer) item.getObject(FormItemEx.Attr.related) != 2 && (Integer) item.getObject(FormItemEx.Attr.related) != 44) {
                if (item.isEditable()) {
                    continue;
                }
                if (item.getBoolean(FormItemEx.Attr.visible)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void setViews() {
        super.setViews();
        if (addressType == 0) {
            setupCountryForm();
        } else if (addressType == 1) {
            setupCityForm();
        } else if (addressType == 2) {//国家和地区
            setupCountryCityForm(2);
        } else if (addressType == 3) {
            setupCountryCityForm(3);
        } else {
            setupCountryForm();
        }
    }

    @Override
    protected void initForm() {

    }

    @Override
    public Object onNetworkResponse(int w, Response resp) throws Exception {
        // Builds the object handed to onNetworkSuccess, which casts it to ApiListResult.
        return ResponseParser.parseProfile(resp.getMessage());
    }

    @Override
    public void initNavBar() {
        getNavBar().setTitleRes(R.string.edit_address_info);
        setBackClick();
        setRightClick(R.string.save_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save request is sent only when checkInput passes; otherwise the tap does
                // nothing.
                if (checkInput()) {
                    saveAddress(addressType);
                }
            }
        });

    }

    @Override
    public void onNetworkSuccess(int w, Object s) {
        super.onNetworkSuccess(w, s);
        // Ends the refresh begun in saveAddress before the result is checked, on success and
        // failure alike.
        stopRefresh();
        ApiListResult result = (ApiListResult) s;

        if (result.isSucceed()) {
            // The returned profile is merged into the shared Profile and dispatched under id 10
            // before the toast and finish; on failure the server's error text is shown and the
            // form stays open.
            Profile.getInstance().updateFrom((Profile) result.getData(), true);
            Dispatcher.getInstance().dispatch(10, result.getData());
            ToastUtils.show(R.string.edit_info_success);
            finish();
        } else {
            ToastUtils.showText(result.getError());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For types 0 and 2 only a country pick is acted on here; for any other type, the id of
        // any returned Child is stored in cityId.
        if (addressType == 0 || addressType == 2) {
            FormItem countryItem = getItemByTag(1);
            FormItem cityItem = getItemByTag(2);

            // Both rows must exist; if either is missing, an error is logged and the result is
            // ignored.
            if (countryItem == null || cityItem == null) {
                Logger2.logError(TAG, "onResultData:  = 不同时具备国家和城市选择item");
                return;
            }

            if (getItem(requestCode).equals(countryItem)) {
                cityItem.reset();
                // The country row's key attribute is used as the country id, so "86" gives the
                // city list and any other id needs a matching region group.
                Intent cityIntent = buildCitySelectIntent(countryItem.getString(FormItemEx.Attr.key));

                // When no region group matches the country, a data error toast is shown and the
                // city row is left reset with no picker.
                if (cityIntent == null) {
                    showToast(R.string.toast_data_err);
                    return;
                }

                cityItem.put(FormItemEx.Attr.intent, cityIntent);
                cityItem.put(FormItemEx.Attr.enable, true);
                cityItem.put(FormItemEx.Attr.hint, getString(R.string.hint_select));
                // The city row is created without a picker; here it gets one, is enabled with a
                // select hint, and is redrawn.
                this.showItems(new FormItem[]{cityItem});
            }
        } else {
            Child result = (Child) data.getSerializableExtra("selector_result");
            cityId = result.getString(Child.ChildField.id);
        }
    }

    protected void setupCountryForm() {
        Intent intent = null;
        if (showFreeCountry) {
            intent = SelectableListActivity.createIntentWithExtra(GlConfig.getInstance().getCountries(), 0, R.string.title_country_select, GlConfig.getInstance().getConfigValue(GlConfig.ConfigKey.continent_free));
        } else {
            intent = SelectableListActivity.createIntent(GlConfig.getInstance().getCountries(), 0, R.string.title_country_select);
        }

        // Only the country row has a picker at first; the city row gets its intent and enable flag
        // only after a country is picked.
        addFormItem(createFormItem(30).nameRes(R.string.local_country).intent(intent).value(TextUtils.isEmpty(countryId) ? "" : countryId).related(1).enable(true));
        addFormItem(createFormItem(30).nameRes(R.string.city).hintRes(R.string.hint_select_country_first).value(!TextUtils.isEmpty(cityId) ? cityId : "").related(2));
        addFormItem(createFormItem(42).nameRes(R.string.address).text(profile.getString(Profile.ProfileProperty.addr)).enable(true).related(44));
    }

    // type = 2 拆分国家和地区
    protected void setupCountryCityForm(int type) {
        Intent intent = null;
        if (showFreeCountry) {
            intent = SelectableListActivity.createIntentWithExtra(GlConfig.getInstance().getCountries(), 0, R.string.title_country_select, GlConfig.getInstance().getConfigValue(GlConfig.ConfigKey.continent_free));
        } else {
            intent = SelectableListActivity.createIntent(GlConfig.getInstance().getCountries(), 0, R.string.title_country_select);
        }
        // Type 2 also shows the passed countryName and cityName as row text; type 3 leaves out the
        // city row, so only rows 1 and 44 exist.
        addFormItem(createFormItem(30).nameRes(R.string.local_country).intent(intent).text(countryName).value(TextUtils.isEmpty(countryId) ? "" : countryId).related(1).enable(true));
        if (type != 3) {
            addFormItem(createFormItem(30).nameRes(R.string.city).text(cityName).value(!TextUtils.isEmpty(cityId) ? cityId : "").hintRes(R.string.hint_select_country_first).related(2));
        }

        addFormItem(createFormItem(42).nameRes(R.string.address).text(address).enable(true).related(44));
    }

    protected void setupCityForm() {
        // In the city-only form the city row opens the city groups picker directly, and its hint
        // shows cityName or the select-city title when none was given.
        Intent intent = SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, R.string.title_city_select);
        String hint = TextUtils.isEmpty(cityName) ? this.getString(R.string.title_city_select) : cityName;
        addFormItem(createFormItem(30).nameRes(R.string.city).intent(intent).enable(true).hint(hint).value(TextUtils.isEmpty(cityId) ? "" : cityId).related(2));
        addFormItem(createFormItem(42).nameRes(R.string.address).text(profile.getString(Profile.ProfileProperty.addr)).enable(true).related(44));
    }

    public void saveAddress(int type) {
        refresh(0);
        if (type == 3) {
            // Type 3 sends the country value, an empty second argument and the address, and does
            // not use the builder.
            this.exeNetworkReq(0, ApiRequests.editZbAddress(getItemValue(1), "", getItemValue(44)));
            return;
        }
        ApiRequests.UserUpdateBuilder builder = ApiRequests.UserUpdateBuilder.create();
        // Every builder request carries city and address through the encoded setters. Type 0 adds
        // the country, and type 2 adds it as both country and country id, then also sets city id
        // and address. Type 1 sends only city and address.
        builder.setCityEncoded(getItemValue(2), true).setAddrEncoded(getItemValue(44), true);
        if (type == 0) {
            builder.setCountry(getItemValue(1));
        }
        if (type == 2) {
            builder.setCountry(getItemValue(1));
            builder.setCountryId(getItemValue(1));
            builder.setCityIdEncoded(getItemValue(2), true);
            builder.setAddressEncoded(getItemValue(44), true);
        }

        this.exeNetworkReq(0, builder.build());
    }

}
