/*
 * Resets a forgotten password in one of two modes, by phone number or by login name, toggled with
 * modeTextView. A picture captcha answered in inviteEdit must pass checkCaptcha before a verify
 * code is requested. The new password is encrypted with AesCrypto before the reset request (code
 * 102) is sent. A successful reply shows a toast and finishes; a failure loads a fresh captcha
 * picture and reports through onFailure.
 */
package lib.ut.activity.base.user;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.R;
import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.config.GlConfig;
import lib.ut.util.AesCrypto;
import lib.ut.util.InputValidator;
import lib.ut.util.PicListHelper;
import lib.ys.util.ToastUtils;

public class FindPwdActivity extends BaseEditActivity {
	private ImageView iconView;
	private TextView toggleText;

	// 0: phone number, 1: login name
	private int mode = 0;

	@Override
	public void onSetup() {
		super.onSetup();
		goneView(clearView);
		goneView(codeEdit);
		showView(toggleText);
		setOnClickListener(R.id.modeTextView);

		// The picture captcha is loaded at setup. The user types the answer into inviteEdit before
		// asking for a code.
		captchaImage.load(ApiUrls.getCaptchaPicUrl()).show();
	}

	private void requestPasswordReset(String childId, String name, String referrer, String pwd) {
		request(102, ApiRequests.changePassword(childId, name, referrer, pwd));
	}

	@Override
	public Object parseResponse(int what, Response rsp) throws Exception {
		if (what == 102) {
			return ResponseParser.parseProfile(rsp.getMessage());
		}
		return super.parseResponse(what, rsp);
	}

	@Override
	protected void onCaptchaReady() {
		dismissLoading();
		showToast(R.string.send_verifycode_success);
	}

	@Override
	public void onPrepareView() {
		// Set before super.onPrepareView so the base setup runs with the status bar turned off.
		useStatusBar = false;
		super.onPrepareView();
		PicListHelper.setup(getNavBar(), this);
		findTextView(R.string.find_password);
	}

	@Override
	public void onResponse(int what, Object result) {
		if (what == 102) {
			ApiListResult resData = (ApiListResult) result;
			if (resData.isSuccess()) {
				ToastUtils.show(R.string.city_map_step_02_password_set_ok);
				finish();
			} else {
				// A new picture is loaded on failure, so the next attempt needs a fresh captcha
				// answer.
				captchaImage.load(ApiUrls.getCaptchaPicUrl()).show();
				onFailure(what, new NetException(resData.getError()));
			}
		} else {
			// Only codes other than 102 reach the base handler; 102 is fully handled above.
			super.onResponse(what, result);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		iconView = (ImageView) findView(R.id.mode_logo);
		toggleText = (TextView) findView(R.id.modeTextView);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String referrer;
		String pwd;
		String account;
		String name = textOf(nameEdit);

		if (id == R.id.sendVerifyCodeBtn) {
			// Mode 0 checks the child id and the mobile number, then requests a captcha with type
			// "2". Mode 1 skips checkChildId, checks the login name and calls requestVerifyCode
			// instead.
			if (mode == 0) {
				if (!checkChildId()) return;

				if (!InputValidator.checkMobile(name, false)) return;
				referrer = this.inviteEdit.getText().toString();
				if (!InputValidator.checkCaptcha(referrer)) return;
				requestCaptcha(getChildId(), name, "2", referrer);
			} else if (mode == 1) {
				if (!InputValidator.checkLoginName(name)) return;
				referrer = this.inviteEdit.getText().toString();
				if (!InputValidator.checkCaptcha(referrer)) return;
				requestVerifyCode(getChildId(), name, "2", referrer);
			}
		} else if (id == R.id.modeTextView) {
			// The name is cleared on every toggle, so text typed for one mode is not carried into
			// the other input type.
			nameEdit.setText("");
			if (mode == 0) {
				mode = 1;
				countryCodeView.setVisibility(View.GONE);
				nameEdit.setHint(R.string.login_name_tip2);
				nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				toggleText.setText(R.string.login_name_toggle2);
			} else if (mode == 1) {
				mode = 0;
				// Only the switch back to phone mode touches iconView. Entering login-name mode
				// does not show it.
				iconView.setVisibility(View.GONE);
				countryCodeView.setVisibility(View.VISIBLE);
				nameEdit.setHint(R.string.country_phone_tip);
				nameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				toggleText.setText(R.string.login_name_toggle1);
			}
		} else if (id == R.id.countryCodeBtn) {
			startActivityForResult(SelectableListActivity.createIntent(GlConfig.getInstance().getCountryCodes(), 0, R.string.select_country_code), 0);
		} else if (id == R.id.contact_us) {
			Intent intent = new Intent(this, ContactUsActivity.class);
			startActivity(intent);
		} else if (id == R.id.captchaIv) {
			// Tapping the captcha image reloads a fresh picture, posted to run after the click
			// handler returns.
			postRunnable(new Runnable() {
				@Override
				public void run() {
					captchaImage.load(ApiUrls.getCaptchaPicUrl()).show();
				}
			});
		} else {
			// The fallback branch is the submit path. The name is checked by the current mode's
			// rule, then the code and password are checked, before anything is sent.
			if (mode == 0) {
				if (!InputValidator.checkMobile(name, false)) return;
			} else if (mode == 1) {
				if (!InputValidator.checkLoginName(name)) return;
			}
			referrer = textOf(idEdit);
			if (!InputValidator.checkCode(referrer)) return;

			account = textOf(passwordEdit);
			if (!InputValidator.checkPassword(account)) return;

			String password = account;
			try {
				password = AesCrypto.encryptUrlSafe(account, "AES_KEY_16_BYTES");
			} catch (Exception e) {
				e.printStackTrace();
			}
			showLoading(0);
			requestPasswordReset(getChildId(), name, referrer, password);
		}
	}

}
