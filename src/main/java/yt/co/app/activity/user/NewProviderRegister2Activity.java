/*
 * Runs the second registration step for a provider: an avatar form item plus company type,
 * country, address and service scope fields. Company type, country and service types are picked in
 * other activities and come back through onActivityResult, which stores their ids. The address is
 * read from its field on submit. Submitting checks four values in order, uploads the chosen logo
 * if there is one, then sends a step-2 register request. A successful reply updates the shared
 * Profile and opens NewMainActivity. Skip leaves without submitting.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;

import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.prefs.UserPrefs;
import lib.ut.util.DataImageUploader;
import lib.ys.form.FormItemEx;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import yt.co.app.activity.NewMainActivity;
import yt.co.app.activity.me.CoServiceScopeEditActivity;
import yt.co.app.activity.me.EditCompanyTypeDialogActivity;

public class NewProviderRegister2Activity extends BaseFormActivity {

    private String address;
    private String countryId;
    private String serviceTypeIds;
    /**
     * Starts as "0", which the submit check treats as not chosen. It is also passed to the company
     * type picker through Integer.valueOf, so it has to stay numeric.
     */
    private String companyTypeId = "0";
    /**
     * Read from the userType extra in setViews, defaulting to 100. It is sent to the server as a
     * string.
     */
    private int userType = 100;
    private TextView companyTypeText;
    private TextView countryText;
    private TextView companyNameText;
    private TextView serviceText;
    private EditText addressEdit;

    @Override
    protected View getBottomView() {
        return inflateView(R.layout.layout_register_step_two_provider);
    }

    @Override
    public View getHeaderView() {
        return inflateView(R.layout.layout_reg_common_header);
    }

    /**
     * Event 5 closes this screen; all other events are ignored.
     */
    @Override
    public void handle(int requestCode, Object data) {
        if (requestCode == 5) {
            finish();
        }
    }

    @Override
    protected void initForm() {
        // related(9) sets the tag that onClick later looks up with getItemByTag(9) to read the
        // chosen images.
        addFormItemAtEnd(createFormItem(74)
                .nameRes(R.string.avatar)//设置标题
                .drawableRes(R.mipmap.ic_take_pic_def_new)//设置图片
                .related(9)
                .enable(true)
        );
    }

    @Override
    public void findViews() {
        super.findViews();
        companyTypeText = findView(R.id.project_company_type_id);
        countryText = findView(R.id.project_country_id);
        companyNameText = findView(R.id.register_company_name);
        serviceText = findView(R.id.project_service_id);
        addressEdit = findView(R.id.reg_company_address);
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void setViews() {
        super.setViews();
        userType = getIntent().getIntExtra("userType", 100);
        companyNameText.setText(getIntent().getStringExtra("real_name"));
        setClickListener(R.id.edit_footer_skip_tv);
        setClickListener(R.id.aic_content_footer_tv);
        setClickListener(R.id.btn_footer_tv);
        setClickListener(R.id.reg_company_type);
        setClickListener(R.id.reg_tv_btn_contact_us);
        setClickListener(R.id.reg_province_info);
        setClickListener(R.id.reg_country_info);
        setClickListener(R.id.reg_service_type);
        setClickListener(R.id.reg_next_tv_btn);
    }

    /**
     * Request codes for the picker activities; onActivityResult matches results against them.
     */
    private static final int companyTypeRequestCode = 102;
    private static final int countryRequestCode = 103;
    private static final int provinceRequestCode = 104;
    private static final int serviceTypeRequestCode = 105;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early and leaves the earlier choice untouched.
        if (resultCode != RESULT_OK) return;
        if (requestCode == companyTypeRequestCode) {
            Cu configItem = (Cu) data.getSerializableExtra("mType");
            // A missing mType extra keeps the company type chosen before.
            if (configItem != null) {
                companyTypeId = configItem.getString(Cu.ConfigField.id);
                companyTypeText.setText(configItem.getString(Cu.ConfigField.name));
            }
        } else if (requestCode == countryRequestCode) {
            Child country = (Child) data.getSerializableExtra("selector_result");
            String name = country.getString(Child.ChildField.name);
            countryId = country.getString(Child.ChildField.id);
            countryText.setText(name);
        } else if (requestCode == serviceTypeRequestCode) {
            // serviceTypeIds is a comma-separated id list, and the label shows only how many ids
            // it holds. For example, "3,7,9" splits into 3 parts and shows "3". A null or empty
            // value shows "0".
            serviceTypeIds = data.getStringExtra("serviceTypeIds");
            int length = 0;
            if (!StringUtils.isEmpty(serviceTypeIds)) {
                length = serviceTypeIds.split(",").length;
            }
            serviceText.setText(length + "");
        }
    }

    @Override
    public void onClick(View v) {
        // Any id not matched below, such as reg_next_tv_btn or btn_footer_tv, falls through to the
        // final else and submits the form.
        int id = v.getId();
        if (id == R.id.reg_company_type) {
            Intent intent = new Intent(this, EditCompanyTypeDialogActivity.class);
            intent.putExtra("startActivityForResult", companyTypeRequestCode);
            intent.putExtra("cuId", Integer.valueOf(companyTypeId));
            startActivityForResult(intent, companyTypeRequestCode);
        } else if (id == R.id.reg_tv_btn_contact_us) {

        } else if (id == R.id.reg_province_info) {
            startActivityForResult(SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, R.string.title_city_select), provinceRequestCode);
        } else if (id == R.id.reg_country_info) {
            selectCountry();
        } else if (id == R.id.reg_service_type) {
            Intent intent1 = new Intent(this, CoServiceScopeEditActivity.class);
            intent1.putExtra("editType", 1);
            intent1.putExtra("sTypeStr", serviceTypeIds);
            startActivityForResult(intent1, serviceTypeRequestCode);
        } else if (id == R.id.aic_content_footer_tv) {
            startActivity(ContactUsActivity.class);
        } else if (id == R.id.edit_footer_skip_tv) {
            // When isIgnoreStep3 is true, Register3Activity opens; otherwise NewMainActivity does.
            // In both cases setIgnoreStep(2) is recorded, and this screen stays open.
            if (UserPrefs.getInstance().isIgnoreStep3()) {
                startActivity(Register3Activity.class);
            } else {
                startActivity(NewMainActivity.class);
            }
            UserPrefs.getInstance().setIgnoreStep(2);
        } else {
            // The checks run in this order and stop at the first missing value with its toast, so
            // each tap shows at most one message.
            if (StringUtils.isEmpty(companyTypeId) || "0".equals(companyTypeId)) {
                ToastUtils.show(R.string.empty_company_type_content);
                return;
            }
            if (StringUtils.isEmpty(countryId)) {
                ToastUtils.show(R.string.empty_country_content_provider);
                return;
            }
            address = addressEdit.getText().toString();
            if (StringUtils.isEmpty(address)) {
                ToastUtils.show(R.string.empty_address_content);
                return;
            }
            if (StringUtils.isEmpty(serviceTypeIds)) {
                ToastUtils.show(R.string.empty_service_scope_content);
                return;
            }
            // refresh(0) starts before any upload. stopRefresh runs only in handleResponse on a
            // successful reply.
            refresh(0);
            final FormItem item = getItemByTag(9);
            ArrayList<String> data = (ArrayList<String>) item.getObject(FormItemEx.Attr.data);
            if (data != null && data.size() > 0) {
                // upload the picked logo first, then submit with its uploaded path
                bindMultiSelector(data, new DataImageUploader.DataUploadCallback() {
                    @Override
                    public void onError(String msg) {
                        NewProviderRegister2Activity.this.onError(0, new NetException(msg));
                    }

                    @Override
                    public void onAllUploaded(String[] imgFileArray, String s) {
                        // Only the first uploaded path is sent as the logo.
                        submitRegistration(imgFileArray[0], address, countryId, "" + userType, companyTypeId, serviceTypeIds);
                    }
                });
            } else {
                // With no image picked, the logo is sent as an empty string.
                submitRegistration("", address, countryId, "" + userType, companyTypeId, serviceTypeIds);
            }
        }
    }

    /**
     * Sends a step-2 register request under code 0. parseResponse reads every reply as a profile
     * result, whatever its code.
     */
    private void submitRegistration(String logoUrl, String companyAddress, String country, String userType, String companyTypeId, String serviceTypeIds) {
        execRequest(0, ApiRequests.RegisterStepBuilder.create()
                .setLogoUrl(logoUrl)
                .setAddr(companyAddress)
                .setLikeCountry(country)
                .setUserType(userType)
                .setServiceTypeIds(serviceTypeIds)
                .setCompanyType(companyTypeId)
                .setStep(2)
                .build()
        );
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return ResponseParser.parseProfile(response.getMessage());
    }

    /**
     * On success, the shared Profile is updated from the reply, the main screen opens,
     * KStepIgnore_2 is set to false and this screen finishes. A failure goes to onError.
     */
    @Override
    public void handleResponse(int requestCode, Object data) {
        ApiListResult<Profile> result = (ApiListResult<Profile>) data;
        if (result.isSuccess()) {
            stopRefresh();
            Profile profile = result.getData();
            Profile.getInstance().updateFrom(profile);
            startActivity(NewMainActivity.class);
            UserPrefs.getInstance().put("KStepIgnore_2", Boolean.FALSE);
            finish();
        } else {
            onError(requestCode, new NetException(result.getError()));
        }
    }

    private void selectCountry() {
        // The country list is cloned so the picker receives its own shallow copy instead of the
        // config's shared list.
        ArrayList<Child> itemList = (ArrayList<Child>) GlConfig.getInstance().getCountryList().clone();
        Intent intent = new Intent(this, SelectableListActivity.class)
                .putExtra("data", itemList)
                .putExtra("mode", 0)
                .putExtra("isShowRight", true)
                .putExtra("title_id", R.string.target_area);
        // optType is added after the chained extras, and the result comes back under
        // countryRequestCode.
        intent.putExtra("optType", 1);
        startActivityForResult(intent, countryRequestCode);
    }

}
