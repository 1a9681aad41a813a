/*
 * Lets the user change their password. Each of the three fields has an eye icon that toggles
 * between masked and plain text. On submit, the inputs are validated one after another; if all
 * checks pass, the old and new passwords are encrypted with AesCrypto.encryptUrlSafe and sent
 * through ApiRequests.resetEnterprisePassword. A successful reply shows a toast and closes the
 * screen, and a failed one shows the server error.
 */
package lib.ut.activity.me;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.request.Response;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Profile;
import lib.ut.util.AesCrypto;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

/***
 * 密码修改
 */
public class PasswordResetActivity extends BaseActivity {
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView submitButton;
    /**
     * Filled from the edit fields on each submit click, just before validation.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private Profile profile;
    private ImageView oldEyeIcon;
    private ImageView newEyeIcon;
    private ImageView confirmEyeIcon;
    /**
     * All three start false, so every field is masked when the screen opens.
     */
    private boolean oldVisible = false;
    private boolean newVisible = false;
    private boolean confirmVisible = false;


    /**
     * The reply is parsed as a profile response whatever the request code, and onSuccess casts it
     * to ApiListResult.
     */
    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return ResponseParser.parseProfile(response.getMessage());
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(getString(AppResources.StringIds.t0));
    }
    @Override
    public void initState() {
        // Uses a Profile passed under the "Profile" extra when present, falling back to the shared
        // singleton.
        profile = (Profile) getIntent().getSerializableExtra("Profile");
        if (profile == null) {
            profile = Profile.getInstance();
        }
    }
    /**
     * On failure the screen stays open with the entered values, so the user can correct them and
     * submit again.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        hideLoading();
        ApiListResult res = (ApiListResult) result;
        if (res.isSuccess()) {
            ToastUtils.show(AppResources.StringIds.u0);
            finish();
        } else {
            ToastUtils.show(res.getError());
        }
    }
    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.V;
    }

    @Override
    public void initViews() {
        oldPasswordEdit = (EditText) findView(AppResources.ResIds.U4);
        newPasswordEdit = (EditText) findView(AppResources.ResIds.S4);
        confirmPasswordEdit = (EditText) findView(AppResources.ResIds.T4);
        oldEyeIcon = (ImageView) findView(AppResources.ResIds.fa);
        newEyeIcon = (ImageView) findView(AppResources.ResIds.ga);
        confirmEyeIcon = (ImageView) findView(AppResources.ResIds.ha);
        submitButton = (TextView) findView(AppResources.ResIds.x0);

        // Applied once before any listener is set, so the initial icons and masking match the
        // three false flags.
        updatePasswordVisibility();

        // Each icon flips only its own flag, then updatePasswordVisibility reapplies the state of
        // all three fields.
        oldEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oldVisible = !oldVisible;
                updatePasswordVisibility();
            }
        });
        newEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newVisible = !newVisible;
                updatePasswordVisibility();
            }
        });
        confirmEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmVisible = !confirmVisible;
                updatePasswordVisibility();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These remain "" if the matching encryption throws; the request is still sent
                // with that value.
                String oldPwd = "";
                String newPwd = "";
                oldPassword = oldPasswordEdit.getEditableText().toString();
                newPassword = newPasswordEdit.getEditableText().toString();
                confirmPassword = confirmPasswordEdit.getEditableText().toString();
                // Checks run in a fixed order and stop at the first failure with its toast. Each
                // field must be non-empty and 6 to 16 characters long inclusive, so 5 characters
                // fail and 16 pass. The new password must match the confirmation and differ from
                // the old one.
                if (StringUtils.isEmpty(oldPassword)) {
                    ToastUtils.show(AppResources.StringIds.a8);
                } else {
                    if (oldPassword.length() < 6 || oldPassword.length() > 16) {
                        ToastUtils.show(AppResources.StringIds.Km);
                    } else {
                        if (StringUtils.isEmpty(newPassword)) {
                            ToastUtils.show(AppResources.StringIds.X7);
                        } else {
                            if (newPassword.length() < 6 || newPassword.length() > 16) {
                                ToastUtils.show(AppResources.StringIds.Km);
                            } else {
                                if (StringUtils.isEmpty(confirmPassword)) {
                                    ToastUtils.show(AppResources.StringIds.Z7);
                                } else {
                                    if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
                                        ToastUtils.show(AppResources.StringIds.Km);
                                    } else {
                                        if (!newPassword.equals(confirmPassword)) {
                                            ToastUtils.show(AppResources.StringIds.Y7);
                                        } else {
                                            if(oldPassword.equals(newPassword)){
                                                ToastUtils.show(AppResources.StringIds.W7);
                                            }else {
                                                try {
                                                    // Only the encrypted forms of the old and new
                                                    // passwords are sent; the confirmation is used only
                                                    // for the match check.
                                                    oldPwd = AesCrypto.encryptUrlSafe(oldPassword, "PASSWORD_AES_KEY");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    newPwd = AesCrypto.encryptUrlSafe(newPassword, "PASSWORD_AES_KEY");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Request code 0; onSuccess hides this loading
                                                // indicator.
                                                showLoading(0);//正在加载
                                                //请求服务
                                                sendRequest(0, ApiRequests.resetEnterprisePassword(oldPwd, newPwd));
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
    }



    /**
     * Visible fields use HideReturnsTransformationMethod, which shows plain text, with icon s3.
     * Hidden fields use PasswordTransformationMethod, which shows dots, with icon r3. Each field
     * follows only its own flag.
     */
    public void updatePasswordVisibility() {
        if(oldVisible){
            oldEyeIcon.setImageResource(AppResources.DrawableIds.s3);
            oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            oldEyeIcon.setImageResource(AppResources.DrawableIds.r3);
            oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if(newVisible){
            newEyeIcon.setImageResource(AppResources.DrawableIds.s3);
            newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            newEyeIcon.setImageResource(AppResources.DrawableIds.r3);
            newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if(confirmVisible){
            confirmEyeIcon.setImageResource(AppResources.DrawableIds.s3);
            confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            confirmEyeIcon.setImageResource(AppResources.DrawableIds.r3);
            confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
