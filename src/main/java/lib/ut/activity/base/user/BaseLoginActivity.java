/*
 * Provides the base login screen with phone or email login, country selection, and an agreement
 * line with clickable links. doLogin validates the input for the current loginType, requires the
 * agreement box, encrypts the password and sends REQUEST_LOGIN. Every reply is parsed as a profile
 * under "userinfo". On success onResponse merges the profile, syncs the user cookies, calls
 * onLoginSuccess and finishes one second later. The "login_type" preference mirrors each switch
 * made in the UI, and subclasses provide the hint text, the register action and the success hook.
 */
package lib.ut.activity.base.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.AppResources.AnimIds;
import lib.ut.AppResources.ColorIds;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.MenuIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.model.Apk;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.AesCrypto;
import lib.ut.util.CookieUtil;
import lib.ut.util.InputValidator;
import lib.ut.util.PageRouter;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.decor.DecorLayout;

public abstract class BaseLoginActivity extends BaseActivity {

    private static final int REQUEST_LOGIN = 101;
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView switchLoginView;
    private TextView countryCodeView;
    private CheckBox agreeBox;
    private ImageView passwordIcon;
    private TextView agreementText;
    private TextView agreementView;
    protected Child selectedChild;
    /**
     * Mirrored into the "login_type" preference by onSetup and onClick; setLoginType changes only
     * this field, not the views or the preference.
     */
    private int loginType = 0; // 0:phone login, 1:email login

    private String getPassword() {
        return passwordEdit.getText().toString();
    }

    /**
     * The text is prefix + KA + AND + BA. With lengths 5, 4, 1 and 4, start is 9 and end is 10, so
     * KA covers 5 to 9 and BA covers 10 to 14, and AND stays plain.
     */
    private void setupAgreement() {
        String prefix = getString(StringIds.agreement_prefix);
        String KA = getString(StringIds.service_agreement);
        String AND = getString(StringIds.agreement_and);
        String BA = getString(StringIds.privacy_policy);
        String txt = prefix + KA + AND + BA;

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(txt);

        int start = prefix.length() + KA.length();
        int end = start + AND.length();

        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                PageRouter.openPage(0);
            }
        };

        // start minus the KA length equals the prefix length, so this span covers exactly the
        // service-agreement text.
        ssb.setSpan(clickableSpan1, start - KA.length(), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")), start - KA.length(), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan3 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                PageRouter.openPrivacy();
            }
        };

        // The privacy span begins right after AND, at end.
        ssb.setSpan(clickableSpan3, end, end + BA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")), end, end + BA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpans to receive taps. The text is set
        // again so it carries the privacy colour span added after the first setText.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(ssb);

        agreementText.setHighlightColor(getResources().getColor(ColorIds.agreement_highlight));
    }

    private void doLogin() {
        // The checks run in order: account, then password, then agreement box; the first one that
        // fails returns and nothing is sent.
        boolean isValid;
        String uname = getAccount();
        // Email mode validates the address; phone mode checks a length of 3 to 20 through
        // validateLength3To20.
        if (loginType == 1) {
            isValid = InputValidator.validateEmail(uname);
        } else {
            isValid = InputValidator.validateLength3To20(uname, true);
        }
        if (!isValid) {
            return;
        }
        String pwd = getPassword();
        if (!InputValidator.validatePassword(pwd)) {
            return;
        }
        if (!agreeBox.isChecked()) {
            showToast(StringIds.agree_terms_required);
            return;
        }
        try {
            pwd = AesCrypto.encryptUrlSafe(pwd, "PLACEHOLDER_KEY!");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        showLoading(0);
        // The country argument is the id field of selectedChild.
        exeNetworkReq(REQUEST_LOGIN, ApiRequests.login(uname, pwd, selectedChild.getString(Child.ChildField.id)));
    }

    private String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public void onSetup() {
        bindClickId(ResIds.login_submit);
        bindClickId(ResIds.login_register);
        bindClickId(ResIds.login_find_pwd);
        bindClickId(ResIds.login_switch_type);
        bindClickId(ResIds.service_contract);
        bindClickId(ResIds.privacy);
        bindClick(countryCodeView);
        // This shows the id field, while onActivityResult later shows the code field.
        countryCodeView.setText("+ " + selectedChild.getString(Child.ChildField.id));

        agreementView.setText(getHintText());

        setupAgreement();

        // The keyboard's Go action submits the same way as the login button.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    doLogin();
                    return true;
                }
                return false;
            }
        });
        // init, default login
        ConfigPrefs.getInstance().putValue("login_type", "0");


    }

    @Override
    public ApiListResult<Profile> parseResponse(int gsonTag, Response response) throws Exception {
        return ResponseParser.parseProfileAt(response.getMessage(), "userinfo");
    }

    @Override
    public void onResponse(int tag, Object response) {
        if (tag == REQUEST_LOGIN) {
            ApiListResult result = (ApiListResult) response;
            if (result.isSuccess()) {
                Profile user = (Profile) result.getData();
                // When updateFrom returns false, nothing further runs for this reply.
                boolean isSuccess = Profile.getInstance().updateFrom(user);
                if (isSuccess) {
                    CookieUtil.syncCookies(AppEx.getCurrentContext(), ApiUrls.getDomain(),
                            CookieUtil.getUserParams());
                    onLoginSuccess();
                    stopLoading();
                    // Finishing waits 1000 ms, so the success toast is shown while the screen is
                    // still open.
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                    showToast(StringIds.login_success);
                }
            } else {
                onNetworkError(tag, new NetException(result.getError()));
            }
        }
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Fills the fields only when Logger2 logging is enabled.
     */
    protected void setTestAccount(CharSequence account, CharSequence password) {
        if (Logger2.isEnabled()) {
            accountEdit.setText(account);
            passwordEdit.setText(password);
        }
    }

    protected abstract void onLoginSuccess();

    @Override
    public int getContentViewId() {
        return LayoutIds.activity_base_login;
    }

    @Override
    protected void setupEnterAnim() {
        setTransition(AnimIds.login_enter, AnimIds.stay);
    }

    @Override
    protected void setupExitAnim() {
        setTransition(AnimIds.stay, AnimIds.login_exit);
    }

    @Override
    protected boolean enableHideKeyboard() {
        return true;
    }

    @Override
    public void initViews() {
        accountEdit = (EditText) findView(ResIds.login_account);
        passwordEdit = (EditText) findView(ResIds.login_password);
        countryCodeView = (TextView) findView(ResIds.login_country_code);
        passwordIcon = (ImageView) findView(ResIds.login_type_icon);
        switchLoginView = (TextView) findView(ResIds.login_switch_type);
        agreementView = (TextView) findView(ResIds.login_hint);
        agreeBox = (CheckBox) findView(ResIds.login_agree);
        agreementText = (TextView) findView(ResIds.login_agreement);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        selectedChild = (Child) data.getSerializableExtra("selector_result");

        String mobileCode = selectedChild.getString(Child.ChildField.code);
        countryCodeView.setText("+ " + mobileCode);
    }

    protected abstract void onRegister();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.login_submit) {
            doLogin();

        } else if (id == ResIds.login_register) {
            onRegister();

        } else if (id == ResIds.login_find_pwd) {
            startActivity(FindPwdActivity.class);

        } else if (id == ResIds.login_country_code) {
            // Opens the country list with request code 0, and the choice returns through
            // onActivityResult.
            startActivityForResult(SelectableListActivity.createIntent(GlConfig.getInstance().getCountries(), 0,
                    StringIds.select_country), 0);

        } else if (id == ResIds.login_switch_type) {
            // Each switch clears the account and toggles the icon, the country code visibility,
            // the hint, the input type, the label and the preference between the two modes.
            accountEdit.setText("");
            if (loginType == 0) {
                loginType = 1;
                passwordIcon.setVisibility(View.VISIBLE);
                countryCodeView.setVisibility(View.GONE);
                accountEdit.setHint(StringIds.hint_email);
                accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                switchLoginView.setText(StringIds.login_by_phone);

                ConfigPrefs.getInstance().putValue("login_type", "1");

            } else if (loginType == 1) {
                loginType = 0;
                passwordIcon.setVisibility(View.GONE);
                countryCodeView.setVisibility(View.VISIBLE);
                accountEdit.setHint(StringIds.hint_mobile);
                accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                switchLoginView.setText(StringIds.login_by_email);

                ConfigPrefs.getInstance().putValue("login_type", "0");

            }

        } else if (id == ResIds.service_contract) { // the id of service contract
            PageRouter.openPage(0);

        } else if (id == ResIds.privacy) {
            PageRouter.openPrivacy();

        }
    }

    @Override
    public void onPrepareView() {
        // The close button dispatches event 21 with "main" before finishing.
        getNavBar().addViewLeft(MenuIds.nav_close, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dispatcher.getInstance().dispatch(21, "main");
                finish();
            }
        });
        getNavBar().setBackgroundAlpha(0);
    }

    @Override
    protected DecorLayout.Placement getNavBarPlacement() {
        return DecorLayout.Placement.above;
    }

    protected abstract String getHintText();

    @Override
    public void initState() {
        // Starts with the child id "86" until the selector returns another one.
        selectedChild = new Child();
        selectedChild.set(Child.ChildField.id, "86");
    }

    @Override
    public void handle(int event, Object object) {
        // Event 5 always closes the screen; events 12 and 13 close it only when the Apk is a
        // forced update.
        switch (event) {
            case 5:
                finish();
                break;
            case 12:
            case 13:
                if (((Apk) object).getBoolean(Apk.ApkField.is_force_update)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
