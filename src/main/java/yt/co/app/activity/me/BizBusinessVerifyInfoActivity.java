/*
 * Shows a verification checklist for a business account and sends its certification request.
 * initState reads the shared Profile, keeps its state in verifyState and runs
 * checkProfileComplete, which clears the corporate and profile completion flags when a required
 * field is empty. flushPendingItems then builds the rows from those flags and asks for camera and
 * storage permissions. Tapping the apply row sends request 101 only when all three flags are still
 * true. A successful result writes state 10 to both the profile and verifyState.
 */
package yt.co.app.activity.me;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.net.request.Response;

import java.util.ArrayList;

import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.me.NewCredentialsActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.item.base.FormItem;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.FormatUtils;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;

public class BizBusinessVerifyInfoActivity extends BaseFormActivity {
    /**
     * Profile state copied in initState and set to 10 after a successful apply; onItemClicked
     * tests it, while addFormItems reads the state from the profile itself.
     */
    int verifyState;
    private Profile profile;
    FormItem corporateItem;

    FormItem profileItem;
    FormItem credentialsItem;
    FormItem applyItem;

    /**
     * Each flag starts true and can only be set false by checkProfileComplete, so one empty field
     * is enough to mark its section incomplete.
     */
    private boolean corporateComplete = true;
    private boolean profileComplete = true;
    private boolean credentialsComplete = true;
    TextView applyButton;
    private InfoCardView permissionDialog = null;
    private boolean isLoggedIn;

    /**
     * The explanation dialog is shown only when PermissionUtil reports that camera, read-storage
     * or write-storage is still needed; the system request comes only from its confirm button.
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

    /**
     * Rows go in a fixed order (tip 0, corporate 1, profile 2, credentials 3, apply 4), which is
     * the position onItemClicked tests. Status rows get value 2 when their section is complete and
     * 1 otherwise.
     */
    private void addFormItems() {
        addFormItem(createFormItem(72)
                .nameRes(R.string.tip)
                .textRes(R.string.verify_step_info)
                .enable(false));

        corporateItem = addFormItem(createFormItem(21)
                .nameRes(R.string.corporate_info)
                .value(corporateComplete ? 2 : 1)
                .enable(true));

        profileItem = addFormItem(createFormItem(21)
                .nameRes(R.string.title_profile)
                .value(profileComplete ? 2 : 1)
                .enable(true));

        Intent certificationIntent = new Intent(this, NewCredentialsActivity.class);
        certificationIntent.putExtra("edit_flag", 1);
        credentialsItem = addFormItem(createFormItem(21)
                .nameRes(R.string.certification_information)
                .intent(certificationIntent)
                .value(credentialsComplete ? 2 : 1)
                .enable(true));

        applyItem = addFormItem(createFormItem(71)
                .textRes(R.string.apply_for_certification)
                .enable(true));

        // Button look follows the profile state: 1 shows success and is disabled, 10 shows the
        // certificating text and is disabled, 0 and 2 keep the apply text and switch to the duck
        // background with white text when any section is incomplete; any other state keeps the
        // default look.
        applyButton = applyItem.getHolder().findView(R.id.button_text);
        if (profile.getInt(Profile.ProfileProperty.state) == 1) {
                applyButton.setText(R.string.authentication_success);
                applyButton.setEnabled(false);
        } else if (profile.getInt(Profile.ProfileProperty.state) == 0){
                applyButton.setText(R.string.apply_for_certification);
            if (!credentialsComplete || !corporateComplete || !profileComplete)
                {
                    applyButton.setBackgroundResource(R.drawable.btn_selector_duck);
                    applyButton.setTextColor(getResources().getColor(R.color.white));
                }

        } else if (profile.getInt(Profile.ProfileProperty.state) == 10){
                applyButton.setText(R.string.certificating);
                applyButton.setEnabled(false);
            }
        else if (profile.getInt(Profile.ProfileProperty.state) == 2){
                applyButton.setText(R.string.apply_for_certification);
            if (!credentialsComplete || !corporateComplete || !profileComplete)
                {
                    applyButton.setBackgroundResource(R.drawable.btn_selector_duck);
                    applyButton.setTextColor(getResources().getColor(R.color.white));
                }

        }
    }

    /**
     * Any dialog already showing is dismissed first, so only one is open, and the new one is
     * non-cancelable, so it closes only through its buttons. Both buttons null the field after
     * dismissing; only the right one goes on to the system permission request.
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
                        PermissionUtil.requestPermissions(BizBusinessVerifyInfoActivity.this, needRequestPermissons);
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
        // Rows are added here, after the base class flushes its pending items, because initForm
        // adds nothing; the permission prompt follows once the form exists.
        addFormItems();
        requestPermissions();
    }

    @Override
    public Object parseResponse(int i, Response response) throws Exception {
        // Only request 101, the certification apply, is parsed into an ApiListResult of
        // CustomEVal; other codes go to the base parser.
        if (i == 101) {
            ApiListResult<CustomEVal> object = ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
            return object;
        }
        return super.parseResponse(i, response);
    }

    @Override
    public void setupTitleBar() {
        getTitleBar().setTitle(R.string.corporate_verify_info);
        setBackClick();
    }

    @Override
    public void onItemClicked(View v, int position) {
        Log.e("BizVerifyInfo", "onFormViewClick position 4 " + position);
        // This index matches the order in addFormItems; adding or removing a row before the apply
        // row shifts it.
        if (position == 4) {
            // A verified or under-review profile ignores clicks even if the button state was not
            // refreshed.
            if (verifyState == 1 || verifyState == 10)  return;
            // Example: with an empty telephone, corporateComplete is false and the tap sends
            // nothing and shows no message.
            if (corporateComplete && credentialsComplete && profileComplete) {
                submitRegUrl(101, ApiRequests.applyForCertification(profile.getUid()));
            }
        }
    }

    @Override
    public void initState() {
        super.initState();
        // Falls back to the shared Profile instance; checkProfileComplete reads this field, so it
        // must run after the assignment.
        if (profile == null) {
            profile = Profile.getInstance();
        }
        verifyState = profile.getInt(Profile.ProfileProperty.state);
        isLoggedIn = ConfigPrefs.getInstance().isChineseLanguage();
        checkProfileComplete();
    }

    @Override
    public void handle(int id, Object extra) {
        // Event 10, the id BizServiceScopeEditActivity dispatches after saving service types,
        // recreates the screen so the checks and rows are rebuilt.
        if (id == 10) {
            recreate();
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
            // On success the button gets the certificating text and a yellow background but stays
            // enabled; the state 10 stored in verifyState is what makes later taps return early.
            if (response.isSuccess()) {
                if (applyButton != null) {
                    applyButton.setText(R.string.certificating);
                    ToastUtils.show(R.string.apply_authentication_success);
                    applyButton.setBackgroundResource(R.drawable.btn_selector_yellow);
                }
                profile.put(Profile.ProfileProperty.state, 10);
                verifyState = 10;

            } else {
                ToastUtils.show(response.getError());
            }
        }
    }

    /**
     * Corporate fields: display name, logo, profile text, currency, company email, telephone, and
     * a company type and country that must resolve to names. Personal fields: avatar, account,
     * display name, user name, mobile, email.
     */
    public void checkProfileComplete() {
        // Some checks read this local instance and others the field; initState fills the field
        // from the same Profile.getInstance() call when it is null.
        final Profile profile = Profile.getInstance();
        if (TextUtils.isEmpty(FormatUtils.getProfileDisplayName(this.profile))) {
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
        // A company type code with no configured name in GlConfig counts as missing even when the
        // raw field is filled.
        if (StringUtils.isEmpty(GlConfig.getInstance().getCompanyTypeName(this.profile.getString(Profile.ProfileProperty.company_type)))) {
            corporateComplete = false;
        }
        String countryCode = this.profile.getString(Profile.ProfileProperty.country);
        // Same rule for the country: the stored code must map to a country name.
        if (StringUtils.isEmpty(GlConfig.getInstance().getCountryName(countryCode))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.company_email))) {
            corporateComplete = false;
        }
        if (StringUtils.isEmpty(profile.getString(Profile.ProfileProperty.telephone))) {
            corporateComplete = false;
        }

        if (StringUtils.isEmpty(this.profile.getString(Profile.ProfileProperty.header_url))) {
            profileComplete = false;
        }
        if (StringUtils.isEmpty(this.profile.getString(Profile.ProfileProperty.account))) {
            profileComplete = false;
        }

        if (StringUtils.isEmpty(FormatUtils.getProfileDisplayName(this.profile))) {
            profileComplete = false;
        }
        if (StringUtils.isEmpty(this.profile.getString(Profile.ProfileProperty.user_name))) {
            profileComplete = false;
        }
        if (StringUtils.isEmpty(this.profile.getString(Profile.ProfileProperty.mobile))) {
            profileComplete = false;
        }
        if (StringUtils.isEmpty(this.profile.getString(Profile.ProfileProperty.email))) {
            profileComplete = false;
        }

    }
}
