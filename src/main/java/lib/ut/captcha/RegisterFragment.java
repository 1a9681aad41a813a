/*
 * Drives a registration form whose checks and request depend on mode: mode 0 needs a selected
 * child and a 3–20 length account, sends a captcha and submits a bind request (code 102), and any
 * other mode needs an email, asks for a voice captcha and submits a register request (code 104).
 * The register button submits at once; other clicks first show a privacy dialog and submit only on
 * agree. Responses are parsed under "userinfo", copied into Profile, cookies are synced, then the
 * subclass's onLoginSuccess runs and the screen finishes.
 */
package lib.ut.captcha;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.AppResources.ColorIds;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.StringIds;
import lib.ut.AppResources.ViewIds;
import lib.ut.AppUT;
import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.util.CookieUtil;
import lib.ut.util.InputValidator;
import lib.ut.util.AesCrypto;
import lib.ut.util.PageRouter;
import lib.ut.view.PrivacyPolicyDialog;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.TimeUtils;
import lib.ys.util.ToastUtils;
import app.analytics.AnalyticsTracker;

public abstract class RegisterFragment extends CaptchaFormFragment {

    /**
     * 0 selects child selection, length checks and the bind request; any other value selects email
     * checks and the register request. Defaults to 1 and changes only through setMode.
     */
    private int mode = 1;

    /**
     * Read from the intent extra "mType" in initData, default 100; picks header text and remark
     * visibility and is sent with every submission.
     */
    private int mType;
    private EditText inputEdit;
    private CheckBox agreeBox2;
    private TextView agreementText;
    /**
     * Built in initData on the main looper; a message sent to it shows resendPanel if present.
     */
    private Handler handler;
    /**
     * Privacy confirmation dialog currently shown, or null once the user refuses or agrees.
     */
    private PrivacyPolicyDialog loadingDialog = null;


    /**
     * The userType argument is not read; only mType decides. 100 shows the remark field and
     * default header, anything else hides it. Before initData runs mType is 0, which takes the
     * else branch.
     */
    private void updateHintView(String userType) {
        if (mType == 100) {
            showView(remarkInput);
            goneView(footerText);
            headerText.setText(StringIds.register_header_default);
        } else {
            goneView(remarkInput);
            goneView(footerText);
            headerText.setText(StringIds.register_header_other);
            setOnClickListener(footerText);
        }
    }

    private void setupAgreement() {
        String str1 = getString(StringIds.agreement_prefix);
        String str2 = getString(StringIds.agreement_user);

        String str3 = getString(StringIds.agreement_and);
        String str4 = getString(StringIds.agreement_privacy);

        String str = str1 + str2 + str3 + str4;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(str);

        // Span offsets come from label lengths: with prefix 5, user 4, "and" 3 and privacy 4
        // chars, the user link covers [5,9) and the privacy link starts at 5+4+3=12 and ends at
        // 16.
        int index = str1.length();
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PageRouter.openAgreement(0);
            }
        }, index, index + str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = Color.parseColor("#f3bc2f");
        sb.setSpan(new ForegroundColorSpan(color), index,
                index + str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The user-agreement link opens PageRouter.openAgreement(0), while the loginAgent click
        // opens the agreement for the current mType.
        index = (str1 + str2 + str3).length();
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PageRouter.openPolicy();
            }
        }, index, index + str4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(sb);
        sb.setSpan(new ForegroundColorSpan(color), index,
                index + str4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 使TextView可点击
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The color span for the privacy label is added after the first setText, so this second
        // call is what shows it colored.
        agreementText.setText(sb);
        agreementText.setHighlightColor(getResources().getColor(
                ColorIds.agreement_highlight));
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Holds whatever contentInput contains: an account in mode 0, an email otherwise.
        String phone = getInputText(contentInput);

        if (id == ViewIds.view_send) {
            if (mode == 0) {
                if (!checkChildSelected()) {
                    return;
                }
                if (!InputValidator.validateLength3To20(phone, false)) {
                    return;
                }
                String picCode = verifyInput.getText().toString();
                if (!InputValidator.validateRequiredText(picCode)) {
                    return;
                }
                // Only mode 0 schedules this: 120 s after the send tap, whether or not the request
                // succeeds, the handler reveals resendPanel.
                handler.sendEmptyMessageDelayed(1, TimeUtils.secondsToMillis(120));

                requestCaptcha(getChildId(), phone, "1", picCode);
            } else {
                if (!InputValidator.validateEmail(phone)) {
                    return;
                }
                String picCode = verifyInput.getText().toString();
                if (!InputValidator.validateRequiredText(picCode)) {
                    return;
                }
                requestVoiceCaptcha(getChildId(), phone, "1", picCode);
            }

        } else if (id == ViewIds.loginAgent) {
            PageRouter.openAgreement(mType);
        } else if (id == ViewIds.view_in_server) {
            PageRouter.openPolicy();
        } else if (id == ViewIds.tv_refresh_pic) {
            // Reloads the captcha picture from the captcha URL so the user can get a readable
            // image.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    captchaImage.url(ApiUrls.getCaptchaPicUrl()).load();
                }
            });
        } else if(id==ViewIds.view_login_display_phone){
            // Opens the options list from GlConfig with request code 0.
            startActivityForResult(SelectableListActivity.createIntent(GlConfig.getInstance().getOptions(), 0, StringIds.select_list_title), 0);
        } else if (id == ViewIds.tv_contact) {
            AnalyticsTracker.logClickEvent("cu_click_zcontact", String.valueOf(0), "customId", String.valueOf(0), false);
            startActivity(new Intent(getActivity(), ContactUsActivity.class));
        } else if (id == ViewIds.tv_register) {
            if (mode == 0) {
                if (!checkChildSelected()) {
                    return;
                }
                if (!InputValidator.validateLength3To20(phone, false)) {
                    return;
                }
            } else {
                if (!InputValidator.validateEmail(phone)) {
                    return;
                }
            }
            String name = getInputText(nameInput);
            // Despite the variable name, this is the password field text; it must pass
            // validatePassword before being encrypted.
            String captcha = getInputText(phoneInput);
            if (!InputValidator.validatePassword(captcha)) {
                return;
            }
            try {
                // Replaced by its URL-safe AES form; if encryption throws, the exception is only
                // printed and the plain text goes into the request.
                captcha = AesCrypto.encryptUrlSafe(captcha,"YOUR_16_CHAR_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String key = getInputText(codeInput);
            if (!InputValidator.validateRequiredValue(key)) {
                return;
            }

            if (!agreeBox2.isChecked()) {
                showToast(StringIds.agree_required);
                return;
            }
            String invite = getInputText(inputEdit);
            // The invite code must pass the 3–100 length check before anything is submitted.
            if (!InputValidator.validateLength3To100(invite)) {
                return;
            }
            if (mode == 0) {
                submitBind(phone, name, captcha, key, getInputText(remarkInput), mType, "1", invite);
            } else {
                submitRegister(phone, name, captcha, key, getInputText(remarkInput), mType, "1", invite);
            }
        } else {
            // Every other clicked view runs the confirmation path, which repeats the account
            // checks and ends in the privacy dialog.
            if (mode == 0) {
                if (!checkChildSelected()) {
                    return;
                }
                if (!InputValidator.validateLength3To20(phone, false)) {
                    return;
                }
            } else {
                if (!InputValidator.validateEmail(phone)) {
                    return;
                }
            }
            String name = getInputText(nameInput);
            // Continues only if protocolBox is checked or a name is entered; otherwise the click
            // ends here without submitting.
            if (protocolBox.isChecked() || InputValidator.validateNonEmpty(name)) {
                String captcha = getInputText(phoneInput);
                if (!InputValidator.validatePassword(captcha)) {
                    return;
                }
                try {
                    captcha = AesCrypto.encryptUrlSafe(captcha,"YOUR_16_CHAR_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String key = getInputText(codeInput);
                if (!InputValidator.validateRequiredValue(key)) {
                    return;
                }

                String invite = getInputText(inputEdit);
                if (!InputValidator.validateLength3To100(invite)) {
                    return;
                }

                if (!agreeBox.isChecked()) {
                    showToast(StringIds.policy_required);
                    return;
                }
                // "1" when protocolBox is checked, else null, so a named user with the box
                // unchecked still proceeds with a null flag.
                String agree = protocolBox.isChecked() ? "1" : null;

                showConfirmDialog(phone, name, captcha, key, getInputText(remarkInput), mType, agree, invite);
                return;
            }
        }
    }


    /**
     * Dismisses any dialog still held, then shows a non-cancelable privacy dialog so the user must
     * choose. Refuse clears the field and calls goBack; agree clears it and submits the captured
     * arguments. Mode is read when agree is tapped, not when the dialog opens.
     */
    private void showConfirmDialog(final String phone, final String name, final String captcha, final String key, final @Nullable String num, final int mType, final String protocolFlag, final String inviteCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new PrivacyPolicyDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        loadingDialog.bindContent(new PrivacyPolicyDialog.PrivacyListener() {
            @Override
            public void onRefuse() {
                loadingDialog.dismiss();
                loadingDialog = null;
                goBack();
            }

            @Override
            public void onAgree() {
                loadingDialog.dismiss();
                loadingDialog = null;
                if (mode == 0) {
                    submitBind(phone, name, captcha, key, num, mType, protocolFlag, inviteCode);
                } else {
                    submitRegister(phone, name, captcha, key, num, mType, protocolFlag, inviteCode);
                }
            }
        });
        loadingDialog.show();
    }

    private void submitRegister(final String phone, final String name, final String captcha, final String key, final @Nullable String num, final int mType, final String protocolFlag, String inviteCode) {
        // refresh(0) starts before the request; onNetworkSuccess calls stopRefresh once the
        // response succeeds.
        refresh(0);
        // Request code 104 with final argument 2; onNetworkResponse and onNetworkSuccess key on
        // this code.
        exeNetworkReq(104, ApiRequests.registerWithType(getChildId(), phone, name, captcha, key, num, mType, protocolFlag, inviteCode, 2));
    }


    private void submitBind(String phone, String name, String captcha, String key, @Nullable String num, int mType, String protocolFlag, String inviteCode) {
        refresh(0);
        // Same request builder as registration but with code 102 and final argument 1.
        exeNetworkReq(102, ApiRequests.registerWithType(getChildId(), phone, name, captcha, key, num, mType, protocolFlag, inviteCode, 1));
    }

    @Override
    public Object onNetworkResponse(int requestCode, Response response) throws Exception {
        Object result = null;

        switch (requestCode) {
            case 102:
            case 104:
                return ResponseParser.parseProfileAt(response.getMessage(), "userinfo");
        }

        if (result == null) {
            result = super.onNetworkResponse(requestCode, response);
        }

        return result;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setViews() {
        super.setViews();
        updateHintView(AppUT.getUserType());
        setupAgreement();
    }

    @Override
    public void initData() {
        super.initData();
        handler = new Handler(getActivity().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (resendPanel != null) {
                    showView(resendPanel);
                }

            }
        };


        mType = getIntent().getIntExtra("mType", 100);
    }

    @Override
    protected void startCountdown() {

        captchaView.start();
        showToast(StringIds.captcha_sent);
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object result) {
        super.onNetworkSuccess(requestCode, result);
        if (requestCode == 102 || requestCode == 104) {
            // Both codes arrive as the ApiListResult built in onNetworkResponse; isSucceed decides
            // between storing the profile and the error path.
            AbstractSingleResponse resp = (ApiListResult) result;
            if (resp.isSucceed()) {
                stopRefresh();


                Profile.getInstance().reset();
                Profile.getInstance().updateFrom((Profile) resp.getData());

                ToastUtils.show(getString(StringIds.register_success), Toast.LENGTH_SHORT);

                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cookies are synced before onLoginSuccess and finish, so the hook runs
                        // after the new session's cookies are in place.
                        CookieUtil.syncUserCookies();

                        RegisterFragment.this.onLoginSuccess();

                        finish();
                    }
                });
            } else {
                // A failed result is routed through onNetworkError as a NetException carrying the
                // server's error.
                onNetworkError(requestCode, new NetException(resp.getError()));
                runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        // Waits one second on the UI thread, then resets state to 0 and loads a
                        // new captcha picture for the next attempt.
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                        state = 0;
                        captchaImage.url(ApiUrls.getCaptchaPicUrl()).load();
                    }
                });
            }
        }
    }


    /**
     * Lets subclasses read the type taken from the intent.
     */
    protected int getMType() {
        return mType;
    }

    /**
     * Called on the UI thread after a successful submit, after cookie sync and just before finish.
     */
    protected abstract void onLoginSuccess();


    @Override
    public int getContentViewId() {
        return LayoutIds.fragment_register_common;
    }

    @Override
    public void findViews() {
        super.findViews();
        inputEdit = (EditText) findView(ViewIds.invite_edit);
        agreeBox2 = (CheckBox) findView(ViewIds.agree_box);
        agreementText = (TextView) findView(ViewIds.tv_agreement2);

    }
}
