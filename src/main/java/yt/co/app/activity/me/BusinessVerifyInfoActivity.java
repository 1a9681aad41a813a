/*
 * Shows the verification checklist for company accounts and sends the certification request, with
 * rows and required fields depending on the user type. initState reads the shared Profile, the
 * optional enterType extra and the user type. It then runs checkBizProfileComplete for type 100 or
 * checkProfileComplete otherwise, and each clears completion flags for empty fields.
 * flushPendingItems builds the rows from those flags and asks for camera and storage permissions.
 * The apply row submits request 101 only when all flags are true, and success writes state 10,
 * saves the profile and closes the screen.
 */
package yt.co.app.activity.me;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.me.NewCredentialsActivity;
import lib.ut.activity.me.NewMyProfileActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.item.base.FormItem;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.FormatUtils;
import lib.ut.util.PermissionUtil;
import lib.ut.util.PicListHelper;
import lib.ut.view.InfoCardView;
import lib.ys.form.FormItemEx;
import lib.ys.inst.PagerTitle;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;

public class BusinessVerifyInfoActivity extends BaseFormActivity {
    int verifyState;
    private Profile profile;

    FormItem corporateItem;
    FormItem profileItem;
    FormItem credentialsItem;
    FormItem applyItem;
    FormItem serviceItem;

    private boolean credentialsComplete = true;
    private boolean profileComplete = true;
    private boolean corporateComplete = true;
    TextView applyButton;
    private InfoCardView permissionDialog = null;
    private boolean isLoggedIn;
    /**
     * Read from the "enterType" extra, -1 when absent: -1 wires the title-bar back action, and 1
     * makes the back key do nothing.
     */
    int enterType = -1;

    int accountType;
    /**
     * Set true at the end of initState and false in onDestroy; being static, it is one flag shared
     * by every instance.
     */
    private static boolean active = false;
    /**
     * The explanation dialog appears only when PermissionUtil reports that some of the three
     * permissions are still needed.
     */
    private void requestPermissions() {

        ArrayList<String> needRequestPermissons = new ArrayList<>();
        needRequestPermissons.add(Manifest.permission.CAMERA);
        needRequestPermissons.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        needRequestPermissons.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!PermissionUtil.needsPermissionRequest(this, needRequestPermissons)) {
            return;
        }
        showPermissionDialog(needRequestPermissons);

    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Row order depends on the user type. Type 100 gets tip, corporate, profile, credentials,
     * apply, with apply at 4; other types get a service-type row before credentials, which moves
     * apply to 5. That is why onItemClicked finds the apply row by its related value rather than
     * by position.
     */
    private void addFormItems() {
        addFormItem(createFormItem(72)
                .nameRes(R.string.tip)
                .textRes(R.string.verify_step_info)
                .enable(false));

        // The corporate row opens the company information screen, or the business variant when the
        // account type is 200.
        Intent coIntent = new Intent(this, NewCoBusinessInformationActivity.class);
        Intent bizIntent = coIntent;
        if (accountType == 200) {
            bizIntent = new Intent(this, NewBizBusinessInformationActivity.class);
        }

        corporateItem = addFormItem(createFormItem(21)
                .nameRes(R.string.corporate_info)
                .value(corporateComplete ? 2 : 1)
                .intent(bizIntent)
                .enable(true));

        Intent intent = new Intent(this, NewMyProfileActivity.class);
        intent.putExtra("isReg", false);
        profileItem = addFormItem(createFormItem(21)
                .nameRes(R.string.title_profile)
                .value(profileComplete ? 2 : 1)
                .intent(intent)
                .enable(true));

        // Type 100 sends the credentials row to CoBusinessInformationActivity and has no service
        // row. Other types edit credentials with edit_flag 1, and their service row passes the
        // current service_type as "sTypeStr" and the profile as "mProfile". That service row shows
        // credentialsComplete as its status.
        Intent serviceIntent = null;
                //资质认证
        if (profile.getUserType() == 100) {
            serviceIntent =  new Intent(this, CoBusinessInformationActivity.class);
        } else {
            serviceIntent = new Intent(this, NewCredentialsActivity.class);
            serviceIntent.putExtra("edit_flag", 1);

            Intent serviceTypeIntent = new Intent(this, BizServiceScopeEditActivity.class);
            serviceTypeIntent.putExtra("sTypeStr", profile.getString(Profile.ProfileProperty.service_type));
            serviceTypeIntent.putExtra("mProfile", profile);
            serviceItem = addFormItem(createFormItem(21)
                    .nameRes(R.string.service_type)
                    .value(credentialsComplete ? 2 : 1)
                    .intent(serviceTypeIntent)
                    .enable(true));

        }

        credentialsItem = addFormItem(createFormItem(21)
                .nameRes(R.string.certification_information)
                .intent(serviceIntent)
                .value(credentialsComplete ? 2 : 1)
                .enable(true));



        // related(0) marks this as the apply row that onItemClicked looks for.
        applyItem = addFormItem(createFormItem(71)
                .textRes(R.string.apply_for_certification)
                .enable(true)
                .related(0));

        // Button look follows verifyState: 1 shows success and is disabled, 10 shows the
        // certificating text and is disabled, 0 and 2 keep the apply text and switch to the duck
        // background with white text when any section is incomplete. Other states keep the default
        // look.
        applyButton = applyItem.getHolder().findView(R.id.button_text);
        if (verifyState == 1) {
            applyButton.setText(R.string.authentication_success);
            applyButton.setEnabled(false);
        } else if (verifyState == 0){
            applyButton.setText(R.string.apply_for_certification);
            if (!credentialsComplete || !corporateComplete || !profileComplete)
            {
                applyButton.setBackgroundResource(R.drawable.btn_selector_duck);
                applyButton.setTextColor(getResources().getColor(R.color.white));
            }

        } else if (verifyState == 10){
            applyButton.setText(R.string.certificating);
            applyButton.setEnabled(false);
        }
        else if (verifyState == 2){
            applyButton.setText(R.string.apply_for_certification);
            if (!credentialsComplete || !corporateComplete || !profileComplete)
            {
                applyButton.setBackgroundResource(R.drawable.btn_selector_duck);
                applyButton.setTextColor(getResources().getColor(R.color.white));
            }

        }

    }

    /**
     * Only one dialog is open at a time, and it closes only through its buttons; the confirm
     * button alone goes on to the system permission request.
     */
    private void showPermissionDialog(final ArrayList<String> needRequestPermissons) {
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
        permissionDialog.bindData(getString(R.string.remind),
                getString(R.string.profile_request_permission_hint),
                getString(R.string.cancel),
                getString(R.string.confirm),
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
                        PermissionUtil.requestPermissions(BusinessVerifyInfoActivity.this, needRequestPermissons);
                    }
                });
        permissionDialog.show();
    }

    @Override
    protected void initForm() {
    }

    @Override
    public void flushPendingItems() {
        super.flushPendingItems();
        // Rows are built here because initForm adds nothing; the flags set in initState decide
        // each row's status value.
        addFormItems();
        requestPermissions();
    }

    @Override
    public Object parseResponse(int i, Response response) throws Exception {
        // Only request 101 is parsed into an ApiListResult of CustomEVal; other codes use the base
        // parser.
        if (i == 101) {
            ApiListResult<CustomEVal> object = ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
            return object;
        }
        return super.parseResponse(i, response);
    }

    @Override
    public void setupTitleBar() {
        getTitleBar().setTitle(R.string.corporate_verify_info);
        // The back action is wired only when no enterType extra was passed.
        if (enterType == -1) {
            setBackClick();
        }
    }

    @Override
    public void onItemClicked(View v, int position) {

        // The tapped row's related attribute is unboxed to an int; only 0, set on the apply row,
        // can lead to a request.
        FormItem item = getItem(position);
        int id = (Integer)item.getObject(FormItemEx.Attr.related);
        if (id == 0) {

            // A verified or under-review profile never resubmits.
            if (verifyState == 1 || verifyState == 10) return;

            // Example: a missing registcode for type 100 leaves credentialsComplete false, so the
            // tap sends nothing.
            if (credentialsComplete && corporateComplete && profileComplete) {
                submitRegUrl(101, ApiRequests.applyForCertification(profile.getUid()));
            }
        }
    }

    @Override
    public void initState() {
        super.initState();
        // The user type and state are read once here, so changes made elsewhere show only after
        // recreate reruns this method.
        if (profile == null) {
            profile = Profile.getInstance();
        }
         enterType = getIntent().getIntExtra("enterType", -1);

         accountType = profile.getUserType();
        verifyState = profile.getInt(Profile.ProfileProperty.state);
        isLoggedIn = ConfigPrefs.getInstance().isChineseLanguage();
        // Type 100 uses checkBizProfileComplete and every other type uses checkProfileComplete;
        // the flags they clear are what addFormItems reads.
        if (accountType == 100) {
            checkBizProfileComplete();
        } else {
            checkProfileComplete();
        }

        active = true;
    }

    @Override
    public void handle(int id, Object extra) {
        // Event 10 recreates the screen so checks and rows are rebuilt; event 4 closes it.
        if (id == 10) {
            recreate();
        } else if (id == 4) {
            finish();
        }
    }

    @Override
    public void onTaskResult(int requestCode, Object resultObj) {
        super.onTaskResult(requestCode, resultObj);
        hideLoading();
        // The cast runs for every request code, so any result arriving here must be an
        // ApiListResult.
        ApiListResult response = (ApiListResult) resultObj;
        if (requestCode == 101) {
            // On success, state 10 is stored in the profile, saved and copied to verifyState
            // before the screen closes.
            if (response.isSuccess()) {
                if (applyButton != null) {
                    applyButton.setText(R.string.certificating);
                    ToastUtils.show(R.string.apply_authentication_success);
                    applyButton.setBackgroundResource(R.drawable.btn_selector_yellow);
                }
                profile.put(Profile.ProfileProperty.state, 10);
                verifyState = 10;
                profile.save();
                finish();
            } else {
                ToastUtils.show(response.getError());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With enterType 1 the back key is ignored, so the screen closes only through finish, such
        // as after a successful apply or event 4.
        if (enterType == 1) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag, so isActive reports false from here on.
        active = false;
    }

    /**
     * Contact fields (avatar, user name, account) feed profileComplete. Company fields feed
     * corporateComplete: logo, display name, the raw company type and country codes, English
     * service language, profile text, the derived p_service_type, currency, telephone and company
     * email.
     */
    public void checkProfileComplete() {
        //联系人信息 LINKMAN
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.header_url))) {
            profileComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.user_name))) {
            profileComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.account))) {
            profileComplete = false;
        }

        //公司信息 BUSINESS
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.logo_url))) {
            corporateComplete = false;
        }

        if (TextUtils.isEmpty(FormatUtils.getProfileDisplayName(profile))) {
            corporateComplete = false;
        }

        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.company_type))) {
            corporateComplete = false;
        }
        String countryCode = profile.getString(Profile.ProfileProperty.country);
        if (StringUtils.isEmpty(countryCode)) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.service_language_en))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.user_profile))) {
            corporateComplete = false;
        }

        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.p_service_type))) {
            corporateComplete = false;
        }

        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.currency))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.telephone))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.company_email))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.telephone))) {
            corporateComplete = false;
        }

        // For type 100, company_under, like_sev and the first pager title are also needed. Pager
        // titles are copied into Child entries and only the first id is checked with
        // PicListHelper.isInvalidId; an empty list counts as incomplete. Credentials then need
        // both reg_url_json and registcode.
        if (accountType == 100) {
            String country = profile.getString(Profile.ProfileProperty.company_under);
            if (StringUtils.isEmpty(country))
                corporateComplete = false;
            String lifes = profile.getString(Profile.ProfileProperty.like_sev);
            if (StringUtils.isEmpty(lifes))
                corporateComplete = false;

            Profile mine = Profile.getInstance();
            List<Child> sourceList = new ArrayList<>();

            for (PagerTitle titles : mine.getPagerTitles()) {
                Child child = new Child();
                child.put(Child.ChildField.id, titles.getString(PagerTitle.TitleKey.id));
                child.put(Child.ChildField.name, titles.getString(PagerTitle.TitleKey.name));
                sourceList.add(child);
            }

            if (sourceList.isEmpty() || PicListHelper.isInvalidId(sourceList.get(0).getInt(Child.ChildField.id)))
                corporateComplete = false;

            if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.reg_url_json))) {
                credentialsComplete = false;
            }
            if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.registcode))) {
                credentialsComplete = false;
            }
        } else {
            // Other types need only reg_url_json for credentials, and their country code must map
            // to a name in GlConfig.
            if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.reg_url_json))) {
                credentialsComplete = false;
            }
            if (StringUtils.isEmpty(GlConfig.getInstance().getCountryName(countryCode))) {
                corporateComplete = false;
            }
        }
    }

    /**
     * Runs the same type-dependent branch and contact checks as checkProfileComplete. Its company
     * checks leave out the raw country code, English service language and p_service_type; company
     * type only has to be non-empty.
     */
    public void checkBizProfileComplete() {
        if (TextUtils.isEmpty(FormatUtils.getProfileDisplayName(profile))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.logo_url))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.user_profile))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.currency))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.company_type))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.company_email))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.telephone))) {
            corporateComplete = false;
        }

        // Same extra requirements for type 100, and the same credentials and country rules for
        // other types, as in checkProfileComplete.
        if (accountType == 100) {
            String country = profile.getString(Profile.ProfileProperty.company_under);
            if (StringUtils.isEmpty(country))
                corporateComplete = false;
            String lifes = profile.getString(Profile.ProfileProperty.like_sev);
            if (StringUtils.isEmpty(lifes))
                corporateComplete = false;

            Profile mine = Profile.getInstance();
            List<Child> sourceList = new ArrayList<>();

            for (PagerTitle titles : mine.getPagerTitles()) {
                Child child = new Child();
                child.put(Child.ChildField.id, titles.getString(PagerTitle.TitleKey.id));
                child.put(Child.ChildField.name, titles.getString(PagerTitle.TitleKey.name));
                sourceList.add(child);
            }

            if (sourceList.isEmpty() || PicListHelper.isInvalidId(sourceList.get(0).getInt(Child.ChildField.id)))
                corporateComplete = false;

            if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.reg_url_json))) {
                credentialsComplete = false;
            }
            if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.registcode))) {
                credentialsComplete = false;
            }
        } else {
            if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.reg_url_json))) {
                credentialsComplete = false;
            }
            String countryCode = profile.getString(Profile.ProfileProperty.country);
            if (StringUtils.isEmpty(GlConfig.getInstance().getCountryName(countryCode))) {
                corporateComplete = false;
            }
        }

        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.header_url))) {
            profileComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.user_name))) {
            profileComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.account))) {
            profileComplete = false;
        }
    }
}
