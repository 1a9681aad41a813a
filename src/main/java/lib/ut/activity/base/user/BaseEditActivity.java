/*
 * Provides the shared base for account-edit forms. initViews finds every field in
 * activity_base_edit, onSetup binds clicks and caps input lengths, and initState preselects the
 * child id "86". Subclasses call one of the request methods, which show loading and send a request
 * tagged 101 or 103. parseResponse turns those replies into Captcha, and onResponse either starts
 * the countdown and calls onCaptchaReady or handles the error by showing the captcha picture. A
 * country picked in the selector replaces selectedChild through onActivityResult.
 */
package lib.ut.activity.base.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.AppUT;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Captcha;
import lib.ut.model.group.Child;
import lib.ut.util.PicListHelper;
import lib.base.Logger2;
import lib.ys.decor.DecorLayout;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.CaptchaView;

public abstract class BaseEditActivity extends BaseActivity {
    /**
     * Country selection; its id field is what getChildId and checkChildId read.
     */
    protected Child selectedChild;
    protected EditText nameEdit;
    protected EditText idEdit;
    protected EditText passwordEdit;
    protected EditText codeEdit;
    protected EditText mobileEdit;
    protected TextView hintView;
    protected TextView tipView;
    protected TextView nextView;
    protected TextView resendView;
    protected TextView countryCodeView;
    protected View clearView;
    protected CheckBox protocolBox;
    protected CheckBox agreeBox;
    protected View submitView;
    protected EditText inviteEdit;
    protected NetworkImageView captchaImage;
    protected CaptchaView captchaView;
    public boolean useStatusBar = true;
    /**
     * 0: normal state, 1:captcha state
     */
    protected int captchaState = 0;

    /**
     * Returns an empty string when nothing is selected, which makes checkChildId fail.
     */
    protected String getChildId() {
        if (selectedChild == null) {
            return "";
        }
        return selectedChild.getString(Child.ChildField.id);
    }

    /**
     * Returns the raw text without trimming.
     */
    protected String textOf(EditText editText) {
        return editText.getText().toString();
    }

    @Override
    public void onSetup() {
        bindClick(hintView);
        bindClickId(ResIds.edit_captcha_view);
        bindClickId(ResIds.edit_extra_action);
        bindClickId(ResIds.privacy);
        bindClick(countryCodeView);
        bindClick(resendView);
        bindClick(nextView);
        bindClick(captchaImage);

        // The resend link is underlined but starts hidden.
        resendView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        captchaView.setResendText(StringIds.captcha_resend);
        goneView(resendView);

        // Caps the name at 50 characters and the password and mobile at 20.
        ViewUtils.setMaxLength(nameEdit, 50);
        ViewUtils.setMaxLength(passwordEdit, 20);
        ViewUtils.setMaxLength(mobileEdit, 20);
    }

    protected void hideCountryCode() {
        goneView(countryCodeView);
    }

    @Override
    public Object parseResponse(int tag, Response response) throws Exception {
        // Logs every raw response body before it is parsed.
        Logger2.logError(TAG, "onNetworkResponse() text = " + response.getMessage());
        if (tag == 101 || tag == 103) {
            return ResponseParser.parseObject(response.getMessage(), Captcha.class);
        }
        return super.parseResponse(tag, response);
    }

    @Override
    public void onPrepareView() {
        // useStatusBar must be changed before onPrepareView runs for it to take effect.
        if (useStatusBar)
            PicListHelper.setStatusBarPadding(getNavBar(), this);
        getNavBar().setBackgroundColor(Color.TRANSPARENT);
        getNavBar().setDividerColor(Color.TRANSPARENT);
    }

    @Override
    protected DecorLayout.Placement getNavBarPlacement() {
        return DecorLayout.Placement.above;
    }

    @Override
    public void initState() {
        selectedChild = new Child();
        selectedChild.set(Child.ChildField.id, "86");
    }

    @Override
    public void onResponse(int tag, Object response) {
        // On success the countdown maximum comes from the captcha duration, so a duration of 60
        // sets a count of 60 before onCaptchaReady runs. Error 80001 shows the message and the
        // captcha picture, then opens a login action chosen by whether the user type is
        // "provider". Error 600123 shows the message and loads the picture after a one-second
        // pause. Any other error loads the picture and reports a NetException.
        if (tag == 101 || tag == 103) {
            ApiListResult result = (ApiListResult) response;
            if (result.isSuccess()) {
                captchaState = 1;
                stopLoading();

                Captcha cpa = (Captcha) result.getData();
                int duration = cpa.getInt(Captcha.CaptchaField.duration);
                captchaView.setMaxCount(duration);
                onCaptchaReady();

            } else {
                captchaState = 0;
                int resultError = result.getErrorCode();
                if (resultError == 80001) {
                    stopLoading();
                    ToastUtils.show(result.getError() + "", 1);
                    captchaImage.setImageUrl(ApiUrls.getCaptchaPicUrl()).show();
                    // This runnable is posted with a two second delay, so no thread is blocked
                    // while waiting.
                    captchaImage.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent();

                            if (AppUT.getUserType().equals("provider")) {
                                intent.setAction("ut.biz.app.login_action");
                            } else {
                                intent.setAction("yt.co.app.app.login_action");
                            }
                            startActivity(intent);
                        }
                    }, 2000);

                } else if (resultError == 600123) {
                    stopLoading();
                    ToastUtils.show(result.getError() + "", 1);
                    postRunnable(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Pauses whichever thread runs this posted runnable for one second
                                // before the picture loads.
                                Thread.currentThread().sleep(1000);
                            } catch (Exception e) {

                            }
                            captchaImage.setImageUrl(ApiUrls.getCaptchaPicUrl()).show();
                        }
                    });

                } else {
                    captchaImage.setImageUrl(ApiUrls.getCaptchaPicUrl()).show();
                    onNetworkError(tag, new NetException(result.getError()));
                }
            }
        }
    }

    @Override
    public int getContentViewId() {
        return LayoutIds.activity_base_edit;
    }

    @Override
    public void initViews() {
        nameEdit = (EditText) findView(ResIds.edit_name);
        idEdit = (EditText) findView(ResIds.edit_id);

        passwordEdit = (EditText) findView(ResIds.edit_password);

        codeEdit = (EditText) findView(ResIds.edit_code);
        mobileEdit = (EditText) findView(ResIds.edit_mobile);
        hintView = (TextView) findView(ResIds.edit_hint);
        tipView = (TextView) findView(ResIds.edit_tip);
        nextView = (TextView) findView(ResIds.edit_next);
        agreeBox = (CheckBox) findView(ResIds.edit_agree);
        clearView = findView(ResIds.edit_clear);
        countryCodeView = (TextView) findView(ResIds.edit_country_code);
        captchaView = (CaptchaView) findView(ResIds.edit_captcha_view);
        resendView = (TextView) findView(ResIds.edit_resend);
        submitView = findView(ResIds.edit_submit);

        protocolBox = (CheckBox) findView(ResIds.edit_protocol);

        inviteEdit = (EditText) findView(ResIds.edit_invite);
        captchaImage = (NetworkImageView) findView(ResIds.edit_captcha_image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        selectedChild = (Child) data.getSerializableExtra("selector_result");
        countryCodeView.setText("+" + selectedChild.getString(Child.ChildField.code));
    }

    @Override
    protected boolean enableHideKeyboard() {
        return true;
    }

    /**
     * Shows a toast and returns false when no country id is set.
     */
    protected boolean checkChildId() {
        if (StringUtils.isEmpty(getChildId())) {
            showToast(StringIds.country_code_empty);
            return false;
        }
        return true;
    }

    /**
     * SMS code request under tag 101, whose reply goes through the captcha handling in onResponse.
     */
    protected void requestCaptcha(String childId, String mobile, @Nullable String type, String captchaCode) {
        showLoading(0); // show progress layout
        exeNetworkReq(101, ApiRequests.sendSmsCode(childId, mobile, type, captchaCode));
    }

    /**
     * Email code request under tag 103, which shares the 101 handling in onResponse.
     */
    protected void requestVerifyCode(String childId, String mobile, @Nullable String type, String captchaCode) {
        showLoading(0);
        exeNetworkReq(103, ApiRequests.sendEmailCode(childId, mobile, type, captchaCode));
    }

    /**
     * Also uses tag 101, but sends a numeric type through getSmsCaptcha, whose arguments come in a
     * different order.
     */
    protected void requestCaptchaWithCount(String childId, String mobile, Integer type, String captchaCode) {
        showLoading(0);
        exeNetworkReq(101, ApiRequests.getSmsCaptcha(childId, mobile, captchaCode, type));
    }

    /**
     * Called after captchaState becomes 1 and the countdown maximum has been set.
     */
    protected abstract void onCaptchaReady();
}
