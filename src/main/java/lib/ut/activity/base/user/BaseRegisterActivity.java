/*
 * Drives a registration screen built on BaseEditActivity. onClick checks the entered fields in a
 * fixed order, and a privacy dialog must be agreed to before the register request (code 102) is
 * sent. The profile parsed from the reply replaces the shared Profile before subclasses get
 * onRegisterSuccess. The send-code button also arms a delayed main-thread message that makes the
 * submit view visible again after 120 seconds. registerType comes from the launching intent and
 * decides which inputs updateViews shows.
 */
package lib.ut.activity.base.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.analytics.AnalyticsTracker;
import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.AppUT;
import lib.ut.R;
import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.util.InputValidator;
import lib.ut.util.PageRouter;
import lib.ut.view.PrivacyPolicyDialog;
import lib.ys.util.TimeUtils;
import lib.ys.util.ToastUtils;

public abstract class BaseRegisterActivity extends BaseEditActivity {
	/**
	 * Input whose text is checked with checkValidateCode and sent as the last, validate-code
	 * argument of the register request.
	 */
	private EditText codeEdit2;
	/**
	 * Read from the "mType" intent extra. The value 100 shows the mobile field and any other value
	 * hides it.
	 */
	private int registerType;
	/**
	 * Created in initData on the main looper, so the send-code click must not arrive before
	 * initData has run.
	 */
	private Handler messageHandler;
	/**
	 * Holds the privacy dialog currently shown, or null. A new dialog dismisses and replaces any
	 * earlier one.
	 */
	private PrivacyPolicyDialog loadingDialog = null;

	protected int getRegisterType() {
		return registerType;
	}

	@Override
	public void initData() {
		super.initData();
		// shows the submit view again once the delayed message arrives
		messageHandler = new Handler(BaseRegisterActivity.this.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (BaseRegisterActivity.this.submitView != null) {
					showView(BaseRegisterActivity.this.submitView);
				}
			}

		};
		// Falls back to 100 when the extra is absent, which selects the mobile-input layout in
		// updateViews.
		registerType = getIntent().getIntExtra("mType", 100);
	}

	@Override
	public Object parseResponse(int what, Response rsp) throws Exception {
		// Only the register reply (102) is parsed as a profile; every other code keeps the base
		// parsing.
		if (what != 102) {
			return super.parseResponse(what, rsp);
		}
		return ResponseParser.parseProfile(rsp.getMessage());
	}

	@Override
	public void onResponse(int what, Object result) {
		super.onResponse(what, result);
		if (what == 102) {
			// The cast relies on parseProfile producing an ApiListResult for code 102.
			ApiListResult resData = (ApiListResult) result;
			if (resData.isSuccess()) {
				hideLoading();
				Profile.getInstance().reset();
				Profile.getInstance().updateFrom((Profile) resData.getData());

				ToastUtils.show(getString(R.string.register_success), Toast.LENGTH_SHORT);
				// Posted rather than run inline, so the subclass hook and finish run after this
				// response callback has returned.
				postRunnable(new Runnable() {
					@Override
					public void run() {
						onRegisterSuccess();
						finish();
					}
				});
			} else {
				// A server-side error is routed through onFailure, the same path a network failure
				// takes.
				onFailure(what, new NetException(resData.getError()));
			}
		}
	}
	
	/**
	 * Called after a successful registration has updated the shared profile, just before the
	 * activity finishes.
	 */
	abstract protected void onRegisterSuccess();

	@Override
	public int getContentViewId() {
		return R.layout.activity_register;
	}

	@Override
	public void initViews() {
		super.initViews();
		codeEdit2 = (EditText) findView(R.id.imageCodeEt2);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String mobile = textOf(nameEdit);
		String referrer, pwd, psw2;
		// mobile3 is the fixed value "1". It is passed as the captcha type and, when protocolBox
		// is checked, as the protocol-policy argument.
		String mobile2, mobile3 = "1";
		if (id == R.id.sendVerifyCodeBtn) {
			if (!checkChildId()) return;

			if (!InputValidator.checkMobile(mobile, false)) return;

			// After 120 seconds handleMessage shows submitView again. The message's what value is
			// not inspected.
			messageHandler.sendEmptyMessageDelayed(1, TimeUtils.secondsToMillis(120));
			requestCaptcha(getChildId(), mobile, mobile3, "");
		} else if (id == R.id.countryCodeBtn) {
			startActivityForResult(SelectableListActivity.createIntent(GlConfig.getInstance().getCountryCodes(), 0, R.string.select_country_code), 0);
		} else if (id == R.id.registerTypeTv) {
			PageRouter.openRegisterType(registerType);
		} else if (id == R.id.tipTextView) {
			PageRouter.openTip();
		} else if (id == R.id.registerBtn) {
			// This path never checks the referrer, unlike the fallback branch below, and checks
			// the agreement box before the validate code.
			if (!checkChildId()) return;

			if (!InputValidator.checkMobile(mobile, false)) return;

			referrer = textOf(idEdit);

			pwd = textOf(passwordEdit);
			if (!InputValidator.checkPassword(pwd)) return;

			psw2 = textOf(codeEdit);
			if (!InputValidator.checkPayPassword(psw2)) return;

			if (!this.agreeBox.isChecked()) {
				showToast(R.string.place_agree_tip);
				return;
			}
			mobile2 = textOf(codeEdit2);
			if (!InputValidator.checkValidateCode(mobile2)) return;

			// protocolBox decides whether the policy argument is "1" or null.
			showConfirmDialog(mobile, referrer, pwd, psw2, textOf(mobileEdit),
					registerType, (!protocolBox.isChecked() ? null : mobile3), mobile2);
		} else if (id == R.id.contact_us) {
			AnalyticsTracker.logClickEvent("cu_click_zcontact", String.valueOf(0), "customId", String.valueOf(0), false);
			Intent intent = new Intent(this, ContactUsActivity.class);
			startActivity(intent);
		} else {
			// Any other clicked view runs the same registration flow. It also requires a valid
			// referrer code unless protocolBox is checked.
			if (!checkChildId()) return;

			if (!InputValidator.checkMobile(mobile, false)) return;

			referrer = textOf(idEdit);
			if (!protocolBox.isChecked() && !InputValidator.checkCode(referrer)) return;

			pwd = textOf(passwordEdit);
			if (!InputValidator.checkPassword(pwd)) return;

			psw2 = textOf(codeEdit);
			if (!InputValidator.checkPayPassword(psw2)) return;

			mobile2 = textOf(codeEdit2);
			if (!InputValidator.checkValidateCode(mobile2)) return;

			if (!this.agreeBox.isChecked()) {
				showToast(R.string.place_agree_tip);
				return;
			}

			showConfirmDialog(mobile, referrer, pwd, psw2, textOf(mobileEdit),
					registerType, (!protocolBox.isChecked() ? null : mobile3), mobile2);
		}
	}

	/**
	 * The userType argument is not read; only registerType decides the layout.
	 */
	private void updateViews(String userType) {
		if (registerType == 100) {
			showView(mobileEdit);
			goneView(tipView);
			hintView.setText(R.string.input_mobile_tip);
		} else {
			goneView(mobileEdit);
			goneView(tipView);
			hintView.setText(R.string.input_job_account_tip);
			hideView(tipView);
		}
	}

	/**
	 * Nothing is sent until the user agrees. Refusing calls onRefuse, and the collected values are
	 * dropped.
	 */
	private void showConfirmDialog(final String pLoginName, final String pRefereeId, final String pPassword, final String pPayPassword,
									@Nullable final String pBindMobile, final int pUserType,
									final String pProtocolPolicy, final String pMobile2) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		loadingDialog = new PrivacyPolicyDialog(this);
		// Not cancelable, so the dialog closes only through onRefuse or onAgree.
		loadingDialog.setCancelable(false);
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {

			}
		});
		loadingDialog.bindContent(new PrivacyPolicyDialog.PrivacyListener() {
			@Override
			public void onRefuse() {
				// Both callbacks dismiss the dialog and clear loadingDialog before acting, so a
				// later showConfirmDialog starts from null.
				loadingDialog.dismiss();
				loadingDialog = null;
				BaseRegisterActivity.this.onRefuse();
			}

			@Override
			public void onAgree() {
				loadingDialog.dismiss();
				loadingDialog = null;
				requestRegister(pLoginName, pRefereeId, pPassword, pPayPassword, pBindMobile, pUserType, pProtocolPolicy, pMobile2);
			}
		});
		loadingDialog.show();
	}

	private void requestRegister(String phone, String referrer, String pwd, String psw2, @Nullable String bindMobile, int userType,
			String protocolPolicy, String validateCode) {
		// Paired with hideLoading on a successful 102 reply.
		showLoading(0);
		// The final argument 1 is passed unchanged to registerWithType.
		request(102, ApiRequests.registerWithType(getChildId(), phone, referrer, pwd, psw2, bindMobile, userType, protocolPolicy, validateCode, 1));
	}

	@Override
	public void onSetup() {
		super.onSetup();
		updateViews(AppUT.getUserType());
	}

	@Override
	protected void onCaptchaReady() {
		// Runs once the captcha request completes: it closes the loader and confirms that the code
		// was sent.
		dismissLoading();
		showToast(R.string.send_verifycode_success);
	}

}
