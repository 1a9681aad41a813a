/*
 * Shows a park's profile details as a form in which each row opens an editor, an image picker or a
 * chooser, and a final button requests certification. initState picks the profile passed in the
 * intent, or else the shared one. flushPendingItems builds the rows from that profile's
 * park_detail and then asks for camera and storage permissions. A picked logo is uploaded and then
 * saved as a single key/value update. A successful update refreshes the shared profile and sends
 * event 10, and handle answers event 10 by recreating the screen. While the rows are built, any
 * empty value clears editable, and editable gates the certification request.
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
import lib.ut.model.Park;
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
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import yt.co.app.activity.ParkTypeModifyActivity;

public class NewParkBusinessInformationActivity extends BaseFormActivity {

    /**
     * Label inside the certification row. buildItems sets it from the park state, and onSuccess
     * updates it after a certification request succeeds.
     */
    TextView authButtonText;

    FormItem nameItem;
    FormItem logoItem;
    FormItem categoryItem;
    FormItem telItem;
    FormItem addressItem;
    FormItem certificationItem;
    FormItem companiesItem;

    FormItem childItem;

    /**
     * Source of every value on the screen: either the "Profile" intent extra or the shared
     * instance (see initState).
     */
    private Profile profile;

    /**
     * Chooses which name key the name editor writes: "name" when true, "name_en" otherwise.
     */
    private boolean isChinese;

    private DataImageUploader imageUploader;
    private String picturePath;

    /**
     * Starts true and is only ever set to false, by getStyleForValue. After buildItems it is true
     * only if every value checked there was non-empty. A recreate builds a fresh activity, so the
     * flag starts true again.
     */
    private boolean editable = true;

    /**
     * Holds the one permission dialog that may be open. It is set back to null when either of its
     * buttons is clicked.
     */
    private InfoCardView permissionDialog = null;

    /**
     * These codes do two jobs. They choose the field key in submitFieldValue, and they are the
     * request codes given to executeRequest. Code 101, used inline, marks the certification
     * request.
     */
    private int logoRequestCode = 100;  //园区logo
    private int typeRequestCode = 103;  //园区类别
    private int underRequestCode = 102;

    /**
     * Shows the explanation dialog only when PermissionUtil reports that at least one of the three
     * permissions still needs a request. Otherwise nothing is shown.
     */
    private void checkPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (PermissionUtil.needsPermissionRequest(this, permissions)) {
            showPermissionDialog(permissions);
        }
    }

    private void showPermissionDialog(final ArrayList<String> permissions) {
        // Dismisses any earlier dialog first so that two never stack. The new dialog is not
        // cancelable, so the user has to pick one of its buttons.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = new InfoCardView(this);
        permissionDialog.setCancelable(false);
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        permissionDialog.bindData(
                getString(R.string.remind),
                getString(R.string.profile_request_permission_hint),
                getString(R.string.cancel),
                getString(R.string.confirm),
                new InfoCardView.ActionListener() {
                    @Override
                    public void onLeftClick() {
                        permissionDialog.dismiss();
                        // Clearing the reference lets the next showPermissionDialog skip the
                        // dismiss step.
                        permissionDialog = null;
                    }

                    @Override
                    public void onRightClick() {
                        permissionDialog.dismiss();
                        permissionDialog = null;
                        // The system permission request is made only after the dialog has closed.
                        PermissionUtil.requestPermissions(NewParkBusinessInformationActivity.this, permissions);
                    }
                }
        );
        permissionDialog.show();
    }

    /**
     * Maps the request code to the profile field being updated: 100 to logo_url, 103 to
     * company_type and 102 to company_under. The value is then sent as a one-entry list through
     * updateUser. refresh(0) starts the indicator that onSuccess stops.
     */
    private void submitFieldValue(String param, int requestCode) {
        refresh(0);

        KeyValue keyValue = new KeyValue();
        if (requestCode == logoRequestCode) {
            keyValue.setKey("logo_url");
        } else if (requestCode == typeRequestCode) {
            keyValue.setKey("company_type");
        } else if (requestCode == underRequestCode) {
            keyValue.setKey("company_under");
        }
        keyValue.setValue(param);

        List<KeyValue> keyValues = new ArrayList<>();
        keyValues.add(keyValue);

        // The same code comes back to parseResponse and onSuccess. Any code other than 101 is
        // parsed as a profile and handled as a field update.
        executeRequest(requestCode, ApiRequests.updateUser(keyValues));
    }

    @Override
    protected void initForm() {
    }

    @Override
    public void flushPendingItems() {
        // The base flush runs first. The rows are added next, and the permission check comes last,
        // so its dialog appears over a built form.
        super.flushPendingItems();

        buildItems();

        checkPermissions();
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // 101 is the certification request and is parsed into CustomEVal. Every other request code
        // is parsed as a profile.
        if (requestCode == 101) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        return ResponseParser.parseProfile(response.getMessage());
    }

    private void buildItems() {
        // The profile must carry park_detail, because its fields are read straight away with no
        // null check.
        Park park = (Park) profile.getObject(Profile.ProfileProperty.park_detail);

        // 1. 认证提示
        nameItem = addFormItem(createFormItem(72)
                .name(R.string.tip)
                .text(R.string.verify_step_info)
                .enable(false));
        // 2. 提示,角色
        addFormItem(createFormItem(21)
                .name(R.string.utou_role)
                .text(R.string.role_park));//角色

        addFormItem(createFormItem(10));

        // 3. 园区名称
        String name = FormatUtils.getParkDisplayName(park);
        // Each text editor intent follows one pattern: title is the settings label plus the field
        // label, tipContent is the field label, editKey names the profile field to write, and
        // mContent pre-fills the current value. "lines" is sent only for multi-line fields.
        Intent nameIntent = new Intent(this, UserInfoEditActivity.class);
        nameIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.park_name));
        nameIntent.putExtra("tipContent", getString(R.string.park_name));
        nameIntent.putExtra("editKey", isChinese ? "name" : "name_en");
        nameIntent.putExtra("mContent", name);
        // The style comes from getStyleForValue: 1 for an empty value and 2 otherwise. The same
        // call can also clear editable.
        nameItem = addFormItem(createFormItem(21)
                .name(R.string.park_name)
                .style(getStyleForValue(name))
                .intent(nameIntent)
                .enable(true));

        // 4. 园区logo
        String logo = park.getString(Park.ParkProperty.logo_url);
        // Called only for its effect on editable, because the logo row uses the fixed style 3.
        getStyleForValue(logo);
        // Seeded with the current logo URL and limited to one image. The picker result comes back
        // in onActivityResult with a code below 100 that resolves to this row.
        logoItem = addFormItem(createFormItem(0)
                .name(R.string.park_logo)
                .data(logo)
                .id(9)
                .style(3)
                .limit(1)
                .enable(true));

        // 5. 园区服务方向
        String service = park.getString(Park.ParkProperty.service_types);

        Intent serviceIntent = new Intent(this, UserInfoEditActivity.class);
        serviceIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.service_direction));
        serviceIntent.putExtra("tipContent", getString(R.string.service_direction));
        serviceIntent.putExtra("editKey", "service_types");
        serviceIntent.putExtra("lines", true);
        serviceIntent.putExtra("mContent", service);
        addFormItem(createFormItem(21)
                .name(R.string.service_direction)
                .intent(serviceIntent)
                .style(getStyleForValue(service))
                .enable(true));

        // 6. 园区类别
        String type = park.getString(Park.ParkProperty.type);
        // Finds the display name of the park's type id in the park_type config list. Every entry
        // is checked, so if ids repeat, the last match wins. When nothing matches, typeName stays
        // "", which makes the row style 1 and clears editable.
        List<Cu> configList = (List<Cu>) GlConfig.getInstance().getList(GlConfig.ConfigKey.park_type);
        String typeName = "";
        for (Cu item : configList) {
            if (item.getString(Cu.ConfigField.id).equals(type)) {
                typeName = item.getString(Cu.ConfigField.type);
            }
        }
        // Opened with no extras.
        Intent categoryIntent = new Intent(this, ParkTypeModifyActivity.class);
        addFormItem(createFormItem(21)
                .name(R.string.park_type)
                .intent(categoryIntent)
                .style(getStyleForValue(typeName))
                .enable(true));

        // 7. 园区简介
        String experience = park.getString(Park.ParkProperty.intro);

        Intent experienceIntent = new Intent(this, UserInfoEditActivity.class);
        experienceIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.park_introduction));
        experienceIntent.putExtra("tipContent", getString(R.string.park_introduction));
        experienceIntent.putExtra("editKey", "intro");
        experienceIntent.putExtra("lines", true);
        experienceIntent.putExtra("mContent", experience);
        addFormItem(createFormItem(21)
                .name(R.string.park_introduction)
                .intent(experienceIntent)
                .style(getStyleForValue(experience))
                .enable(true));

        // 8. 园区优势
        String advantage = park.getString(Park.ParkProperty.park_advantage);

        Intent advantageIntent = new Intent(this, UserInfoEditActivity.class);
        advantageIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.park_advantage));
        advantageIntent.putExtra("tipContent", getString(R.string.park_advantage));
        advantageIntent.putExtra("editKey", "park_advantage");
        advantageIntent.putExtra("mContent", advantage);
        advantageIntent.putExtra("lines", true);
        addFormItem(createFormItem(21)
                .name(R.string.park_advantage)
                .intent(advantageIntent)
                .style(getStyleForValue(advantage))
                .enable(true));

        addFormItem(createFormItem(10));

        // 9. 相关政策
        String policy = park.getString(Park.ParkProperty.laws_and_regulations);

        Intent policyIntent = new Intent(this, UserInfoEditActivity.class);
        policyIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.related_policies));
        policyIntent.putExtra("tipContent", getString(R.string.related_policies));
        policyIntent.putExtra("editKey", "laws_and_regulations");
        policyIntent.putExtra("lines", true);
        policyIntent.putExtra("mContent", policy);
        addFormItem(createFormItem(21)
                .name(R.string.related_policies)
                .intent(policyIntent)
                .style(getStyleForValue(policy))
                .enable(true));

        // 10. 入驻费用
        String content = park.getString(Park.ParkProperty.business_cost);
        Intent contentIntent = new Intent(this, UserInfoEditActivity.class);
        contentIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.business_cost));
        contentIntent.putExtra("tipContent", getString(R.string.business_cost));
        contentIntent.putExtra("editKey", "business_cost");
        contentIntent.putExtra("lines", true);
        contentIntent.putExtra("mContent", content);
        addFormItem(createFormItem(21)
                .name(R.string.business_cost)
                .intent(contentIntent)
                .style(getStyleForValue(content))
                .enable(true));

        // 11. 资质证书
        Intent credentialsIntent = new Intent(this, NewCredentialsActivity.class);
        // Passes edit_flag 1. The row's style depends on the profile's reg_url_json, not on a park
        // field.
        credentialsIntent.putExtra("edit_flag", 1);
        String certificate = profile.getString(Profile.ProfileProperty.reg_url_json);
        addFormItem(createFormItem(21)
                .name(R.string.certification_information)
                .style(getStyleForValue(certificate))
                .intent(credentialsIntent)
                .enable(true));

        // 12. 入驻企业图片
        String companiesImage = park.getString(Park.ParkProperty.list_of_companies);
        // This row opens ParkNumberEditActivity, which edits this image together with the company
        // count.
        int companiesStyle = getStyleForValue(companiesImage);
        companiesItem = addFormItem(createFormItem(21)
                .name(R.string.companies)
                .style(companiesStyle)
                .intent(new Intent(this, ParkNumberEditActivity.class))
                .enable(true));

        // 13. 园区地址
        Intent addressIntent = new Intent(this, AddressEditActivity.class);
        addressIntent.putExtra("type", 2);
        addressIntent.putExtra("showFreeCountry", false);

        String countryId = park.getString(Park.ParkProperty.country_id);
        String countryName = GlConfig.getInstance().getCountryName(countryId);

        String cityId = park.getString(Park.ParkProperty.city_id);
        String cityName;
        // A country id of "86" looks the city name up in CityConfig. Any other id, including an
        // empty one, uses ContinentConfig.
        if ("86".equals(countryId)) {
            cityName = CityConfig.getInstance().getName(cityId);
        } else {
            cityName = ContinentConfig.getInstance().getName(cityId);
        }
        // The location extras are added only when a country id exists. The street address is
        // always passed, even when it is null.
        if (!StringUtils.isEmpty(countryId)) {
            addressIntent.putExtra("countryId", countryId);
            addressIntent.putExtra("cityId", cityId);
            addressIntent.putExtra("countryName", countryName);
            addressIntent.putExtra("cityName", cityName);
        }

        String address = park.getString(Park.ParkProperty.address);
        addressIntent.putExtra("address", address);
        // The style depends only on cityId, so a park with a street address but no city still
        // counts as empty.
        addressItem = addFormItem(createFormItem(21)
                .name(R.string.park_address)
                .style(getStyleForValue(cityId))
                .intent(addressIntent)
                .enable(true));

        // 14. 电子邮箱
        String mail = park.getString(Park.ParkProperty.email);

        Intent mailIntent = new Intent(this, UserInfoEditActivity.class);
        mailIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.email));
        mailIntent.putExtra("tipContent", getString(R.string.email));
        mailIntent.putExtra("editKey", "email");
        mailIntent.putExtra("mContent", mail);
        addFormItem(createFormItem(21)
                .name(R.string.park_email)
                .intent(mailIntent)
                .style(getStyleForValue(mail))
                .enable(true));

        // 15. 电话
        String tel = park.getString(Park.ParkProperty.telephone);
        // Called for its effect on editable. The phone row sets no style and shows the number
        // through val instead.
        getStyleForValue(tel);

        Intent telIntent = new Intent(this, UserInfoEditActivity.class);
        telIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.phone));
        telIntent.putExtra("tipContent", getString(R.string.phone));
        telIntent.putExtra("editKey", "telephone");
        telIntent.putExtra("mContent", tel);
        telItem = addFormItem(createFormItem(21)
                .name(R.string.park_tel)
                .intent(telIntent)
                .enable(true)
                .val(tel));

        addFormItem(createFormItem(10));

        // 16. 自己的网站
        String website = park.getString(Park.ParkProperty.website);

        Intent siteIntent = new Intent(this, UserInfoEditActivity.class);
        // The website editor uses the introduction strings for its title and hint.
        siteIntent.putExtra("title", getString(R.string.me_setting) + getString(R.string.introduction));
        siteIntent.putExtra("tipContent", getString(R.string.introduction));
        siteIntent.putExtra("editKey", "website");
        siteIntent.putExtra("lines", true);
        siteIntent.putExtra("mContent", website);
        addFormItem(createFormItem(21)
                .name(R.string.official_website)
                .intent(siteIntent)
                .style(getStyleForValue(website))
                .enable(true));

        // 17. 认证
        certificationItem = addFormItem(createFormItem(71)
                .text(R.string.apply_for_certification)
                .enable(true));

        // The certification row has to be added before its holder can give back the cached
        // button_text view.
        ConfigHolder holder = certificationItem.getHolder();
        authButtonText = (TextView) holder.findCachedView(R.id.button_text);
        // State 1 shows success and disables the label. State 0 shows the apply text and, when
        // some field is empty, swaps the background. State 10 shows the in-progress text and
        // disables the label. Any other state leaves the row's initial text.
        int state = park.getInt(Park.ParkProperty.state);
        if (state == 1) {
            authButtonText.setText(R.string.authentication_success);
            authButtonText.setEnabled(false);
        } else if (state == 0) {
            authButtonText.setText(R.string.apply_for_certification);
            if (!editable) {
                authButtonText.setBackgroundResource(R.drawable.btn_selector_bg);
            }
        } else if (state == 10) {
            authButtonText.setText(R.string.certificating);
            authButtonText.setEnabled(false);
        }
    }

    @Override
    public void initNavBar() {
        getTitleBar().setTitle(R.string.park_info);
        setBackClick();
    }

    @Override
    public void onItemClicked(View view, int id) {
        // Every click is logged; id 19 is the only one acted on.
        Log.e("ParkInfo", "onFormViewClick position 18 " + id);
        if (id == 19) {  //请求认证
            // Sends certification request 101 for the profile's uid, but only while editable is
            // true. Otherwise the click does nothing.
            if (editable) {
                executeRequest(101, ApiRequests.applyForCertification(profile.getUid()));
            }
        }
    }

    @Override
    public void initState() {
        super.initState();

        // After a successful update this extra is removed (see onSuccess), so the recreated screen
        // falls back to the refreshed shared profile.
        profile = (Profile) getIntent().getSerializableExtra("Profile");
        if (profile == null) {
            profile = Profile.getInstance();
        }

        isChinese = ConfigPrefs.getInstance().isChineseLanguage();

        imageUploader = new DataImageUploader();
    }

    @Override
    public void handle(final int event, Object data) {
        // Event 10 rebuilds the whole screen, which rereads the profile and rechecks every field.
        if (event == 10) {
            recreate();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);

        // Ends the indicator that refresh(0) started before the request.
        stopRefresh();

        // On success, the label switches to the in-progress text with a yellow background, and the
        // local profile's state is set to 10.
        if (requestCode == 101) {
            AbstractSingleResponse resp = (ApiListResult) result;
            if (resp.isSucceed()) {
                authButtonText.setText(R.string.certificating);
                ToastUtils.show(R.string.apply_authentication_success);
                authButtonText.setBackgroundResource(R.drawable.btn_selector_yellow);
                profile.put(Profile.ProfileProperty.state, 10);
            } else {
                ToastUtils.showText(resp.getError());
            }
        } else {
            AbstractSingleResponse resp = (ApiListResult) result;
            if (resp.isSucceed()) {
                Profile updated = (Profile) resp.getData();
                // Merges the returned profile into the shared instance. Removing the intent extra
                // makes the recreate triggered by event 10 read that instance rather than the
                // stale one that was passed in.
                Profile.getInstance().updateFrom(updated);
                getIntent().removeExtra("Profile");
                Dispatcher.getInstance().sendEvent(10);
                ToastUtils.show(R.string.edit_info_success);
            } else {
                ToastUtils.showText(resp.getError());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example after the user backs out, changes nothing.
        if (data == null) {
            return;
        }
        // Codes below 100 are form item ids, and only the logo row is handled among them. Codes
        // 102 and 103 carry chooser results.
        if (requestCode < 100) {
            FormItem item = getItem(requestCode);
            if (item.equals(logoItem)) {
                ArrayList<String> pathList = data.getStringArrayListExtra("images");
                // An empty image list shows a failure toast, and nothing is uploaded.
                if (pathList.isEmpty() || pathList.size() <= 0) {
                    showToast(R.string.toast_pick_photo_failed);
                    return;
                }
                // Only the first picked image is used, to match the row's limit of 1.
                picturePath = pathList.get(0);
                showLoadingDialog();//显示Loading框
                imageUploader.uploadOne(picturePath, new DataImageUploader.DataUploadCallback() {
                    @Override
                    public void onAllUploaded(String[] remotePaths, String zipFilePath) {
                        hideLoading();
                        // The first remote path is saved as logo_url under code 100.
                        submitFieldValue(remotePaths[0], logoRequestCode);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        NetException exception = new NetException(errorMsg);
                        // Upload failures are reported through the activity's own onError with
                        // code 100, the same way a failed request would be.
                        NewParkBusinessInformationActivity.this.onError(logoRequestCode, exception);
                        hideLoading();
                    }
                });
                return;
            }
        } else if (requestCode == underRequestCode) {
            Child childC = (Child) data.getSerializableExtra("selector_result");
            // The chosen child id is written into the row and shown at once, then saved as
            // company_under.
            childItem.put(FormItemEx.Attr.val, "" + childC.getString(Child.ChildField.id));
            showItems(childItem);
            submitFieldValue(childC.getString(Child.ChildField.id), underRequestCode);
        } else if (requestCode == typeRequestCode) {
            Cu config = (Cu) data.getSerializableExtra("mType");
            // A null type result is ignored, so nothing is saved.
            if (config != null) {
                categoryItem.put(FormItemEx.Attr.val, "" + config.getString(Cu.ConfigField.id));
                showItems(categoryItem);
                submitFieldValue(config.getString(Cu.ConfigField.id), typeRequestCode);
            }
        }
    }

    /**
     * Returns the item style for the value; an empty value also marks the profile as incomplete.
     */
    public int getStyleForValue(String value) {
        // TextUtils.isEmpty treats both null and "" as empty. For example, "" returns 1 and clears
        // editable, while "abc" returns 2. Nothing here sets editable back to true.
        if (TextUtils.isEmpty(value)) {
            editable = false;
            return 1;
        }
        return 2;
    }

}
