/*
 * Shows the company profile as a form and saves single-field edits to the server. initState picks
 * the Profile from the "Profile" intent extra, falling back to Profile.getInstance(). loadData
 * then builds the rows and asks for camera and storage permissions. Most rows open editor
 * activities with intents carrying the current value, and picker results return through
 * onActivityResult to be sent as one key-value pair via updateUser. Every reply is parsed as a
 * Profile, and successful updates are merged into the shared Profile instance. While the rows are
 * built, validateFieldValue gives rows a status and clears verifyEnabled whenever a checked value
 * is empty, which gates the certification request sent when position 17 is clicked.
 */
package yt.co.app.activity.me;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.param.KeyValue;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.me.ServiceLanguageEditActivity;
import lib.ut.activity.me.UserInfoEditActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.Cu;
import lib.ut.model.config.ContinentConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DataImageUploader;
import lib.ut.util.FormatUtils;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;
import lib.ys.form.FormItemEx;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import yt.co.app.activity.CurrencyActivity;

public class NewBizBusinessInformationActivity extends BaseFormActivity {
    /**
     * Updated only after a successful certification reply, and only when it is not null.
     */
    TextView certifyButton;
    /**
     * These references let onActivityResult match a returned position to a row and refresh that
     * row.
     */
    FormItem companyNameItem, companyUnderItem, placeholderItem, currencyItem, companyTypeItem, serviceLanguageItem;
    FormItem addressItem, phoneItem, extraItem, logoItem;
    private Profile profile;
    private boolean chineseLanguage;
    /**
     * Created in initState and used to upload the picked logo image.
     */
    private DataImageUploader imageUploader;
    private String selectedImagePath;

    // cleared by validateFieldValue as soon as a checked field is empty
    private boolean verifyEnabled = true;
    /**
     * At most one permission dialog is open at a time: an existing one is dismissed before a new
     * one is shown, and either button sets this back to null.
     */
    private InfoCardView permissionDialog = null;
    /**
     * These codes serve both as request codes and as the dataCode that submitFieldChange maps to a
     * field key. All are 100 or more, because onActivityResult treats codes below 100 as form
     * positions. The certification request uses 101 directly.
     */
    private int logoRequestCode = 100;
    private int companyUnderRequestCode = 102;
    private int companyTypeRequestCode = 103;
    private int currencyRequestCode = 104;

    /**
     * The dialog appears only when PermissionUtil reports that at least one of the three
     * permissions still needs to be requested.
     */
    private void checkAndRequestPermissions() {
        ArrayList<String> permissionsToRequest = new ArrayList<>();
        permissionsToRequest.add(Manifest.permission.CAMERA);
        permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (PermissionUtil.needsPermissionRequest(this, permissionsToRequest)) {
            showPermissionDialog(permissionsToRequest);
        }
    }

    /**
     * dataCode selects the profile key, for example currencyRequestCode (104) sends key
     * "currency". A code outside the four listed leaves the key unset. The request reuses the same
     * code, so its reply takes the profile-update branch of onSuccess rather than the
     * certification branch.
     */
    private void submitFieldChange(String value, int dataCode) {
        showLoading(0);
        KeyValue kv = new KeyValue();

        if (dataCode == logoRequestCode) {
            kv.setKey("logo_url");
        } else if (dataCode == companyTypeRequestCode) {
            kv.setKey("company_type");
        } else if (dataCode == companyUnderRequestCode) {
            kv.setKey("company_under");
        } else if (dataCode == currencyRequestCode) {
            kv.setKey("currency");
        }


        kv.setValue(value);
        List<KeyValue> param = new ArrayList();

        param.add(kv);
        sendRequest(dataCode, ApiRequests.updateUser(param));
    }

    /**
     * The order of addFormItem calls sets each row's position, and onItemClicked depends on that
     * by treating position 17 as the certification trigger. Inserting or removing rows shifts that
     * position.
     */
    private void buildFormItems() {
        companyNameItem = addFormItem(createFormItem(72).setTitle(R.string.tip).setTip(R.string.verify_step_info).setEditable(false));
        addFormItem(createFormItem(21).setTitle(R.string.utou_role).setTip(R.string.role_store));
        addFormItem(createFormItem(10));

        // The display name is used both as the editor's starting content and for the row status.
        String userName = FormatUtils.getProfileDisplayName(profile);
        Intent companyName = new Intent(this, UserInfoEditActivity.class);
        companyName.putExtra("title", getString(R.string.me_setting) + getString(R.string.me_company_name));
        companyName.putExtra("tipContent", getString(R.string.me_company_name));
        // The editor is told which field to change by language: "name" for Chinese and "name_en"
        // otherwise.
        companyName.putExtra("editKey", chineseLanguage ? "name" : "name_en");
        companyName.putExtra("mContent", userName);
        // validateFieldValue returns 1 for an empty value and 2 otherwise, and an empty value also
        // disables certification.
        companyNameItem = addFormItem(createFormItem(21).setTitle(R.string.me_company_name).setStatus(validateFieldValue(userName)).setIntent(companyName).setEditable(true));

        String logoUrl = profile.getField(Profile.ProfileProperty.logo_url);
        // This call only affects verifyEnabled; the logo row has no status.
        validateFieldValue(logoUrl);

        logoItem = addFormItem(createFormItem(0).setTitle(R.string.corporate_logo).data(logoUrl).setItemId(9).value(1).setEditable(true));

        String companyProfile = profile.getField(Profile.ProfileProperty.user_profile);
        Intent companyProfileIntent = new Intent(this, UserInfoEditActivity.class);
        companyProfileIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.corporate_profile));
        companyProfileIntent.putExtra("tipContent", getString(R.string.corporate_profile));
        companyProfileIntent.putExtra("editKey", "user_profile");
        companyProfileIntent.putExtra("lines", true);
        companyProfileIntent.putExtra("mContent", companyProfile);
        addFormItem(createFormItem(21).setTitle(R.string.corporate_profile).setIntent(companyProfileIntent).setStatus(validateFieldValue(companyProfile)).setEditable(true));

        String currencyId = profile.getField(Profile.ProfileProperty.currency);
        // The row shows the currency name, but the intent passes the id as "data".
        // onActivityResult reads the picker's reply from the same extra name.
        String curencyName = GlConfig.getInstance().getCurrencyName(currencyId);
        validateFieldValue(currencyId);
        currencyItem = addFormItem(createFormItem(31).setTitle(R.string.coin_type).setItemId(8).setEditable(true).setContent(curencyName)
                .setIntent(new Intent(this, CurrencyActivity.class).putExtra("data", currencyId)));

        String serviceLanguage = profile.getField(Profile.ProfileProperty.service_language);
        String serviceLanguageEn = profile.getField(Profile.ProfileProperty.service_language_en);
        // When the English service language is empty, both values are cleared, so the row shows
        // nothing and its status reports empty.
        if (StringUtils.isEmpty(serviceLanguageEn)) {
            serviceLanguage = "";
            serviceLanguageEn = "";
        }
        serviceLanguageItem = addFormItem(createFormItem(31).setTitle(R.string.service_language).setEditable(true).setContent(serviceLanguage).setStatus(validateFieldValue(serviceLanguageEn))
                .setIntent(new Intent(this, ServiceLanguageEditActivity.class).putExtra("data", serviceLanguageEn)));

        addFormItem(createFormItem(10));
        Intent intent = new Intent(this, EditCompanyTypeDialogActivity.class);
        // The request code travels as the "startActivityForResult" extra, and onActivityResult
        // expects the reply under that code with a Cu in "mType".
        intent.putExtra("startActivityForResult", companyTypeRequestCode);
        String companyTypeId = profile.getField(Profile.ProfileProperty.company_type);
        String companyTypeName = GlConfig.getInstance().getCompanyTypeName(companyTypeId);
        // The status checks the resolved company type name, not the stored id, so an id with no
        // name in GlConfig counts as empty.
        companyTypeItem = addFormItem(createFormItem(21).setTitle(R.string.company_type).setEditable(true).setIntent(intent).setStatus(validateFieldValue(companyTypeName)).setItemId(7));

        Intent companyAddressIntent = new Intent(this, AddressEditActivity.class);
        companyAddressIntent.putExtra("type", 2);
        companyAddressIntent.putExtra("showFreeCountry", false);
        String countryId = profile.getField(Profile.ProfileProperty.country);
        String countryName = GlConfig.getInstance().getCountryName(countryId);
        String cityId = profile.getField(Profile.ProfileProperty.city);
        // A country id equal to "86" resolves the city through CityConfig; any other id uses
        // ContinentConfig.
        String cityName = "86".equals(countryId) ? CityConfig.getInstance().getName(cityId) : ContinentConfig.getInstance().getName(cityId);
        // Country and city extras are added only when a country is set, while the street address
        // is always passed.
        if (!StringUtils.isEmpty(countryId)) {
            companyAddressIntent.putExtra("countryId", countryId);
            companyAddressIntent.putExtra("cityId", cityId);
            companyAddressIntent.putExtra("countryName", countryName);
            companyAddressIntent.putExtra("cityName", cityName);
        }

        companyAddressIntent.putExtra("address", profile.getField(Profile.ProfileProperty.addr));


        // This row's status depends only on whether a country id is set.
        addressItem = addFormItem(createFormItem(21).setTitle(R.string.company_address).setStatus(validateFieldValue(countryId)).setIntent(companyAddressIntent).setEditable(true));

        Intent tradingAddressIntent = new Intent(this, AddressEditActivity.class);
        tradingAddressIntent.putExtra("type", 3);
        tradingAddressIntent.putExtra("showFreeCountry", false);
        String zbcountryId = profile.getField(Profile.ProfileProperty.zb_country_id);
        String zbcountryName = GlConfig.getInstance().getCountryName(zbcountryId);
        String zbcityId = profile.getField(Profile.ProfileProperty.zb_city_id);
        String zbcityName = "86".equals(zbcountryId) ? CityConfig.getInstance().getName(zbcityId) : ContinentConfig.getInstance().getName(zbcityId);
        if (!StringUtils.isEmpty(zbcountryId)) {
            tradingAddressIntent.putExtra("countryId", zbcountryId);
            tradingAddressIntent.putExtra("cityId", zbcityId);
            tradingAddressIntent.putExtra("countryName", zbcountryName);
            tradingAddressIntent.putExtra("cityName", zbcityName);
        }

        String companyEmail = profile.getField(Profile.ProfileProperty.company_email);
        Intent companyEmailIntent = new Intent(this, UserInfoEditActivity.class);
        companyEmailIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.email));
        companyEmailIntent.putExtra("tipContent", getString(R.string.email));
        companyEmailIntent.putExtra("editKey", "company_email");
        companyEmailIntent.putExtra("mContent", companyEmail);
        addFormItem(createFormItem(21).setTitle(R.string.corporate_email).setIntent(companyEmailIntent).setStatus(validateFieldValue(companyEmail)).setEditable(true));

        String telephone = profile.getField(Profile.ProfileProperty.telephone);
        // Called for its effect on verifyEnabled; the phone row shows the number as content
        // instead of a status.
        validateFieldValue(telephone);
        Intent phoneIntent = new Intent(this, UserInfoEditActivity.class);
        phoneIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.phone));
        phoneIntent.putExtra("tipContent", getString(R.string.phone));
        phoneIntent.putExtra("editKey", "telephone");
        phoneIntent.putExtra("mContent", telephone);
        phoneItem = addFormItem(createFormItem(21).setTitle(R.string.contact_phone).setIntent(phoneIntent).setEditable(true).setContent(telephone));

        addFormItem(createFormItem(10));

        String officialWebsite = profile.getField(Profile.ProfileProperty.website);
        Intent websiteIntent = new Intent(this, UserInfoEditActivity.class);
        websiteIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.official_website));
        websiteIntent.putExtra("tipContent", getString(R.string.official_website));
        websiteIntent.putExtra("editKey", "website");
        websiteIntent.putExtra("lines", true);
        websiteIntent.putExtra("mContent", officialWebsite);
        // The website row's status is fixed at 0 and never goes through validateFieldValue, so an
        // empty website does not block certification.
        addFormItem(createFormItem(21).setTitle(R.string.official_website).setIntent(websiteIntent).setStatus(0).setEditable(true));


        addFormItem(createFormItem(73).setTip(R.string.verify_step_tip).setEditable(false));
    }

    private void showPermissionDialog(final ArrayList<String> permissions) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = new InfoCardView(this);
        // Because the dialog cannot be cancelled, only its two buttons can close it.
        permissionDialog.setCancelable(false);
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        permissionDialog.bindData(getString(R.string.remind), getString(R.string.profile_request_permission_hint), getString(R.string.cancel), getString(R.string.confirm), new InfoCardView.ActionListener() {
            @Override
            public void onLeftClick() {
                permissionDialog.dismiss();
                permissionDialog = null;
            }

            @Override
            public void onRightClick() {
                permissionDialog.dismiss();
                permissionDialog = null;
                // Permissions are requested only after the user confirms, and the dialog is
                // dismissed first.
                PermissionUtil.requestPermissions(NewBizBusinessInformationActivity.this, permissions);
            }
        });
        permissionDialog.show();
    }

    @Override
    public void loadData() {
        super.loadData();
        // buildFormItems needs profile and chineseLanguage, which initState has already set. The
        // permission check runs after the form exists.
        buildFormItems();

        checkAndRequestPermissions();
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // Every reply is parsed as a Profile, whatever the request code, including the
        // certification request 101.
        return ResponseParser.parseProfile(response.getMessage());
    }

    @Override
    public void initTitle() {
        getTitleBar().setTitle(R.string.corporate_info);
        setBackClick();
    }

    @Override
    public void onItemClicked(View v, int position) {
        Log.e("BizInfo", "onFormViewClick position 17 " + position);
        if (position == 17) {
            // Certification is sent with code 101 only if no checked field was empty when the rows
            // were built.
            if (verifyEnabled) {
                sendRequest(101, ApiRequests.applyForCertification(profile.getUid()));
            }
        }
    }


    @Override
    public void initState() {
        super.initState();

        // A Profile passed by the caller takes priority over the shared instance.
        profile = (Profile) getIntent().getSerializableExtra("Profile");
        if (profile == null) {
            Profile localProfile = Profile.getInstance();
            profile = localProfile;
        }

        // The language is read once here and decides which name key the company-name editor edits.
        this.chineseLanguage = ConfigPrefs.getInstance().isChineseLanguage();
        imageUploader = new DataImageUploader();
    }

    @Override
    public void handle(int event, Object data) {
        switch (event) {
            case 10: {
                // Recreating the activity rebuilds every row from the current profile and resets
                // verifyEnabled to true. onSuccess sends event 10 through Dispatcher after each
                // successful update.
                recreate();
                break;
            }
            case 4:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Loading is dismissed for every reply, before the cast and before the request code is
        // checked.
        super.onSuccess(requestCode, data);
        dismissLoading();
        ApiListResult<Profile> resultRef = (ApiListResult<Profile>) data;
        if (requestCode == 101) {
            if (resultRef.isSuccess()) {
                if (certifyButton != null) {
                    certifyButton.setText(R.string.certificating);
                    ToastUtils.show(R.string.apply_authentication_success);
                    certifyButton.setBackgroundResource(R.drawable.btn_selector_yellow);
                }

                // On success the local profile's state field is set to 10 without another fetch.
                profile.setField(Profile.ProfileProperty.state, 10);
            } else {

                ToastUtils.show(resultRef.getError());
            }

        } else if (resultRef.isSuccess()) {
            // Replies to other codes come from field updates: the returned profile is merged into
            // the shared instance, and event 10 is sent.
            Profile.getInstance().updateFrom(resultRef.getData());
            Dispatcher.getInstance().sendEventId(10);

            ToastUtils.show(R.string.edit_info_success);
        } else {

            ToastUtils.show(resultRef.getError());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, so a picker that returns nothing changes nothing.
        if (data == null) return;

        // Codes below 100 are taken as form positions, and the row at that position decides how
        // the result is used.
        if (requestCode < 100) {
            if (getItem(requestCode).equals(logoItem)) {
                ArrayList<String> selectedImages = data.getStringArrayListExtra("images");
                // Only the first selected path is uploaded. Its first returned URL is saved as
                // logo_url under code 100.
                if (!selectedImages.isEmpty() && selectedImages.size() > 0) {

                    selectedImagePath = selectedImages.get(0);
                    showLoadingDialog();
                    imageUploader.uploadOne(selectedImagePath, new DataImageUploader.DataUploadCallback() {
                        @Override
                        public void onError(String errorMsg) {
                            // Upload failures are reported through onError with the logo code, the
                            // same as a failed logo update.
                            NewBizBusinessInformationActivity.this.onError(logoRequestCode, new NetException(errorMsg));
                            hideLoading();
                        }

                        @Override
                        public void onAllUploaded(String[] urls, String tag) {
                            hideLoading();
                            submitFieldChange(urls[0], logoRequestCode);
                        }
                    });
                } else {
                    showToast(R.string.toast_pick_photo_failed);
                }
            } else if (getItem(requestCode).equals(currencyItem)) {
                String currencyId = data.getStringExtra("data");
                // The currency id comes back in the same "data" extra used to open the picker and
                // is submitted under code 104.
                submitFieldChange(currencyId, currencyRequestCode);
            }
        } else if (requestCode == companyUnderRequestCode) {
            Child info = (Child) data.getSerializableExtra("selector_result");
            // The selected id is written to the row's val attribute, and the row is redrawn before
            // the change is sent.
            companyUnderItem.setAttribute(FormItemEx.Attr.val, "" + info.getField(Child.ChildField.id));
            showItems(new FormItem[]{companyUnderItem});
            submitFieldChange(info.getField(Child.ChildField.id), companyUnderRequestCode);
        } else if (requestCode == companyTypeRequestCode) {

            Cu info = (Cu) data.getSerializableExtra("mType");
            // A missing Cu result leaves the company type unchanged.
            if (info != null) {
                companyTypeItem.setAttribute(FormItemEx.Attr.val, "" + info.getField(Cu.ConfigField.id));
                showItems(new FormItem[]{companyTypeItem});
                submitFieldChange(info.getField(Cu.ConfigField.id), companyTypeRequestCode);

            }
        }

    }

    /**
     * Returns 1 for a null or empty value and 2 otherwise. verifyEnabled is only ever cleared
     * here, so one empty value during buildFormItems blocks certification until the activity is
     * recreated.
     */
    public int validateFieldValue(String value) {
        if (TextUtils.isEmpty(value)) {
            verifyEnabled = false;
            return 1;
        }
        return 2;
    }

    @Override
    protected void initForm() {
    }
}
