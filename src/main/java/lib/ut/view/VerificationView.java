/*
 * Shows a verification-code dialog filled from the current profile's phone or email, with a
 * captcha image and a caller-supplied VerificationListener. setup must run after construction: it
 * fills the account, wires every control, loads the first captcha and adds the layout to the
 * dialog. The caller calls startCountdown once a code has been sent. A Runnable on the view's
 * Handler then reposts itself every second and rewrites the send button from the shared deadline,
 * countdownState and codeSent fields until the deadline passes.
 */
package lib.ut.view;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import lib.ut.AppResources;
import lib.ut.api.ApiUrls;
import lib.ut.model.Profile;
import lib.ut.util.FormatUtils;
import lib.ys.model.ConfigBase;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.SystemUtils;

public class VerificationView extends BaseDialog {
    private Activity activity;
    private Handler handler;
    private View rootView = null;
    private TextView accountView = null;
    private EditText codeEdit = null;
    private EditText accountEdit = null;
    public NetworkImageView captchaImage = null;
    private TextView sendCodeButton = null;
    private TextView helpButton = null;
    private Button submitButton = null;
    /**
     * 0 while idle, 1 while CountdownTask is scheduled; it keeps startCountdown from posting a
     * second task.
     */
    private int countdownState = 0;
    private int verifyType = 1; // 1. by mobile, 2. by email
    private CountdownTask countdownTask = new CountdownTask();
    private static final int COUNTDOWN_SECONDS = 120;
    /**
     * Wall-clock time in milliseconds at which the countdown ends; each startCountdown call moves
     * it forward.
     */
    private long deadline;
    private String countryCode, phone, email, account;
    /**
     * Set to 1 by startCountdown; when idle it selects the resend label instead of the first-send
     * label.
     */
    int  codeSent;

    public VerificationView(Activity context) {
        super(context, AppResources.StyleIds.dialogTheme);
        activity = context;
        handler = new Handler();
        initViews();
    }

    private void initViews() {
        ViewGroup container = (ViewGroup)findViewById(AppResources.ResIds.dialogContainer);
        rootView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.verification, container, false);
        accountView = (TextView) rootView.findViewById(AppResources.ResIds.verifyAccount);
        codeEdit = (EditText) rootView.findViewById(AppResources.ResIds.verifyCode);
        accountEdit = (EditText) rootView.findViewById(AppResources.ResIds.verifyInput);
        captchaImage = (NetworkImageView) rootView.findViewById(AppResources.ResIds.verifyCaptcha);
        sendCodeButton = (TextView) rootView.findViewById(AppResources.ResIds.verifySend);
        helpButton = (TextView) rootView.findViewById(AppResources.ResIds.verifyHelp);
        submitButton = (Button) rootView.findViewById(AppResources.ResIds.verifySubmit);
    }

    /**
     * A type of 2 shows the profile email; any other type shows the phone, prefixed with the
     * country code and a dash when one exists (country "44", phone "12345" gives "44-12345"). With
     * no profile, the account label keeps its layout text and the account fields stay null.
     */
    public void setup(int type, final VerificationListener listener) {
        verifyType = type;
        ConfigBase profile = Profile.getInstance();
        if (profile != null) {
            countryCode = profile.getString(Profile.ProfileProperty.mobile_country_id);
            phone = profile.getString(Profile.ProfileProperty.mobile);
            email = profile.getString(Profile.ProfileProperty.email);
            if (verifyType == 2) {
                account = email;
            } else {
                account = FormatUtils.isBlank(countryCode) ? phone : countryCode + "-" + phone;
            }
            accountView.setText(account);
        }
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap requests the captcha URL again on the main thread, giving the user a new
                // image.
                SystemUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        captchaImage.setImageUrl(ApiUrls.getCaptchaPicUrl()).show();
                    }
                });
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code request uses what the user typed into the input field, not the account
                // shown above it. Blank input only shows a toast.
                String text = accountEdit.getText().toString();
                if (FormatUtils.isBlank(text)) {
                    Toast.makeText(activity, activity.getText(AppResources.StringIds.inputEmptyTip), Toast.LENGTH_SHORT).show();
                } else {
                    listener.onSendCode(verifyType, text);
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit enablement is re-evaluated each time the code text changes.
                submitButton.setEnabled(isInputValid());
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHelp();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank code shows a toast; otherwise the code goes to the listener together
                // with the verify type.
                String text = codeEdit.getText().toString();
                if (FormatUtils.isBlank(text)) {
                    Toast.makeText(activity, activity.getText(AppResources.StringIds.codeEmptyTip), Toast.LENGTH_SHORT).show();
                } else {
                    listener.onSubmit(verifyType, text);
                }
            }
        });
        submitButton.setEnabled(isInputValid());
        captchaImage.setImageUrl(ApiUrls.getCaptchaPicUrl()).show();
        addContent(rootView);
    }

    /**
     * Each call sets the deadline 120 000 ms ahead. Only a call made while idle posts the task, so
     * a repeated call restarts the timer without scheduling a second task.
     */
    public void startCountdown() {
        deadline = System.currentTimeMillis() + COUNTDOWN_SECONDS * 1000;
        if (countdownState == 0) {
            countdownState = 1;
            handler.post(countdownTask);
        }

        codeSent = 1;

    }

    /**
     * While counting, shows the remaining whole seconds and disables the send button; for example
     * 65 400 ms left shows 65. Once the state is idle, the label is resend if startCountdown has
     * run, otherwise the first-send text.
     */
    public void updateCountdownUi() {
        submitButton.setEnabled(isInputValid());

        if (countdownState == 1) {
            int t = (int) (deadline - System.currentTimeMillis()) / 1000;
            if (t > 0) {
                sendCodeButton.setText(activity.getString(AppResources.StringIds.countdownText, String.valueOf(t)));
                sendCodeButton.setEnabled(false);
            } else {
           
                sendCodeButton.setText(activity.getResources().getString(AppResources.StringIds.resendText));
                sendCodeButton.setEnabled(true);
            }
        } else {
            if (codeSent == 1) {
                sendCodeButton.setText(activity.getResources().getString(AppResources.StringIds.resendText));
            } else {
                sendCodeButton.setText(activity.getString(AppResources.StringIds.sendCodeText));
            }
            submitButton.setEnabled(isInputValid());
        }
    }

    private boolean isInputValid() {
        return true;
    }

    // Runs once per second while the countdown is active and refreshes the send button
    private class CountdownTask implements Runnable {
        /**
         * While time remains, the task reposts itself one second later. At or past the deadline it
         * clears countdownState so that a later startCountdown can post it again. The final UI
         * update runs after the state is cleared, so it takes the idle branch.
         */
        @Override
        public void run() {
            if (countdownState != 1) {
                return;
            }
            int t = (int) ((deadline - System.currentTimeMillis()) / 1000);
            if (t > 0) {
                handler.postDelayed(this, 1000);
            } else {
                countdownState = 0;
            }
            
            updateCountdownUi();
        }
    }

    public VerificationView(Activity context, int themeId) {
        super(context, AppResources.StyleIds.dialogTheme);
        activity = context;
        handler = new Handler();
        initViews();
    }

    /**
     * Both onSendCode and onSubmit are called only with non-blank text: onSendCode receives the
     * typed account and onSubmit the entered code.
     */
    public interface VerificationListener {
        void onSendCode(int verifyType, String text);
        void onSubmit(int verifyType, String code);
        void onHelp();
    }
}
