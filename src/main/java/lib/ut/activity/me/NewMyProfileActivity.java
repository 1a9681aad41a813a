/*
 * Builds an editable profile form from the shared Profile singleton and sends single-field updates
 * to the server. initForm adds rows in a fixed order: header image, an optional user-name row,
 * account, mobile, email, password, an optional main-mobile notice, name, company and address.
 * Rows open editing activities. onActivityResult handles a company pick or a new header image by
 * calling updateProfileField, which sends one key/value pair through ApiRequests.updateUser. Every
 * response is parsed as a Profile. onSuccess merges it into the singleton and dispatches action
 * 10, which handle() answers with recreate(), so the form rebuilds from the updated data.
 */
package lib.ut.activity.me;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.net.error.NetException;

import lib.ut.AppResources;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.model.Government;
import lib.ut.model.Park;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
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

import java.util.ArrayList;
import java.util.List;

import app.net.param.KeyValue;
import app.net.request.Request;
import app.net.request.Response;

/***
 * "我的资料"页面
 */
public class NewMyProfileActivity extends BaseFormActivity {

    /**
     * The Profile singleton, assigned in initForm; every row's text and enabled state is read from
     * it.
     */
    private Profile profile;
    /**
     * Created in initTitleBar and used in onActivityResult to upload the chosen header image
     * before its path is saved.
     */
    private DataImageUploader uploader;
    private String selectedImagePath;
    private String extraValue;
    /**
     * Read in initState from the "isReg" extra, which defaults to true when the extra is absent.
     */
    private boolean isReg = false;

    /**
     * Chooses the edit key for the name row: "name" when true, "name_en" otherwise.
     */
    private boolean chineseLanguage;

    /**
     * Recomputed on every initForm: true only when the account and email properties compare equal
     * through FormatUtils.isEqualSafe.
     */
    private boolean accountMatchesEmail = false;

    /**
     * Starts true and is only ever cleared, by companyStatus, when it receives an empty value.
     */
    private boolean companyRequired = true;

    /**
     * Holds at most one permission dialog; a newer one dismisses the previous one, and both
     * buttons reset this to null.
     */
    private InfoCardView permissionDialog = null;

    /**
     * headerRequestCode and companyRequestCode also select the key that updateProfileField sends.
     * companyRequestCode is passed to the group picker and matched again in onActivityResult.
     */
    private int headerRequestCode = 100;
    private int submitRequestCode = 102;
    private int companyRequestCode = 103;

    FormItem headerItem;
    FormItem companyItem;//所属公司
    FormItem nickNameItem;//姓名
    FormItem addressItem;//地址
    FormItem saveItem;//保存
    private FormItem userNameItem;
    FormItem accountItem;
    FormItem mobileItem;//联系电话
    FormItem emailItem;
    FormItem extraItem;



    /**
     * Adds the user-name row, which opens UserInfoEditActivity with title, tip, hint, example, the
     * current user_name value and the "user_name" edit key. The row is enabled only when
     * emailConfirmed is true. initForm calls this with true for user types 100, 200 and 300, so
     * that row appears only for those types.
     */
    private void addUserNameItem(int userType, boolean emailConfirmed){
        //姓名字段
        Intent userNameIntent = new Intent(NewMyProfileActivity.this, UserInfoEditActivity.class);
        userNameIntent.putExtra("title", getString(AppResources.StringIds.n5));
        userNameIntent.putExtra("tipContent", getString(AppResources.StringIds.ln));
        userNameIntent.putExtra("contentHint", getString(AppResources.StringIds.O5));
        userNameIntent.putExtra("contentExample", getString(AppResources.StringIds.o5));
        userNameIntent.putExtra("mContent", profile.getProperty(Profile.ProfileProperty.user_name));
        userNameIntent.putExtra("editKey", "user_name");
        userNameItem = addFormItem(createFormItem(21).nameRes(AppResources.StringIds.s0).text(profile.getProperty(Profile.ProfileProperty.user_name)).requestCode(57).intent(userNameIntent).enable(emailConfirmed));
    }

    /**
     * Checks camera and both storage permissions together. The explanation dialog appears only
     * when PermissionUtil reports that a request is needed. The system request itself is made only
     * from the dialog's right button.
     */
    private void checkPermissions() {
        ArrayList<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (PermissionUtil.needsPermissionRequest(this,permissions)) {
            showPermissionDialog(permissions);
        }
    }
    /**
     * Sends one profile field. The key is derived from requestCode: headerRequestCode sends
     * "header_url" and companyRequestCode sends "company_under"; these are the only two codes its
     * callers pass. The same code comes back to parseResponse and onSuccess, and the loading
     * indicator shown here is hidden in onSuccess.
     */
    private void updateProfileField(String fieldValue, int requestCode){
        showLoading(0);
        List<KeyValue> data = new ArrayList<>();
        KeyValue keyValue = new KeyValue();
        if(requestCode == headerRequestCode){
            keyValue.setKey("header_url");
        }else if(requestCode == companyRequestCode){
            keyValue.setKey("company_under");
        }
        keyValue.setValue(fieldValue);
        data.add(keyValue);
        sendRequest(requestCode, ApiRequests.updateUser(data));
    }

    /**
     * The dialog cannot be cancelled, so it closes only through a button. The left button just
     * closes it. The right button closes it and then asks the system for exactly the permissions
     * passed in.
     */
    private void showPermissionDialog(final ArrayList<String> permissions){
        if(permissionDialog != null){
            permissionDialog.dismiss();
        }
        permissionDialog = new InfoCardView(this);
        permissionDialog.setCancelable(false);
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        permissionDialog.bindData(getString(AppResources.StringIds.af), getString(AppResources.StringIds.vd), getString(AppResources.StringIds.h2), getString(AppResources.StringIds.i3), new InfoCardView.ActionListener() {
            @Override
            public void onLeftClick() {
                permissionDialog.dismiss();
                permissionDialog = null;
            }

            @Override
            public void onRightClick() {
                permissionDialog.dismiss();
                permissionDialog = null;
                PermissionUtil.requestPermissions(NewMyProfileActivity.this,permissions);
            }
        });
        permissionDialog.show();
    }
    /**
     * Every request code, including submitRequestCode, is parsed as a profile response; onSuccess
     * relies on this when it casts to ApiListResult.
     */
    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        switch (requestCode) {
            default:
                return ResponseParser.parseProfile(response.getMessage());
        }
    }

    @Override
    public void onItemClicked(View view, int viewId) {
    }

    @Override
    protected void onItemEvent(View view, int requestCode, Object data) {

    }

    /**
     * Action 10 is the one onSuccess dispatches after a profile change; recreate() reruns initForm
     * against the merged Profile. Action 4 closes the screen; other actions are ignored.
     */
    @Override
    public void handle(int action, Object data) {
        switch (action) {
            case 10:
                recreate();
                break;
            case 4:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * All request codes share this path. On success the returned Profile is merged into the
     * singleton, action 10 is dispatched and a toast is shown. On failure only the server's error
     * is shown.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        hideLoading();
        ApiListResult res = (ApiListResult) result;
        if (res.isSuccess()) {
            Profile profile = (Profile) res.getData();
            Profile.getInstance().updateFrom(profile);
            Dispatcher.getInstance().dispatch(10);
            ToastUtils.show(AppResources.StringIds.i5);
        } else {
            ToastUtils.show(res.getError());
        }
    }

    /**
     * Besides the title bar, this creates uploader, which must exist before a header image result
     * arrives in onActivityResult.
     */
    @Override
    public void initTitleBar() {
        showTitle(AppResources.StringIds.Dl);
        setBackIcon();
        uploader = new DataImageUploader();
    }

    /**
     * The language flag is read once per creation; a language change takes effect on the next
     * creation or recreate().
     */
    @Override
    public void initState() {
        super.initState();
        isReg = getIntent().getBooleanExtra("isReg",true);
        chineseLanguage = ConfigPrefs.getInstance().isChineseLanguage();
    }

    /**
     * The displayed name depends on the user type. For example, 500 formats government_detail, 600
     * formats park_detail and 700 formats ds_detail as a Government. Any other type keeps
     * FormatUtils.getProfileDisplayName.
     */
    @Override
    protected void initForm() {
        profile = Profile.getInstance();
        String headerUrl = profile.getProperty(Profile.ProfileProperty.header_url);
        if(isReg){
            headerUrl = profile.getProperty(Profile.ProfileProperty.header_url);
        }
        int userType = profile.getUserType();
        String userName = FormatUtils.getProfileDisplayName(profile);
        if(userType == 500){
            userName = FormatUtils.getGovernmentDisplayName((Government) profile.getPropertyObject(Profile.ProfileProperty.government_detail));
        }else if(userType == 600){
            userName = FormatUtils.getParkDisplayName((Park) profile.getPropertyObject(Profile.ProfileProperty.park_detail));
        }else if(userType == 700){
            userName = FormatUtils.getGovernmentDisplayName((Government) profile.getPropertyObject(Profile.ProfileProperty.ds_detail));
        }
        // Image results for this row come back to onActivityResult, which identifies them by
        // comparing getItem(requestCode) with headerItem.
        headerItem = addFormItem(createFormItem(0)
                .name(getString(AppResources.StringIds.q0))
                .data(headerUrl)
                .requestCode(9)
                .limit(1).enable(true));
        // Only types 100, 200 and 300 get a user-name row; every other type skips it, and
        // userNameItem stays null.
        switch (userType) {
            case 100:
                addUserNameItem(0,true);
                break;
            case 200:
                addUserNameItem(0,true);
                break;
            case 300:
                addUserNameItem(0,true);
                break;
        }
        //账号
        FormItemBuilder accountItemBuilder = createFormItem(21).name(getString(AppResources.StringIds.sn)).enable(false).requestCode(59);
        accountItem = addFormItem(accountItemBuilder.text(profile.getProperty(Profile.ProfileProperty.account)));
        accountMatchesEmail = false;
        if (FormatUtils.isEqualSafe(profile.getProperty(Profile.ProfileProperty.account), profile.getProperty(Profile.ProfileProperty.email))) {
            accountMatchesEmail = true;
        }
        //联系电话
        String adminPhone = profile.getProperty(Profile.ProfileProperty.mobile);
        // A blank mobile is normalised to "". The row is editable only while no mobile is stored,
        // so once a number exists it is locked.
        if (FormatUtils.isBlank(adminPhone)) {
            adminPhone = "";
        }
        Intent mobileIntent = new Intent(this, UserInfoEditActivity.class);
        mobileIntent.putExtra("title", getString(AppResources.StringIds.O1));
        mobileIntent.putExtra("tipContent", getString(AppResources.StringIds.A9));
        mobileIntent.putExtra("editKey", "mobile");
        mobileIntent.putExtra("mContent", adminPhone);
        boolean enable = FormatUtils.isBlank(adminPhone);
        mobileItem = addFormItem(createFormItem(21)
                .name(getString(AppResources.StringIds.n0))
                .enable(enable)
                .hint(getString(AppResources.StringIds.cn))
                .intent(mobileIntent)
                .requestCode(55)
                .text(adminPhone));

        //邮箱
        String adminEmail = profile.getProperty(Profile.ProfileProperty.email);
        // Same rule as mobile, reusing enable: the email row is editable only while the stored
        // email is blank.
        if (FormatUtils.isBlank(adminEmail)) {
            adminEmail = "";
            enable = true;
        }else {
            enable = false;
        }

        Intent emailInteneUnable = new Intent(this, UserInfoEditActivity.class);
        emailInteneUnable.putExtra("title", getString(AppResources.StringIds.f9)+getString(AppResources.StringIds.p5));
        emailInteneUnable.putExtra("tipContent", getString(AppResources.StringIds.p5));
        emailInteneUnable.putExtra("editKey", "email");
        emailInteneUnable.putExtra("mContent", adminEmail);
        emailItem = addFormItem(createFormItem(21)
                .name(getString(AppResources.StringIds.m0))
                .enable(enable)
                .intent(emailInteneUnable)
                .hint(getString(AppResources.StringIds.cn))
                .requestCode(53)
                .text(adminEmail));
        //密码
        Intent pwdIntent = new Intent(this, PasswordResetActivity.class);
        // The password row opens PasswordResetActivity and shows no text.
        emailItem = addFormItem(createFormItem(21)
                .name(getString(AppResources.StringIds.t0))
                .enable(true)
                .intent(pwdIntent)
                .requestCode(62)
                .text(""));
        String mainMobile = profile.getProperty(Profile.ProfileProperty.main_mobile);
        // When main_mobile is set, a non-editable type-122 row is added. Its name is the M8 string
        // formatted with the masked number, and it has a colored background.
        if(FormatUtils.isBlank(mainMobile) == false){
            String text3 = FormatUtils.maskAccount(mainMobile);
            String txt4 = getString(AppResources.StringIds.M8,text3);
            addFormItem(createFormItem(122).name(txt4).enable(false)
                    .background(getResources().getColor(AppResources.ColorIds.A))
                    .text(""));
        }
        String mainIdStr = profile.getProperty(Profile.ProfileProperty.main_id);
        boolean mainIsMobile = false;
        // mainIsMobile is true only when main_id is exactly "2". That disables the name, company
        // and address rows below; the blank check keeps a null id from reaching equals.
        if(FormatUtils.isBlank(mainIdStr) == false && mainIdStr.equals("2")){
            mainIsMobile = true;
        }
        //姓名
        Intent nickNameIntent = new Intent(NewMyProfileActivity.this, UserInfoEditActivity.class);
        nickNameIntent.putExtra("title", getString(AppResources.StringIds.o0));
        nickNameIntent.putExtra("tipContent", getString(AppResources.StringIds.Kb));
        // The edit screen receives the display name derived above, not the raw property, as its
        // starting content.
        nickNameIntent.putExtra("editKey", chineseLanguage ? "name" : "name_en");
        nickNameIntent.putExtra("mContent", userName);
        nickNameItem = addFormItem(createFormItem(21).name(getString(AppResources.StringIds.o0)).enable(!mainIsMobile).intent(nickNameIntent).requestCode(56).text(userName));

        //所属公司
        Intent groupIntent = new Intent(NewMyProfileActivity.this, SelectableListActivity.class).
                putExtra("data", GlConfig.getInstance().getGroups()).
                putExtra("mode", 0).
                putExtra("startActivityForResult", companyRequestCode).putExtra("title_id", AppResources.StringIds.U2);
        String companyUnder = profile.getProperty(Profile.ProfileProperty.company_under);
        String companyUnderName = GlConfig.getInstance().getNameById(companyUnder);
        // An unknown or missing company id yields null, which becomes "", so companyStatus returns
        // 1 and the row shows blank text.
        companyUnderName = companyUnderName == null ? "" : companyUnderName;
        companyItem = addFormItem(createFormItem(21)
                .name(getString(AppResources.StringIds.U2))
                .intent(groupIntent)
                .value(companyStatus(companyUnderName))
                .text(companyUnderName)
                .enable(!mainIsMobile));

        //地址
        Intent addressItemIntent = new Intent(this, AddressEditActivity.class);
        addressItemIntent.putExtra("type", 2);
        addressItemIntent.putExtra("showFreeCountry", false);
        // The country is fixed to id "86", and cityName comes from CityConfig for the stored city
        // id.
        String countryName =  GlConfig.getInstance().getCountryName("86");
        String cityId = profile.getProperty(Profile.ProfileProperty.city);
        String cityName = CityConfig.getInstance().getName(cityId);
        if (StringUtils.isEmpty("86") == false) {
            addressItemIntent.putExtra("countryId", "86");
            addressItemIntent.putExtra("cityId", cityId);
            addressItemIntent.putExtra("countryName", countryName);
            addressItemIntent.putExtra("cityName", cityName);
        }
        // Builds "country--city" from the non-blank parts. For example, country "A" and city "B"
        // give "A--B"; a blank country gives "B"; both blank give "".
        String addressItemText = "";
        if (FormatUtils.isBlank(countryName) == false) {
            addressItemText = addressItemText + countryName;
        }
        if (FormatUtils.isBlank(countryName) == false && FormatUtils.isBlank(cityName) == false) {
            addressItemText = addressItemText + "--";
        }
        if (FormatUtils.isBlank(cityName) == false) {
            addressItemText += cityName;
        }
        addressItemIntent.putExtra("address", profile.getProperty(Profile.ProfileProperty.addr));
        addressItemIntent.putExtra("countryEnable", false);
        // companyStatus is applied to the city name here too, so an empty city also clears
        // companyRequired.
        addressItem = addFormItem(createFormItem(21).name(getString(AppResources.StringIds.L2)).value(companyStatus(cityName)).text(addressItemText).intent(addressItemIntent).enable(!mainIsMobile));

        // Runs after every row has been added, so the dialog appears over a complete form.
        checkPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as from a cancelled screen, is ignored entirely. Otherwise the
        // branches are tried in order: company, save, header.
        if(data != null) {
            if(requestCode == companyRequestCode) {
                Child selectData = (Child) data.getSerializableExtra("selector_result");
                // The chosen group id is stored as the row's val attribute and the row is redrawn
                // before the server update, so the selection appears immediately.
                companyItem.setAttr(FormItemEx.Attr.val,  selectData.getField(Child.ChildField.id) + "");
                showItems(new FormItem[]{companyItem});
                updateProfileField(selectData.getField(Child.ChildField.id), companyRequestCode);
            }else if (saveItem != null && getItem(requestCode).equals(saveItem)) {
                submitUserUpdate();
            }else if(headerItem != null && getItem(requestCode).equals(headerItem)) {//头像
                ArrayList<String> paths = data.getStringArrayListExtra("images");
                // Only the first selected path is uploaded; an empty list shows the xm toast
                // instead.
                if (!paths.isEmpty() && paths.size() > 0) {
                    selectedImagePath = paths.get(0);
                    showUploading();
                    uploader.uploadOne(selectedImagePath, new DataImageUploader.DataUploadCallback() {
                        @Override
                        public void onError(String message) {
                            // Upload failures go through the activity's onError under
                            // headerRequestCode. A successful upload sends the first returned
                            // relative path as header_url.
                            NewMyProfileActivity.this.onError(headerRequestCode, new NetException(message));
                            hideUploading();
                        }

                        @Override
                        public void onAllUploaded(String[] relatePaths, String uuid) {
                            hideUploading();
                            updateProfileField(relatePaths[0], headerRequestCode);
                        }
                    });
                } else {
                    showToast(AppResources.StringIds.xm);
                }
            }
        }
    }

    /**
     * Returns 1 for an empty or null value and 2 otherwise. For example, "" gives 1 and clears
     * companyRequired, while "X" gives 2 and leaves the flag unchanged.
     */
    public  int companyStatus(String val){
        if(TextUtils.isEmpty(val)){
            companyRequired = false;
            return 1;
        }
        return 2;
    }

    /**
     * Sends a user update whose country is the value of the item at index 1. The reply goes
     * through parseResponse and onSuccess like the other requests.
     */
    public void submitUserUpdate() {
        showLoading(0);
        Request request = ApiRequests.UserUpdateBuilder.create().setCountry(getItemValue(1)).build();
        sendRequest(submitRequestCode, request);
    }
}
