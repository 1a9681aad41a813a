/*
 * Shows a corporate user's profile as a form and sends single-field edits back to the server.
 * flushPendingItems builds the rows from the Profile passed in the intent, or from the shared one,
 * and each row opens an editor screen. Picks that come back through onActivityResult for logo,
 * currency, company type and industry are sent as one key/value update by submitFieldUpdate.
 * Update replies refresh the shared Profile and dispatch event 10. A certification request (id
 * 101) can be sent from the row at position 20, but resolveValueState turns it off if any value it
 * checks is empty.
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

import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.me.UserInfoEditActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.Cu;
import lib.ut.model.config.ContinentConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DataImageUploader;
import lib.ut.util.FormatUtils;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;
import lib.ys.form.FormItemEx;
import lib.ys.inst.PagerTitle;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import yt.co.app.activity.CurrencyActivity;
import yt.co.app.activity.vip.VipDisplayActivity;

/**
 * 企业用户 基本信息
 */
public class NewCoBusinessInformationActivity extends BaseFormActivity {
    FormItem nameItem, addressItem, phoneItem, demandItem, logoItem, industryItem,
            websiteItem, currencyItem, companyTypeItem, placeholderItem;
    TextView authButton;
    int userType = 100;
    private DataImageUploader imageUploader;
    private Profile profile;
    /**
     * Starts true and is set false by resolveValueState whenever it checks an empty value.
     * onItemClicked sends the certification request only while this is still true.
     */
    private boolean countryEditable = true;
    private String logoPath;
    private boolean isEnglish;
    /**
     * Both lists are filled by buildSelectableLists from the profile's pager titles and passed to
     * the interested-countries screen.
     */
    private ArrayList<Child> childList;
    private ArrayList<Group> groupList;
    private InfoCardView permissionDialog = null;
    /**
     * These codes are used both as sendRequest ids and as keys in submitFieldUpdate. 102 and 103
     * also come back as activity request codes. 101, used for certification, is not part of this
     * set and is written as a literal where it is used.
     */
    private int logoRequestCode = 100;
    private int industryRequestCode = 102;
    private int companyTypeRequestCode = 103;
    private int currencyRequestCode = 104;

    /**
     * 申请并请求权限
     */
    private void requestPermissions() {
        // Camera and both storage permissions are checked together. The explanation dialog appears
        // only if needsPermissionRequest returns true for the list.
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean need = PermissionUtil.needsPermissionRequest(this, permissions);
        if (need) {
            showPermissionDialog(permissions);
        }
    }

    /**
     * 提交logo/公司类型/行业/币种
     */
    private void submitFieldUpdate(String value, int type) {
        // Only the four codes above set a key. The same code is used as the request id, so the
        // reply lands in the profile-refresh branch of onSuccess. For example, a picked industry
        // id "5" becomes a company_under=5 update sent with id 102.
        showLoading(0);
        KeyValue keyValue = new KeyValue();
        if (type == logoRequestCode) {
            keyValue.setKey("logo_url");
        }
        else if (type == companyTypeRequestCode) {
            keyValue.setKey("company_type");
        }
        else if (type == industryRequestCode) {
            keyValue.setKey("company_under");
        }
        else if (type == currencyRequestCode) {
            keyValue.setKey("currency");
        }
        keyValue.setValue(value);
        List<KeyValue> list = new ArrayList<>();
        list.add(keyValue);
        sendRequest(type, ApiRequests.updateUser(list));
    }

    @Override
    protected void initForm() {
    }

    private void buildSelectableLists() {
        // Each pager title gives one Child and one Group that wraps just that child, so both lists
        // keep the same size and order. With no titles, both lists are empty.
        List<PagerTitle> list = Profile.getInstance().getPagerTitles();
        childList = new ArrayList<>();
        groupList = new ArrayList<>();
        for (PagerTitle item : list) {
            Child child = new Child();
            child.put(Child.ChildField.id, item.getValue(PagerTitle.TitleKey.id));
            child.put(Child.ChildField.name, item.getValue(PagerTitle.TitleKey.name));
            childList.add(child);

            Group group = new Group();
            group.put(Group.GroupField.id, item.getValue(PagerTitle.TitleKey.id));
            group.put(Group.GroupField.name, item.getValue(PagerTitle.TitleKey.name));
            ArrayList<Child> children = new ArrayList<>();
            children.add(child);
            group.put(Group.GroupField.children, children);
            groupList.add(group);
        }
    }

    @Override
    public Object parseResponse(int id, Response data) throws Exception {
        // Only the certification reply (101) is parsed as a CustomEVal. Every other id, including
        // the field updates 100 and 102 to 104, is parsed as a Profile.
        if (id == 101) {
            return ResponseParser.parseObject(data.getMessage(), CustomEVal.class); // 认证申请
        }
        return ResponseParser.parseProfile(data.getMessage()); // 刷新数据
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitle(R.string.corporate_info);
        setBackClick();
    }

    @Override
    public void onItemClicked(View view, int position) {
        Log.e("dev", "onFormViewClick position 23 " + position);
        // Certification is sent only from the row at position 20, and only if no empty value was
        // found while the form was built.
        if (position == 20) {
            if (countryEditable) {
                sendRequest(101, ApiRequests.applyForCertification(profile.getUid())); // 认证申请
            }
        }
    }

    @Override
    public void initState() {
        super.initState();
        // A profile passed by the caller wins; the shared instance is the fallback when the extra
        // is missing.
        profile = (Profile) getIntent().getSerializableExtra("Profile");
        if (profile == null) {
            profile = Profile.getInstance();
        }
        isEnglish = ConfigPrefs.getInstance().isChineseLanguage();
        imageUploader = new DataImageUploader();
        userType = getIntent().getIntExtra("userType", 100);
    }

    @Override
    public void handle(int eventId, Object data) {
        // Events 14 and 10 recreate the activity, which rebuilds every row from the profile. 10 is
        // also the event that onSuccess dispatches after a successful update. Event 4 closes the
        // screen.
        if (eventId == 14) {
            recreate();
        } else if (eventId == 10) {
            recreate();
        } else if (eventId == 4) {
            finish();
        }
    }

    @Override
    public void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        // Loading is dismissed for every reply before its kind is checked.
        dismissLoading();
        AbstractSingleResponse result1 = (ApiListResult) result;
        if (id == 101) { // 认证申请
            if (result1.isSuccess()) {
                if (authButton != null) {
                    authButton.setText(R.string.certificating);
                    ToastUtils.show(R.string.apply_authentication_success);
                    authButton.setBackgroundResource(R.drawable.btn_selector_yellow);
                }
                // Marks the local profile with state 10 after a successful application, whether or
                // not a button was updated above.
                profile.put(Profile.ProfileProperty.state, 10);
            }
            else {
                ToastUtils.show(result1.getError());
            }
        } else { // 刷新数据
            if (result1.isSuccess()) {
                // Copies the server's profile into the shared instance before dispatching event 10
                // and showing the success toast.
                Profile.getInstance().updateFrom((Profile) result1.getData());
                Dispatcher.getInstance().dispatch(10);
                ToastUtils.show(R.string.edit_info_success);
            } else {
                ToastUtils.show(result1.getError());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled pick, is ignored.
        if (data == null) return;
        // Codes of 100 and above are explicit request ids. Smaller codes go to getItem and are
        // compared with the logo item (position 9) and the currency item (position 8). Codes 100
        // and 104 reaching this branch do nothing.
        if (requestCode >= 100) {
            if (requestCode == industryRequestCode) {
                Child result = (Child) data.getSerializableExtra("selector_result");
                // The selected child's id is stored as the row value and the row is redrawn before
                // the id is submitted.
                industryItem.put(FormItemEx.Attr.val, result.getValue(Child.ChildField.id) + "");
                showItems(industryItem);
                submitFieldUpdate(result.getValue(Child.ChildField.id), industryRequestCode);
            } else if (requestCode == companyTypeRequestCode) {
                // Company type comes back under "mType" rather than "selector_result", and a
                // missing pick is skipped.
                Cu item = (Cu) data.getSerializableExtra("mType");
                if (item != null) {
                    companyTypeItem.put(FormItemEx.Attr.val, item.getValue(Cu.ConfigField.id) + "");
                    showItems(companyTypeItem);
                    submitFieldUpdate(item.getValue(Cu.ConfigField.id), companyTypeRequestCode);
                }
            }
        } else {
            FormItem item = getItem(requestCode);
            if (item.equals(logoItem)) {
                ArrayList<String> result = data.getStringArrayListExtra("images");
                // Only the first chosen image is uploaded; an empty list shows a failure toast
                // instead.
                if (!result.isEmpty() && result.size() > 0) {
                    logoPath = result.get(0);
                    showLoadingDialog();
                    imageUploader.uploadOne(logoPath, new DataImageUploader.DataUploadCallback() {
                        @Override
                        public void onError(String error) {
                            // Upload errors go to the activity's onError under the logo request
                            // id, and the progress dialog is hidden.
                            NewCoBusinessInformationActivity.this.onError(logoRequestCode, new NetException(error));
                            hideLoadingDialog();
                        }

                        @Override
                        public void onAllUploaded(String[] result, String message) {
                            hideLoadingDialog();
                            // The first uploaded address becomes the logo_url value in the profile
                            // update.
                            submitFieldUpdate(result[0], logoRequestCode);
                        }
                    });
                } else {
                    showToast(R.string.toast_pick_photo_failed);
                }
            } else if (item.equals(currencyItem)) {
                // The currency screen returns the id under "data". The row text is not changed
                // here; only the update request is sent.
                String currencyId = data.getStringExtra("data"); // 币种 id
                submitFieldUpdate(currencyId, currencyRequestCode);
            }
        }
    }

    /**
     * Builds every row in display order from profile. Each value passed to resolveValueState here
     * can turn off certification, even where the returned state is dropped (logo, currency,
     * phone). The interested-countries row uses a fixed state 2, so it is never checked.
     */
    private void addFormItems() {
        nameItem = addFormItem(createFormItem(72)
                .setTitle(R.string.tip)
                .setDescription(R.string.verify_step_info)
                .setEditable(false));
        addFormItem(createFormItem(21)
                .setTitle(R.string.utou_role)
                .setDescription(R.string.role_vip));
        addFormItem(createFormItem(10));

        String name = FormatUtils.getProfileDisplayName(profile);
        Intent intent = new Intent(this, UserInfoEditActivity.class);
        intent.putExtra("title", getString(R.string.me_setting) + getString(R.string.corporate_name));
        intent.putExtra("tipContent", getString(R.string.corporate_name));
        // The edit key is "name" when isEnglish is true and "name_en" otherwise.
        intent.putExtra("editKey", (isEnglish ? "name" : "name_en"));
        intent.putExtra("mContent", name);
        nameItem = addFormItem(createFormItem(21)
                .setTitle(R.string.corporate_name)
                .setValueState(resolveValueState(name))
                .setIntent(intent)
                .setEditable(true));

        String logo = profile.getValue(Profile.ProfileProperty.logo_url);
        resolveValueState(logo);
        logoItem = addFormItem(createFormItem(0)
                .setTitle(R.string.corporate_logo)
                .data(logo)
                .setPosition(9)
                .value(1)
                .setEditable(true));

        String profileText = profile.getValue(Profile.ProfileProperty.user_profile);
        Intent introIntent = new Intent(this, UserInfoEditActivity.class);
        introIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.corporate_profile));
        introIntent.putExtra("tipContent", getString(R.string.corporate_profile));
        introIntent.putExtra("editKey", "user_profile");
        introIntent.putExtra("lines", true);
        introIntent.putExtra("mContent", profileText);
        addFormItem(createFormItem(21)
                .setTitle(R.string.corporate_profile)
                .setIntent(introIntent)
                .setValueState(resolveValueState(profileText))
                .setEditable(true));

        String investType = profile.getValue(Profile.ProfileProperty.investtype);
        Intent intTypeIntent = new Intent(this, UserInvestTypeEditActivity.class);
        intTypeIntent.putExtra("data", investType);
        addFormItem(createFormItem(21)
                .setTitle(R.string.investment_type)
                .setValueState(resolveValueState(investType))
                .setIntent(intTypeIntent)
                .setEditable(true));

        String currencyId = profile.getValue(Profile.ProfileProperty.currency);
        String currencyDesc = GlConfig.getInstance().getCurrencyName(currencyId);
        resolveValueState(currencyId);
        currencyItem = addFormItem(createFormItem(31)
                .setTitle(R.string.coin_type)
                .setPosition(8)
                .setEditable(true)
                .setValue(currencyDesc)
                .setIntent(new Intent(this, CurrencyActivity.class).putExtra("data", Profile.getInstance().getCurrency())));

        addFormItem(createFormItem(10));

        Intent ownershipIntent = new Intent(this, EditCompanyTypeDialogActivity.class);
        // The code 103 travels as an extra. onActivityResult handles 103 by reading the "mType"
        // extra.
        ownershipIntent.putExtra("startActivityForResult", companyTypeRequestCode);
        String mCompanyTypeId = profile.getValue(Profile.ProfileProperty.company_type);
        String mCompanyTypeName = GlConfig.getInstance().getCompanyTypeName(mCompanyTypeId);
        companyTypeItem = addFormItem(createFormItem(21)
                .setTitle(R.string.company_type)
                .setEditable(true)
                .setIntent(ownershipIntent)
                .setValueState(resolveValueState(mCompanyTypeName))
                .setPosition(7));

        Intent industryIntent = new Intent(this, SelectableListActivity.class)
                .putExtra("data", GlConfig.getInstance().getIndustryList())
                .putExtra("mode", 0)
                .putExtra("startActivityForResult", industryRequestCode)
                .putExtra("title_id", R.string.industry);
        String mIndustryId = profile.getValue(Profile.ProfileProperty.company_under);
        String mIndustryName = GlConfig.getInstance().getIndustryName(mIndustryId);
        industryItem = addFormItem(createFormItem(21)
                .setTitle(R.string.industry)
                .setIntent(industryIntent)
                .setValueState(resolveValueState(mIndustryName))
                .setEditable(true));

        Intent addressIntent = new Intent(this, AddressEditActivity.class);
        addressIntent.putExtra("type", 2);
        addressIntent.putExtra("showFreeCountry", false);
        String countryId = profile.getValue(Profile.ProfileProperty.country);
        String mCountryName = GlConfig.getInstance().getCountryName(countryId);
        String cityId = profile.getValue(Profile.ProfileProperty.city);
        // The city name is looked up in CityConfig when the country id is the literal "86", and in
        // ContinentConfig otherwise.
        String mCityName = "86".equals(countryId)
                ? CityConfig.getInstance().getName(cityId) : ContinentConfig.getInstance().getName(cityId);
        // Country and city extras are added only when a country is set; the street address is
        // always passed.
        if (!StringUtils.isEmpty(countryId)) {
            addressIntent.putExtra("countryId", countryId);
            addressIntent.putExtra("cityId", cityId);
            addressIntent.putExtra("countryName", mCountryName);
            addressIntent.putExtra("cityName", mCityName);
        }
        addressIntent.putExtra("address", profile.getValue(Profile.ProfileProperty.addr));
        // The address row's state depends on the country id alone, so an empty street with a set
        // country still counts as filled.
        addressItem = addFormItem(createFormItem(21)
                .setTitle(R.string.corporate_address)
                .setValueState(resolveValueState(countryId))
                .setIntent(addressIntent)
                .setEditable(true));

        String email = profile.getValue(Profile.ProfileProperty.company_email);
        Intent emailIntent = new Intent(this, UserInfoEditActivity.class);
        emailIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.email));
        emailIntent.putExtra("tipContent", getString(R.string.email));
        emailIntent.putExtra("editKey", "company_email");
        emailIntent.putExtra("mContent", email);
        addFormItem(createFormItem(21)
                .setTitle(R.string.corporate_email)
                .setIntent(emailIntent)
                .setValueState(resolveValueState(email))
                .setEditable(true));

        String phone = profile.getValue(Profile.ProfileProperty.telephone);
        resolveValueState(phone);
        phoneItem = addFormItem(createFormItem(21)
                .setTitle(R.string.contact_phone)
                .setIntent(new Intent(this, UserInfoEditActivity.class)
                        .putExtra("title", getString(R.string.me_setting) + getString(R.string.phone))
                        .putExtra("tipContent", getString(R.string.phone))
                        .putExtra("editKey", "telephone")
                        .putExtra("mContent", phone))
                .setEditable(true)
                .setValue(phone));

        addFormItem(createFormItem(10));
        String des = profile.getValue(Profile.ProfileProperty.investment_demand);
        Intent desIntent = new Intent(this, UserInfoEditActivity.class);
        desIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.company_business_demand_tv));
        desIntent.putExtra("tipContent", getString(R.string.company_business_demand_tv));
        desIntent.putExtra("editKey", "investment_demand");
        desIntent.putExtra("lines", true);
        desIntent.putExtra("mContent", des);
        demandItem = addFormItem(createFormItem(21)
                .setTitle(R.string.company_business_demand_tv)
                .setIntent(desIntent)
                .setEditable(true)
                .setValueState(resolveValueState(des)));

        String sService = profile.getValue(Profile.ProfileProperty.like_sev);
        Intent likeService = new Intent(this, CoServiceScopeEditActivity.class);
        likeService.putExtra("sTypeStr", sService);
        likeService.putExtra("mProfile", profile);
        addFormItem(createFormItem(21)
                .setTitle(R.string.interested_services)
                .setValueState(resolveValueState(sService))
                .setIntent(likeService)
                .setEditable(true));

        // This must run before the lists are put into the intent, because it replaces childList
        // and groupList with new instances.
        buildSelectableLists();
        Intent countriesIntent = new Intent(this, VipDisplayActivity.class);
        countriesIntent.putExtra("data", childList);
        countriesIntent.putExtra("selectable_selected", groupList);
        addFormItem(createFormItem(21)
                .setTitle(R.string.interested_countries)
                .setValueState(2)
                .setIntent(countriesIntent)
                .setEditable(true));

        addFormItem(createFormItem(10));
        String mWebUrl = profile.getValue(Profile.ProfileProperty.website);
        Intent webIntent = new Intent(this, UserInfoEditActivity.class);
        webIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.official_website));
        webIntent.putExtra("tipContent", getString(R.string.official_website));
        webIntent.putExtra("editKey", "website");
        webIntent.putExtra("lines", true);
        webIntent.putExtra("mContent", mWebUrl);
        websiteItem = addFormItem(createFormItem(21)
                .setTitle(R.string.official_website)
                .setIntent(webIntent)
                .setValueState(resolveValueState(mWebUrl))
                .setEditable(true));
        addFormItem(createFormItem(73).setDescription(R.string.verify_step_tip).setEditable(false));
    }

    /**
     * 申请权限
     */
    private void showPermissionDialog(final ArrayList<String> list) {
        // Any dialog still open is dismissed before a new one replaces it, so at most one is
        // referenced.
        if (null != permissionDialog)
            permissionDialog.dismiss();

        permissionDialog = new InfoCardView(this);
        permissionDialog.setCancelable(false);
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        permissionDialog.bindData(getString(R.string.remind), getString(R.string.profile_request_permission_hint), getString(R.string.cancel), getString(R.string.confirm),
                new InfoCardView.ActionListener() {
                    @Override
                    public void onLeftClick() {
                        // Both buttons dismiss the dialog and clear the field, so a later call
                        // starts fresh. Only the confirm button asks the system for the
                        // permissions.
                        NewCoBusinessInformationActivity.this.permissionDialog.dismiss();
                        NewCoBusinessInformationActivity.this.permissionDialog = null;
                    }

                    @Override
                    public void onRightClick() {
                        NewCoBusinessInformationActivity.this.permissionDialog.dismiss();
                        NewCoBusinessInformationActivity.this.permissionDialog = null;
                        PermissionUtil.requestPermissions(NewCoBusinessInformationActivity.this, list);
                    }
                });
        permissionDialog.show();
    }

    @Override
    public void flushPendingItems() {
        super.flushPendingItems();
        // Rows are added first, and then the permission check may open its dialog.
        addFormItems();
        //申请权限
        requestPermissions();
    }

    /**
     * Returns 1 for a null or empty value and 2 otherwise. The empty case also clears
     * countryEditable for the rest of this instance. For example, an empty email gives state 1,
     * and later clicks on position 20 send nothing until recreate() builds a new activity.
     */
    public int resolveValueState(String value) {
        int state = 2;
        if (TextUtils.isEmpty(value)) {
            state = 1;
            countryEditable = false;
        }
        return state;
    }

}
