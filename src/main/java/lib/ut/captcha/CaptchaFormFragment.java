/*
 * Base for forms that send a verification code to a phone number or address. requestCaptcha sends
 * request 101 and requestVoiceCaptcha sends 103; both parse into Captcha in onNetworkResponse. A
 * successful response sets the CaptchaView's max count from the returned duration, then calls the
 * subclass's startCountdown. A failed response reloads the captcha picture, and for code 80001 it
 * also opens a login screen. The selected country entry starts from initData and is replaced by
 * the picker result in handleActivityResult.
 */
package lib.ut.captcha;

import android.app.Activity;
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

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.EventBusFragment;
import lib.ut.model.Captcha;
import lib.ut.model.group.Child;
import lib.ut.util.PicListHelper;
import lib.base.Logger2;
import lib.ys.decor.DecorLayout;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.CaptchaView;

public abstract class CaptchaFormFragment extends EventBusFragment {
    protected EditText codeInput;
    protected EditText contentInput;
    protected TextView footerText;
    protected TextView actionText;
    protected TextView resendText;
    protected EditText nameInput;
    protected EditText phoneInput;
    protected EditText remarkInput;
    protected TextView headerText;
    protected CheckBox agreeBox;
    protected NetworkImageView captchaImage;
    protected TextView countryCodeText;
    protected CaptchaView captchaView;
    protected EditText verifyInput;
    /**
     * Current country entry. getChildId reads its id field, and the country-code label shows its
     * code field.
     */
    protected Child selectedChild;
	protected CheckBox protocolBox;
    protected View contentPanel, resendPanel;
    /**
     * Set to 1 only after a successful code response, and reset to 0 on every failed one.
     */
    protected int state = 0; // 0: idle, 1: countdown

    @Override
    public void setViews() {
        // These calls use fields filled in by findViews, so findViews must run before setViews, or
        // these fields are still null.
        setOnClickListener(headerText);
		setOnClickListener(AppResources.ResIds.captcha_view);
        setOnClickListener(AppResources.ResIds.btn_captcha_submit);
        setOnClickListener(AppResources.ResIds.btn_captcha_close);

        setOnClickListener(countryCodeText);
        setOnClickListener(resendText);
        setOnClickListener(actionText);
        setOnClickListener(captchaImage);
        // The resend text shows underlined.
        resendText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		captchaView.setResendText(AppResources.StringIds.captcha_resend);
		// The plain resend text starts hidden; the CaptchaView is given its own resend string
		// instead.
		goneView(resendText);
		// Input caps: 50 characters for content, 20 each for phone and remark.
		ViewUtils.setMaxLength(contentInput, 50);
		ViewUtils.setMaxLength(phoneInput, 20);
		ViewUtils.setMaxLength(remarkInput, 20);
    }

    @Override
    public Object onNetworkResponse(int msg, Response response) throws Exception {
        // The raw response text is logged for every request code, not only the code requests.
        Logger2.logError(TAG, (new StringBuilder()).append("onNetworkResponse() text = ").append(response.getMessage()).toString());
        // Only the two code requests are parsed into Captcha; every other code is handled by the
        // superclass.
        if (msg == 101 || msg == 103) {
            return ResponseParser.parseObject(response.getMessage(), Captcha.class);
        }
        return super.onNetworkResponse(msg, response);
    }

    @Override
    public void initTitleBar() {
		// The title bar overlays the content (placement above), so its background and divider are
		// cleared.
		PicListHelper.setupOverlayTitleBar(getTitleBar(), getActivity());
		getTitleBar().setBackgroundColor(Color.TRANSPARENT);

		getTitleBar().setDividerColor(Color.TRANSPARENT);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result other than RESULT_OK keeps the current selection.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            // The picker returns a Child under "selector_result". Its code field is shown with a
            // "+" prefix, so a code of 44 displays as "+44".
            selectedChild = (Child)intent.getSerializableExtra("selector_result");
			countryCodeText.setText("+" + selectedChild.getString(Child.ChildField.code));
            return;
        }
    }

    @Override
    public void initData() {
        // Default entry so that getChildId is non-empty before the user picks. Only the id is set,
        // not the code the label displays.
        selectedChild = new Child();
        selectedChild.put(Child.ChildField.id, "86");
    }

    @Override
    public void onNetworkSuccess(int msg, Object result) {
        // Responses to any other request code are ignored here.
        if (msg != 101 && msg != 103)
            return;
		AbstractSingleResponse resp = (ApiListResult) result;

		if(resp.isSucceed()){
			stopRefresh();
			// The returned duration becomes the view's max count before the countdown starts; for
			// example, a duration of 60 sets a max count of 60.
			int duration = ((Captcha) resp.getData()).getInt(Captcha.CaptchaField.duration);
			captchaView.setMaxCount(duration);
			startCountdown();
			state = 1;
		}else{
			int stateCode = resp.getCode();
			state = 0;
			// Code 80001 hides the progress view, toasts the error and reloads the picture. Two
			// seconds later it opens a login screen whose action depends on the user type.
			if(stateCode==80001){
				stopRefresh();
                // The concatenation turns the error into a String, so a null error becomes the
                // text "null".
                ToastUtils.show(""+resp.getError(),1);
				postRunnable(new Runnable(){
					@Override
					public void run() {
						captchaImage.setImageUrl(ApiUrls.getCaptchaPicUrl())
							.show();
                        // The login screen opens after 2 s; the wait does not block the thread.
                        captchaImage.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                // The 2000 ms delay can outlast the fragment, so the launch is
                                // skipped once the fragment is no longer added.
                                if (!isAdded()) return;
                                Intent nintent=new Intent();
                                // The "provider" user type gets one login action; every other type
                                // gets the other.
                                if (AppUT.getUserType().equals("provider")){
                                    nintent.setAction("ut.biz.app.login_action");
                                }else{
                                    nintent.setAction("yt.co.app.app.login_action");
                                }
                                startActivity(nintent);
                            }
                        }, 2000);
					}
				});

			}else if(stateCode==600123){
                // Code 600123 toasts the error, then the posted task waits 1000 ms before
                // reloading the picture. An interrupted wait is ignored and the reload still
                // happens.
                stopRefresh();
                ToastUtils.show(""+resp.getError(),1);
				postRunnable(new Runnable(){
					@Override
					public void run() {
                        try {
                            Thread.currentThread();
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
						captchaImage.setImageUrl(ApiUrls.getCaptchaPicUrl())
                                .show();
					}
				});
			}else{
				// Any other failure reloads the picture and passes the error text to
				// onNetworkError as a NetException.
				captchaImage.setImageUrl(ApiUrls.getCaptchaPicUrl())
	                .show();
				onNetworkError(msg, new NetException(resp.getError()));
			}
		}
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.fragment_captcha;
    }

    /**
     * Returns false and shows a toast when the id is empty, which also covers a null selection.
     */
    protected boolean checkChildSelected() {
        if (StringUtils.isEmpty(getChildId())) {
            showToast(AppResources.StringIds.select_country_code);
            return false;
        }
        return true;
    }

    /**
     * refresh(0) shows progress before request 101 is sent. onNetworkSuccess hides it on success
     * and on the 80001 and 600123 failures.
     */
    protected void requestCaptcha(String childId, String rawPhone, @Nullable String phone, String captcha) {
        refresh(0);
        executeRequest(101, ApiRequests.sendSmsCode(childId, rawPhone, phone, captcha));
    }

    /**
     * Same flow as requestCaptcha, but sent as request 103 through sendEmailCode.
     */
    protected void requestVoiceCaptcha(String childId, String rawPhone, @Nullable String phone, String captcha) {
        refresh(0);
        executeRequest(103, ApiRequests.sendEmailCode(childId, rawPhone, phone, captcha));
    }

    @Override
    public void findViews() {
        contentInput = (EditText) findView(AppResources.ResIds.et_content);
        nameInput = (EditText) findView(AppResources.ResIds.et_name);
        phoneInput = (EditText) findView(AppResources.ResIds.et_phone);
        codeInput = (EditText) findView(AppResources.ResIds.et_code);
        remarkInput = (EditText) findView(AppResources.ResIds.et_remark);

        headerText = (TextView) findView(AppResources.ResIds.tv_header);
        footerText = (TextView) findView(AppResources.ResIds.tv_footer);
        actionText = (TextView) findView(AppResources.ResIds.tv_action);
        agreeBox = (CheckBox) findView(AppResources.ResIds.cb_agree);
        contentPanel = findView(AppResources.ResIds.layout_content);
		countryCodeText = (TextView) findView(AppResources.ResIds.tv_country_code);
		captchaView = (CaptchaView) findView(AppResources.ResIds.captcha_view);
		resendText = (TextView) findView(AppResources.ResIds.tv_resend);
		resendPanel = findView(AppResources.ResIds.layout_resend);
        protocolBox = (CheckBox) findView(AppResources.ResIds.cb_protocol);
        verifyInput = (EditText) findView(AppResources.ResIds.et_verify);
        captchaImage = (NetworkImageView) findView(AppResources.ResIds.iv_captcha);
    }

	/**
	 * Called only after a successful code response, once the CaptchaView's max count has been set.
	 */
	protected abstract void startCountdown();

    /**
     * Returns "" for a null selection, so callers can test for emptiness without a null check.
     */
    protected String getChildId() {
		if(selectedChild == null){
			return "";
		}else{
			return selectedChild.getString(Child.ChildField.id);
		}
    }

    protected String getInputText(EditText edit) {
        return edit.getText().toString();
    }

	/**
	 * Lets subclasses drop the country-code label when their form does not need it.
	 */
	protected void hideCountryCode() {
		goneView(countryCodeText);
	}

    @Override
    protected DecorLayout.Placement getTitleBarPlacement() {
        return DecorLayout.Placement.above;
    }
}
