/*
 * Shows a government account's profile as a form of rows, most of which open an editor screen, and
 * ends with a button that applies for certification. initState chooses the profile, and
 * flushPendingItems builds the rows from its government details, then asks for camera and storage
 * permissions. Picked logo images and selector results are sent to the server by submitFormValue
 * as a single key/value update. A successful update refreshes the shared Profile and dispatches
 * event 10, which handle answers by recreating the screen. getRowStatus both marks each row and
 * clears canEdit, which decides whether the certification button sends its request.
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
import lib.ut.activity.me.NewCredentialsActivity;
import lib.ut.activity.me.UserInfoEditActivity;
import lib.viewholder.ConfigHolder;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.model.CustomEVal;
import lib.ut.model.Government;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.ContinentConfig;
import lib.ut.model.group.Child;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DataImageUploader;
import lib.ut.util.FormatUtils;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;
import lib.ys.form.FormItemBuilder;
import lib.ys.form.FormItemEx;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;

public class NewGovBusinessInformationActivity extends BaseFormActivity {

    /**
     * Set in initState, from the launching intent or the shared instance. populateForm and the
     * certification request both dereference it, so it must be non-null before the form is built.
     */
    private Profile profile;
    /**
     * Decides whether the institution-name editor writes the "name" key or the "name_en" key.
     */
    private boolean isChinese;
    private DataImageUploader imageUploader;
    /**
     * companyItem ends up holding the institution-name row, because populateForm assigns it twice.
     * logoItem is compared against the row that a picker result belongs to.
     */
    FormItem companyItem, logoItem, companyTypeItem,companyUnderItem,govAddressItem,telItem,certifyItem;
    /**
     * Label inside the certification row, found through that row's holder so its text, enabled
     * state and background can change when a request returns.
     */
    TextView buttonText;
    /**
     * Starts true and is only ever cleared, which happens when getRowStatus sees an empty value.
     * Once any checked row is empty, the certification button stops sending its request.
     */
    private boolean canEdit = true;
    /**
     * Holds at most one permission dialog. An older one is dismissed before a new one is made, and
     * both dialog buttons set this back to null.
     */
    private InfoCardView permissionDialog = null;
    /**
     * These codes serve as server request codes in submitFormValue, and 102 and 103 also serve as
     * activity result codes. 100 is the boundary onActivityResult uses to tell row positions
     * (below 100) from selector results.
     */
    private int logoRequestCode = 100;
    private int companyTypeRequestCode=103;
    private int companyUnderRequestCode=102;
    /**
     * Local path of the most recently picked logo, kept while it uploads.
     */
    private String imagePath;

    /**
     * Checks camera, read-storage and write-storage permissions together. The explanation dialog
     * appears only when PermissionUtil reports that a request is needed; otherwise nothing
     * happens.
     */
    private void requestPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (PermissionUtil.needsPermissionRequest(this, permissions)) {
            showPermissionDialog(permissions);
        }
    }

    /**
     * Sends one field through updateUser and picks the key from the request code: 100 gives
     * logo_url, 103 gives company_type, 102 gives company_under. The same code goes to
     * executeRequest, so the reply reaches parseResponse and onSuccess under it and takes their
     * non-101 path.
     */
    private void submitFormValue(String value, int requestCode){

        // Starts the refresh indicator, which onSuccess stops with stopRefresh when the reply
        // arrives.
        refresh(0);
        KeyValue kv=new KeyValue();
        if(requestCode==logoRequestCode){
            kv.setKey("logo_url");
        }else if(requestCode==companyTypeRequestCode){
            kv.setKey("company_type");
        }else if(requestCode==companyUnderRequestCode){
            kv.setKey("company_under");
        }
        kv.setValue(value);
        List<KeyValue> kvs = new ArrayList<>();
        kvs.add(kv);
        executeRequest(requestCode,ApiRequests.updateUser(kvs));
    }

    /**
     * Builds every row from the government detail object inside the profile, in a fixed order that
     * onItemClicked depends on. Each editable row carries an intent to its editor, with "editKey"
     * naming the field and "mContent" holding the current value. Row statuses come from
     * getRowStatus, so building the form also settles canEdit before the button state is chosen at
     * the end.
     */
    private void populateForm() {
        // Every later read of institution data goes through this object, so government_detail must
        // be present in the profile.
        Government government = (Government) profile.getObject(Profile.ProfileProperty.government_detail);
        FormItemBuilder tipItem = createFormItem(72)
                .name(R.string.tip)
                .text(R.string.verify_step_info)
                .enable(false);
        companyItem = addFormItem(tipItem);
        FormItemBuilder itemRole = createFormItem(21)
                .name(R.string.utou_role)
                .text(R.string.role_gov);
        addFormItem(itemRole);
        FormItemBuilder dividerItem = createFormItem(10);
        addFormItem(dividerItem);
        String mContent = FormatUtils.getGovernmentDisplayName(government);
        String companyName = mContent;
        Intent intent = new Intent(this, UserInfoEditActivity.class);
        intent.putExtra("title", getString(R.string.me_setting) + getString(R.string.company_institution));
        intent.putExtra("tipContent", getString(R.string.company_institution));
        intent.putExtra("editKey", isChinese ? "name" : "name_en");
        intent.putExtra("mContent", companyName);
        FormItemBuilder governmentNameItem = createFormItem(21)
                .name(R.string.company_institution)
                .status(getRowStatus(companyName))
                .intent(intent)
                .enable(true);
        companyItem = addFormItem(governmentNameItem);
        //公司logo
        String logoUrl = government.getString(Government.GovernmentFields.logo_url);
        // An empty logo URL clears canEdit here, so a missing logo also blocks the certification
        // request.
        int logoStatus = getRowStatus(logoUrl);
        FormItemBuilder itemLogo = createFormItem(0)
                .name(R.string.institution_logo)
                .data(logoUrl)
                .status(2)
                .limit(9)
                .mode(1)
                .enable(true);
        logoItem = addFormItem(itemLogo);

        String gov_function = government.getString(Government.GovernmentFields.gov_function);
        Intent intentGrove = new Intent(this, UserInfoEditActivity.class);
        intentGrove.putExtra("title", getString(R.string.me_setting) + getString(R.string.governmental_functions));
        intentGrove.putExtra("tipContent", getString(R.string.governmental_functions));
        intentGrove.putExtra("editKey", Government.GovernmentFields.gov_function.name());
        intentGrove.putExtra("lines", true);
        intentGrove.putExtra("mContent", gov_function);
        FormItemBuilder governmental_functions = createFormItem(21)
                .name(R.string.governmental_functions)
                .intent(intentGrove).status(getRowStatus(gov_function))
                .enable(true);
        addFormItem(governmental_functions);

        String ministries = government.getString(Government.GovernmentFields.ministries);
        Intent intentmiinistries = new Intent(this, UserInfoEditActivity.class);
        intentmiinistries.putExtra("title", getString(R.string.me_setting) + getString(R.string.ministries_and_commissions_from));
        intentmiinistries.putExtra("tipContent", getString(R.string.ministries_and_commissions_from));
        intentmiinistries.putExtra("editKey", Government.GovernmentFields.ministries.name());
        intentmiinistries.putExtra("mContent", ministries);
        FormItemBuilder ministriestem = createFormItem(21)
                .name(R.string.ministries_and_commissions_from)
                .intent(intentmiinistries)
                .status(getRowStatus(ministries))
                .enable(true);
        addFormItem(ministriestem);
        //管辖范围
        String jurisdiction = government.getString(Government.GovernmentFields.jurisdiction);
        Intent intentjurisdiction = new Intent(this, UserInfoEditActivity.class);
        intentjurisdiction.putExtra("title", getString(R.string.me_setting) + getString(R.string.scope_of_jurisdiction));
        intentjurisdiction.putExtra("tipContent", getString(R.string.scope_of_jurisdiction));
        intentjurisdiction.putExtra("editKey", Government.GovernmentFields.jurisdiction.name());
        intentjurisdiction.putExtra("mContent", jurisdiction);
        FormItemBuilder jurisdictionItem = createFormItem(21)
                .name(R.string.scope_of_jurisdiction)
                .intent(intentjurisdiction)
                .status(getRowStatus(jurisdiction))
                .enable(true);
        addFormItem(jurisdictionItem);

        //引进投资政策
        String attract_investment = government.getString(Government.GovernmentFields.attract_investment);
        Intent palicyIntent = new Intent(NewGovBusinessInformationActivity.this, UserInfoEditActivity.class);
        palicyIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.investment_policy));
        palicyIntent.putExtra("tipContent", getString(R.string.investment_policy));
        palicyIntent.putExtra("editKey", Government.GovernmentFields.attract_investment.name());
        palicyIntent.putExtra("lines", true);
        palicyIntent.putExtra("mContent", attract_investment);
        FormItemBuilder itemInvestmentPolicy = createFormItem(21)
                .name(R.string.investment_policy)
                .intent(palicyIntent)
                .status(getRowStatus(attract_investment))
                .enable(true);
        addFormItem(itemInvestmentPolicy);

        FormItemBuilder dividerItem_Two = createFormItem(10);
        addFormItem(dividerItem_Two);
        // Opens the credentials screen with edit_flag 1. This row's status comes from the
        // profile's reg_url_json, not from the government object.
        Intent credentialsIntent = new Intent(NewGovBusinessInformationActivity.this, NewCredentialsActivity.class);
        credentialsIntent.putExtra("edit_flag",1);
        String regUrl = profile.getString(Profile.ProfileProperty.reg_url_json);
        FormItemBuilder itemCertification_information = createFormItem(21)
                .name(R.string.certification_information)
                .status(getRowStatus(regUrl))
                .intent(credentialsIntent)
                .enable(true);
        addFormItem(itemCertification_information);
        //地址
        Intent addressEditIntent=new Intent(NewGovBusinessInformationActivity.this, AddressEditActivity.class);
        addressEditIntent.putExtra("type",2);
        addressEditIntent.putExtra("showFreeCountry",false);
        String countryId = government.getString(Government.GovernmentFields.country_id);
        String countryname = GlConfig.getInstance().getCountryName(countryId);
        String cityId = government.getString(Government.GovernmentFields.city_id);
        String cityname;
        // A country id of "86" resolves the city name with CityConfig. Any other id, including an
        // empty or null one, uses ContinentConfig.
        if ("86".equals(countryId)) {
            CityConfig cityConfig = CityConfig.getInstance();
            cityname = cityConfig.getName(cityId);
        } else {
            ContinentConfig mcity = ContinentConfig.getInstance();
            cityname = mcity.getName(cityId);
        }
        // Country and city ids and names are passed only when a country id exists. The street
        // address is always passed and may be null.
        if (!StringUtils.isEmpty(countryId)) {
            addressEditIntent.putExtra("countryId", countryId);
            addressEditIntent.putExtra("cityId", cityId);
            addressEditIntent.putExtra("countryName", countryname);
            addressEditIntent.putExtra("cityName", cityname);
        }
        addressEditIntent.putExtra("address", government.getString(Government.GovernmentFields.address));
        // Status is keyed on the city id, so a country with no city shows status 1 and clears
        // canEdit.
        FormItemBuilder itemAddress = createFormItem(21)
                .name(R.string.gov_address)
                .status(getRowStatus(cityId))
                .intent(addressEditIntent)
                .enable(true);
        govAddressItem=addFormItem(itemAddress);

        Intent addressWorkIntent=new Intent(NewGovBusinessInformationActivity.this, AddressEditActivity.class);
        addressWorkIntent.putExtra("type",3);
        addressWorkIntent.putExtra("showFreeCountry",false);
        // The work address comes from the profile's zb_ fields rather than the government object,
        // and its status is keyed on the country id.
        String workCountryId = profile.getString(Profile.ProfileProperty.zb_country_id);
        String worksname = GlConfig.getInstance().getCountryName(workCountryId);
        String workcityId = profile.getString(Profile.ProfileProperty.zb_city_id);
        String wrkcityname;
        if ("86".equals(workCountryId)) {
            CityConfig cityConfig = CityConfig.getInstance();
            wrkcityname = cityConfig.getName(workcityId);
        } else {
            ContinentConfig mcity = ContinentConfig.getInstance();
            wrkcityname = mcity.getName(workcityId);
        }
        if (!StringUtils.isEmpty(workCountryId)) {
            addressWorkIntent.putExtra("countryId", workCountryId);
            addressWorkIntent.putExtra("cityId", workcityId);
            addressWorkIntent.putExtra("countryName", worksname);
            addressWorkIntent.putExtra("cityName", wrkcityname);
        }
        addressWorkIntent.putExtra("address", profile.getString(Profile.ProfileProperty.zb_address));
        FormItemBuilder WorkItemAddress = createFormItem(21)
                .name(R.string.zb_company_address)
                .status(getRowStatus(workCountryId))
                .intent(addressWorkIntent)
                .enable(true);
        addFormItem(WorkItemAddress);

        String email = government.getString(Government.GovernmentFields.email);
        Intent intentemail = new Intent(this, UserInfoEditActivity.class);
        intentemail.putExtra("title", getString(R.string.me_setting) + getString(R.string.email));
        intentemail.putExtra("tipContent", getString(R.string.email));
        intentemail.putExtra("editKey", Government.GovernmentFields.email.name());
        intentemail.putExtra("mContent", email);
        FormItemBuilder emailItem = createFormItem(21)
                .name(R.string.gov_email)
                .intent(intentemail)
                .status(getRowStatus(email))
                .enable(true);
        addFormItem(emailItem);

        String telephone = government.getString(Government.GovernmentFields.telephone);
        // The telephone row shows its number through val instead of a status, but this call still
        // clears canEdit when the number is empty.
        int telephoneStatus = getRowStatus(telephone);
        Intent intentTel = new Intent(this, UserInfoEditActivity.class);
        intentTel.putExtra("title", getString(R.string.me_setting) + getString(R.string.phone));
        intentTel.putExtra("tipContent", getString(R.string.phone));
        intentTel.putExtra("editKey", Government.GovernmentFields.telephone.name());
        intentTel.putExtra("mContent", telephone);
        FormItemBuilder itemGovTel = createFormItem(21)
                .name(R.string.gov_tel)
                .intent(intentTel)
                .enable(true)
                .val(telephone);
        telItem=addFormItem(itemGovTel);
        addFormItem(createFormItem(10));
        //官网
        String website = government.getString(Government.GovernmentFields.website);
        Intent intentWebsite = new Intent(this, UserInfoEditActivity.class);
        intentWebsite.putExtra("title", getString(R.string.me_setting) + getString(R.string.official_website));
        intentWebsite.putExtra("tipContent", getString(R.string.official_website));
        intentWebsite.putExtra("editKey", Government.GovernmentFields.website.name());
        intentWebsite.putExtra("lines", true);
        intentWebsite.putExtra("mContent", website);
        FormItemBuilder official_website = createFormItem(21)
                .name(R.string.official_website)
                .intent(intentWebsite)
                .status(getRowStatus(website))
                .enable(true);

        addFormItem(official_website);

        // Added last, so its index is the one the certification case in onItemClicked must match.
        certifyItem = addFormItem(createFormItem(71)
                .text(R.string.apply_for_certification)
                .enable(true));
        // The label is looked up right after the row is added, so buttonText is set before any
        // request can return and touch it.
        ConfigHolder holder = certifyItem.getHolder();
        buttonText = (TextView) holder.findView(R.id.button_text);
        // State 1 shows success and disables the button. State 0 shows the apply text and switches
        // to btn_selector_bg when a row was empty. State 10 shows the in-progress text and
        // disables the button. Any other value keeps the builder's text and leaves the button
        // enabled. For example, state 0 with an empty email gives canEdit false, the alternate
        // background, and clicks that send nothing.
        int state = government.getInt(Government.GovernmentFields.state);
        if (state == 1) {
            buttonText.setText(R.string.authentication_success);
            buttonText.setEnabled(false);
        } else if (state == 0) {
            buttonText.setText(R.string.apply_for_certification);
            if (!canEdit) {
                buttonText.setBackgroundResource(R.drawable.btn_selector_bg);
            }
        } else if (state == 10) {
            buttonText.setText(R.string.certificating);
            buttonText.setEnabled(false);
        }
    }

    /**
     * Calls super first, then builds the rows, then checks permissions.
     */
    @Override
    public void flushPendingItems() {
        super.flushPendingItems();
        populateForm();
        requestPermissions();     //权限申请
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        switch (requestCode) {
            case 101:
                return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
            default:
                return ResponseParser.parseProfile(response.getMessage());
        }
    }

    //标题
    @Override
    public void initNavBar() {
        getNavBar().setTitle(R.string.government_info);
        setBackClick();
    }


    @Override
    public void onItemClicked(View view, int position) {
        Log.e("dev", "onFormViewClick position 16 " + position);
        switch (position) {
            // Position 17 is the certify button's index in the list built by populateForm,
            // counting from 0: tip, role, divider, name, logo, functions, ministries,
            // jurisdiction, policy, divider, certification, gov address, work address, email, tel,
            // divider, website, button gives 18 rows, so adding or removing a row before the
            // button changes the index this must match.
            case 17:
                // When canEdit is false the click does nothing, so every checked row needs a value
                // before certification can be requested.
                if (canEdit) {
                    executeRequest(101, ApiRequests.applyForCertification(profile.getUid()));
                }
                break;
        }
    }

    @Override
    protected void initForm() {
        // 空实现
    }

    /**
     * Returns 1 for a null or empty string and 2 otherwise. For example, "" gives 1 and also sets
     * canEdit to false, while "abc" gives 2 and leaves canEdit as it was. Because of this side
     * effect, every call must run before canEdit is read.
     */
    public int getRowStatus(String action) {
        if (TextUtils.isEmpty(action)) {
            canEdit = false;
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void initState() {
        // The "Profile" intent extra takes priority over the shared instance. The uploader created
        // here is used for the logo.
        super.initState();
        profile = (Profile) getIntent().getSerializableExtra("Profile");
        if (profile == null) {
            profile = Profile.getInstance();
        }
        isChinese = ConfigPrefs.getInstance().isChineseLanguage();
        imageUploader = new DataImageUploader();
    }

    @Override
    public void handle(int type, Object object) {
        // Event 10 is what onSuccess dispatches after a field update. Recreating the activity runs
        // initState and flushPendingItems again, so canEdit starts at true and the rows are
        // rebuilt.
        if (type == 10) {
            recreate();
        }

    }

    /**
     * The dialog cannot be cancelled by the user. The left button only closes it, while the right
     * button closes it and then has PermissionUtil ask the system for the permissions.
     */
    private void showPermissionDialog(final ArrayList<String> permissions) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = new InfoCardView(this);
        permissionDialog.setCancelable(false);
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        permissionDialog.bindData(getString(R.string.remind), getString(R.string.profile_request_permission_hint),
                getString(R.string.cancel), getString(R.string.confirm),
                new InfoCardView.ActionListener() {
                    @Override
                    public void onLeftClick() {
                        permissionDialog.dismiss();
                        permissionDialog = null;
                    }

                    @Override
                    public void onRightClick() {
                        permissionDialog.dismiss();
                        permissionDialog = null;
                        PermissionUtil.requestPermissions(NewGovBusinessInformationActivity.this, permissions);
                    }
                });
        permissionDialog.show();
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        stopRefresh();
        if (requestCode == 101) {
            ApiListResult result = (ApiListResult) object;
            if (result.isSucceed()) {
                buttonText.setText(R.string.certificating);
                ToastUtils.show(R.string.apply_authentication_success);
                buttonText.setBackgroundResource(R.drawable.btn_selector_yellow);
                profile.put(Profile.ProfileProperty.state, 10);
            } else {
                ToastUtils.show(result.getError());
            }
        } else {
            ApiListResult result = (ApiListResult) object;
            if (result.isSucceed()) {
                Profile.getInstance().updateFrom((Profile) result.getData());
                Dispatcher.getInstance().dispatch(10);
                ToastUtils.show(R.string.edit_info_success);
            } else {
                ToastUtils.show(result.getError());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, including cancelled pickers.
        if (data == null) {
            return;
        }
        // Codes below 100 are looked up as row positions with getItem, and only the logo row is
        // acted on. Codes 102 and 103 are selector results whose id is stored in the row's val,
        // shown again and submitted.
        if (requestCode < 100) {
            FormItem formItem = getItem(requestCode);
            if (formItem.equals(logoItem)) {
                ArrayList<String> paths = data.getStringArrayListExtra("images");
                // Only the first picked image is used. An empty list shows the pick-failed toast
                // instead of uploading.
                if (!paths.isEmpty() && paths.size() > 0) {
                    imagePath = paths.get(0);
                    showLoadingDialog();
                    imageUploader.uploadOne(imagePath, new DataImageUploader.DataUploadCallback() {
                        @Override
                        public void onError(String error) {
                            // An upload failure is reported through onError under code 100, as if
                            // the logo update request had failed, and then the loading dialog is
                            // closed.
                            NewGovBusinessInformationActivity.this.onError(logoRequestCode, new NetException(error));
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onAllUploaded(String[] urls, String jsonStr) {
                            // After upload, only the first returned URL is sent to the server as
                            // logo_url.
                            dismissLoadingDialog();
                            // Submit data to server.
                            submitFormValue(urls[0],logoRequestCode);
                        }
                    });
                } else {
                    showToast(R.string.toast_pick_photo_failed);
                }
            }
        }
        else {
            if (requestCode == companyUnderRequestCode) {
                Child child = (Child) data.getSerializableExtra("selector_result");
                companyUnderItem.put(FormItemEx.Attr.val, "" + child.getString(Child.ChildField.id));
                showItems(new FormItem[]{companyUnderItem});
                submitFormValue(child.getString(Child.ChildField.id),companyUnderRequestCode);
            } else if(requestCode==companyTypeRequestCode) {
                Cu configItem = (Cu) data.getSerializableExtra("mType");
                // A missing "mType" result is skipped without sending a request or changing the
                // row.
                if (configItem != null) {
                    companyTypeItem.put(FormItemEx.Attr.val,
                            "" + configItem.getString(Cu.ConfigField.id));
                    showItems(new FormItem[]{companyTypeItem});
                    submitFormValue(configItem.getString(Cu.ConfigField.id),companyTypeRequestCode);
                }
            }
        }
    }
}
