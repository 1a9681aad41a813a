/*
 * Application form for government or park accounts. It collects a name, user name, phone, email
 * and a country chosen from a picker, and the user must accept the linked service and privacy
 * terms. The submit click checks the inputs, shows a loading view and sends an apply request. The
 * reply is parsed into a custom-account object, logged to analytics and shown as a short success
 * or failure toast, closing the screen on success.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.net.request.Response;

import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.util.InputValidator;
import lib.ut.util.PageRouter;
import lib.ut.util.PicListHelper;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ys.decor.LayoutDecor;
import lib.ys.util.ToastUtils;
import lib.ys.util.StringUtils;

import yt.co.app.R;

public class OtherTypeRegisterActivity extends BaseActivity {

    protected EditText userNameEdit;
    protected EditText phoneEdit;
    private EditText nameEdit;
    private EditText mailEdit;
    private TextView applyButton;
    private EditText countryEdit;
    private TextView roleTitleView;
    /**
     * Set only by a country picker result; submit is refused while it is empty.
     */
    private String countryId;
    private Child selectedCountry;
    /**
     * Account kind from the "mType" extra, defaulting to 500; 500 picks the government title and
     * any other value the park title. It is also sent with the request and logged.
     */
    private int customType;
    private CheckBox agreementCheck;
    private TextView agreementText;

    @Override
    public void initData() {
        customType = getIntent().getIntExtra("mType", 500);
    }

    @Override
    public void initViews() {
        applyButton = findView(R.id.user_edit_tv_btn);
        nameEdit = findView(R.id.user_edit_et_name);
        userNameEdit = findView(R.id.user_edit_et_user_name);
        phoneEdit = findView(R.id.user_edit_et_phone);
        mailEdit = findView(R.id.user_edit_et_mail);
        countryEdit = findView(R.id.country_selected);

        View mSelectedCountryLayout = findView(R.id.country_selected_layout);
        mSelectedCountryLayout.setOnClickListener(this);
        roleTitleView = findView(R.id.apply_role_title);

        agreementCheck=findView(R.id.cbx_agreement);
        agreementText=findView(R.id.tv_check_text);

    }

    /**
     * Joins four strings into one line and makes two parts of it clickable, each opening its own
     * page.
     */
    private void setupAgreementText() {
        String agreementUtou = getString(R.string.agreement_utou);
        String serviceAgreement = getString(R.string.service_agreement);
        String andSign = getString(R.string.and_sign);
        String privacyPolicy = getString(R.string.privacy_policy);

        String tips=agreementUtou+serviceAgreement+andSign+privacyPolicy;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(tips);

        // Offsets follow the join order: with part lengths a, b, c and d, the service agreement
        // link covers [a, a+b) and the privacy link covers [a+b+c, a+b+c+d).
        int start=agreementUtou.length();
        int end=serviceAgreement.length()+start;
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PageRouter.openAgreement(0);
            }
        },start,end,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //文字颜色
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start=(agreementUtou+serviceAgreement+andSign).length();
        end=start+privacyPolicy.length();
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PageRouter.openPrivacyPolicy();
            }
        },start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(ssb);
        // A transparent highlight removes the tap background on the links.
        agreementText.setHighlightColor(getResources().getColor(R.color.transparent));

    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Loading is hidden on both outcomes, so the form stays usable after a failed request.
        super.onSuccess(requestCode, response);
        hideLoading();
        ApiListResult result = (ApiListResult) response;
        if (result.isSucceed()) {
            // The event records the profile's user type together with the custom type that was
            // applied for.
            AnalyticsTracker.logClickEvent("cu_click_zsubmit", String.valueOf(Profile.getInstance().getUserType()), "customId", String.valueOf(customType), false);

            ToastUtils.show("登记成功");
            finish();
        } else {
            // On failure the custom-type slot is replaced by a fixed label.
            AnalyticsTracker.logClickEvent("cu_click_zsubmit", String.valueOf(Profile.getInstance().getUserType()), "customId", "reg field", false);
            ToastUtils.show("登记失败");
        }
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
    }

    @Override
    public void initNavBar() {
        PicListHelper.decorateTitleBar(getTitleBar(), this);
        getTitleBar().setBackgroundColor(Color.TRANSPARENT);
        getTitleBar().setDividerColor(Color.TRANSPARENT);
    }

    @Override
    public void onSetup() {
        if (customType == 500) {
            roleTitleView.setText(R.string.apply_gov);
        } else {
            roleTitleView.setText(R.string.apply_park);
        }
        applyButton.setOnClickListener(this);
        setupAgreementText();

    }

    @Override
    protected LayoutDecor.Placement getDecorPlacement() {
        return LayoutDecor.Placement.above;
    }

    private void submitRegistration(String name, String country, String phone, String Email, String userName, int customType) {
        showLoading(0);
        sendRequest(102, ApiRequests.applyCompany(name, country, phone, Email, userName, customType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one picker is started here, so any OK result is read as the chosen country.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            selectedCountry = (Child) data.getSerializableExtra("selector_result");
            countryEdit.setText(selectedCountry.getString(Child.ChildField.name));
            countryId = selectedCountry.getString(Child.ChildField.id);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.country_selected_layout) {
            // Single-select country picker; the result is read in onActivityResult.
            Intent intent = SelectableListActivity.createIntent(GlConfig.getInstance().getCountryGroups(), 0, R.string.title_country_select);
            startActivityForResult(intent, 0);
        } else if (id == R.id.user_edit_tv_btn) {
            final String name = nameEdit.getText().toString();
            final String userName = userNameEdit.getText().toString();
            final String phone = phoneEdit.getText().toString();
            final String mail = mailEdit.getText().toString();

            // Checks run in order: email present, email format, phone length, then name, user name
            // and country. Each failure stops the submit.
            if (StringUtils.isEmpty(mail)) {
                ToastUtils.show(R.string.enter_content_null);
                return;
            }

            if (!StringUtils.isEmail(mail)) {
                ToastUtils.show(R.string.email_error);
                return;
            }
            // The phone check shows no message here when it fails.
            if (!InputValidator.validateLength3To20(phone, false)) {
                return;
            }

            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(userName) || StringUtils.isEmpty(countryId)) {
                ToastUtils.show(R.string.enter_content_null);
            } else {
                submitRegistration(name, countryId, phone, mail, userName, customType);
            }
        }
    }

    @Override
    @LayoutRes
    public int getContentViewId() {
        return R.layout.activity_other_user_edit;
    }
}
