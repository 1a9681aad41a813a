/*
 * Builds a settings screen as a form of clickable labelled rows. Each row is matched by its tag
 * and leads to another screen, the permission page, a language toggle, an update check or an
 * account-cancel flow. Replies come back through onRequestSuccess and are told apart by the
 * request-code fields. Cancelling the account runs through a choice sheet or straight to a
 * verification dialog, then a send-code request, then a verify request. When that verify request
 * succeeds, it runs the same logout steps as the bottom logout text. The updating flag is set by
 * checkUpdate and cleared when the update check returns or when any request fails.
 */
package lib.ut.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.error.NetException;

import app.net.request.Response;

import java.io.Serializable;
import java.util.Locale;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.base.BaseFormActivity;
import lib.ui.activity.dialog.UpdateDialogActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.model.Apk;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.CookieUtil;
import lib.ut.util.FormatUtils;
import lib.ut.util.PageRouter;
import lib.ut.util.RomUtil;
import lib.ut.view.SlideDialog;
import lib.ut.view.VerificationView;
import lib.base.AppEx;
import lib.ys.inst.SharedNotifier;
import lib.ys.layout.ResultCallbacks;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.SystemInfo;
import lib.ys.util.ToastUtils;

import org.json.JSONObject;

public class SetupActivity extends BaseFormActivity
{
    /**
     * Request codes passed to executeRequest and matched in onRequestSuccess to tell the replies
     * apart, so each must differ from the others.
     */
    private static int checkUpdateCode = 601;
    private static int logoutCode = 602;
    private static int mobileCodeCode = 603;
    private static int emailCodeCode = 604;
    private static int verifyCodeCode = 605;

    private TextView titleView;

    /**
     * True while a version check is in flight; it stops a second check from being sent and is
     * reset in onRequestSuccess for the update code or in onRequestFailed.
     */
    private boolean updating;
    /**
     * Only one options sheet and one verification dialog are kept; showing a new one dismisses the
     * previous one before the field is replaced.
     */
    private SlideDialog optionsDialog = null;
    private VerificationView verifyDialog = null;
    /**
     * Time of the previous title tap in milliseconds, compared with the next tap to test the 500
     * ms window.
     */
    private long lastClickTime =0;
    /**
     * Starts as AppUT.debugEnabled, and the toggle only runs in debug builds, so there it is true
     * until the first double tap.
     */
    private boolean testVersionEnabled = AppUT.debugEnabled;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setupToolbar() {
        setDefaultToolbar();
        getToolbar2().setTitleRes(AppResources.StringIds.setup_title);

        // in debug builds a quick double tap on the title toggles the server version
        getToolbar2().getLayoutMid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUT.debugEnabled) {
                    long curTime = System.currentTimeMillis();
                    // Taps under 500 ms apart toggle: taps at 1000 and 1300 ms toggle, taps at
                    // 1000 and 1600 ms do not. Three fast taps toggle twice, because every tap
                    // becomes the new reference.
                    if ((curTime - lastClickTime) < 500){
                        testVersionEnabled = !testVersionEnabled;
                        // The toggled flag is inverted for setProduction, so true here means the
                        // test server is used.
                        ApiUrls.setProduction(!testVersionEnabled);
                        ToastUtils.show("当前版本已经切换为 " + (testVersionEnabled ? "测试版本" : "正式版本"));
                    }
                    // Updated on every tap, toggled or not, so each tap is paired with the one
                    // just before it.
                    lastClickTime = curTime;
                }
            }
        });
    }

    @Override
    protected void initForm() {
        // Rows created with 21 carry a label and a tag that onItemClicked matches. Each is
        // followed by an item created with 5, and the last of these gets background(-1).
        addFormItem(createFormItem(21).setText(getString(AppResources.StringIds.switch_language)).setTag(51).enableClick(true));
        addFormItem(createFormItem(5));
        addFormItem(createFormItem(21).setText(getString(AppResources.StringIds.permission_settings)).setTag(16).enableClick(true));
        addFormItem(createFormItem(5));
        addFormItem(createFormItem(21).setText(getString(AppResources.StringIds.open_page)).setTag(17).enableClick(true));
        addFormItem(createFormItem(5));
        addFormItem(createFormItem(21).setText(getString(AppResources.StringIds.contact_us)).setTag(12).enableClick(true));
        addFormItem(createFormItem(5));
        addFormItem(createFormItem(21).setText(getString(AppResources.StringIds.about)).setTag(11).enableClick(true));
        addFormItem(createFormItem(5));
        addFormItem(createFormItem(21).setText(getString(AppResources.StringIds.check_update)).setTag(13).enableClick(true));
        addFormItem(createFormItem(5));
        addFormItem(createFormItem(21).setText(getString(AppResources.StringIds.cancel_account)).setTag(18).enableClick(true));
        addFormItem(createFormItem(5).background(-1));
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // titleView must already have been found by initViews. onClick does not check which view
        // was tapped, so any view registered here triggers a logout.
        setClickListener(titleView);
        titleView.setText(AppResources.StringIds.logout);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView = (TextView) findView(AppResources.ResIds.bottom_text);
    }

    @Override
    public void onClick(View v) {
        // Sends the logout request and, without waiting for the reply, syncs cookies for the API
        // domain, posts event 21 with "main" and finishes. The logoutCode branch of
        // onRequestSuccess does nothing with the reply.
        executeRequest(logoutCode, ApiRequests.logout());
        sendEventId(4);

        CookieUtil.syncCookiesWithContext(AppEx.getCurrentContext(), ApiUrls.getDomain());
        Dispatcher.getInstance().post(21, "main");
        finish();
    }

    @Override
    public void onItemClicked(View v, int index) {
        // Compares the clicked item with each tagged row in turn; an item matching no tag, such as
        // a spacer, does nothing.
        FormItem item = getItem(index);

        if (item.equals(getItemByTag(11))) {
            openActivity(AboutActivity.class);
        }
        else if (item.equals(getItemByTag(12))) {
            openActivity(ContactUsActivity.class);
        }
        else if (item.equals(getItemByTag(13))) {
            // The toast shows even while a check is running; the updating guard only stops a
            // second request.
            showToast(AppResources.StringIds.checking_update);
            if (updating) return;

            checkUpdate();
        }
        else if (item.equals(getItemByTag(51))) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMainTextRes(AppResources.StringIds.switch_language_message);
            dialog.setTitleResId(AppResources.StringIds.switch_language);
            dialog.setSubText(AppResources.StringIds.switch_language_sub);
            dialog.setCallback(new ResultCallbacks.OnResultCallback() {
                @Override
                public void onResult(Object... args) {
                    // switchLanguage picks the target language from the stored preference, not
                    // from this argument.
                    switchLanguage("");
                }
            });
            dialog.showDialog();
        }
        else if (item.equals(getItemByTag(16))) {
            RomUtil.openPermissionSettings();
        }
        else if (item.equals(getItemByTag(17))) {
            PageRouter.openPage();
        }
        else if (item.equals(getItemByTag(18))) {
            // verify through the contact the profile has; with both, the user picks one
            ConfigBase profile = Profile.getInstance();
            // Nothing happens when there is no profile or when both mobile and email are blank.
            if (null != profile) {
                String mobile = profile.getString(Profile.ProfileProperty.mobile);
                String email = profile.getString(Profile.ProfileProperty.email);

                // Type 1 means mobile and type 2 means email, the same values onSubmit and
                // onSendCode test.
                if (!FormatUtils.isBlank(mobile) && FormatUtils.isBlank(email)) {
                    showVerifyDialog(1);
                }
                else if (FormatUtils.isBlank(mobile) && !FormatUtils.isBlank(email)) {
                    showVerifyDialog(2);
                }
                else if (!FormatUtils.isBlank(mobile) && !FormatUtils.isBlank(email))
                    showOptionsDialog();
            }
        }
    }

    @Override
    public void onRequestFailed(int requestCode, NetException e) {
        // Clears updating for any failed request code. Mobile, email and verify replies that
        // report an error are also routed here from onRequestSuccess.
        super.onRequestFailed(requestCode, e);

        updating = false;
    }

    @Override
    public void handle(int event, Object extra) {
        // Events 12 and 13 both carry an Apk, and this screen closes when that Apk is flagged as a
        // forced update; other events are ignored.
        switch (event) {
            case 12:
                Apk apk = (Apk) extra;
                if (true == apk.getFlag(Apk.ApkField.is_force_update)) {
                    finish();
                }
                break;
            case 13:
                Apk ap = (Apk) extra;
                if (true == ap.getFlag(Apk.ApkField.is_force_update)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Dispatches on the request code; every branch casts the parsed reply to ApiListResult.
        if (requestCode == checkUpdateCode) {
            AbstractSingleResponse result = (ApiListResult) data;
            // Compares the server's version number with the installed version code. A server value
            // of 42 against an installed 41 opens UpdateDialogActivity with the Apk under "data";
            // a server value of 41 or lower shows the latest-version toast.
            if (((Apk) result.getData()).getNumber(Apk.ApkField.version) > SystemInfo.getVersionCode()) {
                startActivity(new Intent(this, UpdateDialogActivity.class)
                        .putExtra("data", (Serializable) result.getData()));
            }
            else {
                showToast(AppResources.StringIds.latest_version);
            }

            // Cleared only once a reply arrives, so taps made while the request is pending return
            // early.
            updating = false;
        }
        else if (requestCode == logoutCode) {
        }
        else if (requestCode == mobileCodeCode) {
            AbstractSingleResponse result = (ApiListResult) data;

            // A reply that arrives normally but reports an error is turned into a NetException and
            // passed to onRequestFailed, which also clears updating.
            if (result.isSuccess()) {
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    // The countdown starts only if the dialog is still showing; a reply that comes
                    // after it closed is dropped.
                    verifyDialog.startCountdown();
                }
            }
            else
                onRequestFailed(requestCode, new NetException(result.getError()));
        }
        else if (requestCode == emailCodeCode) {
            AbstractSingleResponse result = (ApiListResult) data;

            if (result.isSuccess()) {
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    verifyDialog.startCountdown();
                }
            }
            else
                onRequestFailed(requestCode, new NetException(result.getError()));
        }
        else if (requestCode == verifyCodeCode) {
            AbstractSingleResponse result = (ApiListResult) data;

            // A correct code closes the dialog, then logs the account out with the same steps as
            // onClick.
            if (result.isSuccess()) {
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    verifyDialog.dismiss();
                    verifyDialog = null;
                }

                executeRequest(logoutCode, ApiRequests.logout());
                sendEventId(4);

                CookieUtil.syncCookiesWithContext(AppEx.getCurrentContext(), ApiUrls.getDomain());
                Dispatcher.getInstance().post(21, "main");
                finish();
            }
            else
                onRequestFailed(requestCode, new NetException(result.getError()));
        }
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // Every request code passes through here. The body is parsed once to test for a "data"
        // key, then parsed into an Apk, taken from that key if present and from the top level
        // otherwise. A body that is not a JSON object throws here.
        JSONObject jsonObject = new JSONObject(response.getMessage());
        if (jsonObject.has("data"))
            return ResponseParser.parseObjectAt(response.getMessage(), Apk.class, "data");
        else
            return ResponseParser.parseObject(response.getMessage(), Apk.class);
    }

    @Override
    public View getBottomView() {
        return inflateView(AppResources.LayoutIds.setup_bottom);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void showVerifyDialog(int type) {
        // Type 1 selects mobile and 2 selects email. Any earlier dialog is dismissed first so only
        // one verification dialog is live.
        if (null != verifyDialog)
            verifyDialog.dismiss();

        verifyDialog = new VerificationView(this);
        verifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        verifyDialog.setup(type, new VerificationView.VerificationListener() {
            @Override
            public void onHelp() {
                // Clearing the field means later send-code and verify replies skip the countdown
                // and dismiss steps.
                verifyDialog.dismiss();
                verifyDialog = null;
            }

            @Override
            public void onSubmit(int type, String code) {
                ConfigBase profile = Profile.getInstance();

                if (null != profile) {
                    String account;
                    // Any type other than 2 falls back to the mobile number.
                    if (type == 2)
                        account = profile.getString(Profile.ProfileProperty.email);
                    else
                        account = profile.getString(Profile.ProfileProperty.mobile);

                    // The reply returns under verifyCodeCode; no request is sent if the profile is
                    // gone.
                    executeRequest(verifyCodeCode, ApiRequests.logoff(account, code, "10"));
                }
            }

            @Override
            public void onSendCode(int type, String code) {
                ConfigBase profile = Profile.getInstance();

                if (null != profile) {
                    if (type == 2) {
                        String email = profile.getString(Profile.ProfileProperty.email);
                        executeRequest(emailCodeCode, ApiRequests.sendEmailCode("", email, "10", code));
                    }
                    else {
                        String mobile_countryId = profile.getString(Profile.ProfileProperty.mobile_country_id);
                        String mobile = profile.getString(Profile.ProfileProperty.mobile);
                        executeRequest(mobileCodeCode, ApiRequests.sendSmsCode(mobile_countryId, mobile, "10", code));
                    }
                }
            }
        });

        verifyDialog.show();
    }

    private void showOptionsDialog() {
        // Each option button dismisses this sheet before opening the verification dialog for its
        // contact type.
        if (null != optionsDialog)
            optionsDialog.dismiss();

        optionsDialog = new SlideDialog(this);

        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(AppResources.LayoutIds.verify_options, null);
        contentView.findViewById(AppResources.ResIds.option_mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != optionsDialog)
                    optionsDialog.dismiss();

                showVerifyDialog(1);
            }
        });
        contentView.findViewById(AppResources.ResIds.option_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != optionsDialog)
                    optionsDialog.dismiss();

                showVerifyDialog(2);
            }
        });
        contentView.findViewById(AppResources.ResIds.option_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != optionsDialog)
                    optionsDialog.dismiss();
            }
        });

        optionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        optionsDialog.showContent(contentView);
        optionsDialog.show();
    }

    private void checkUpdate() {
        // Set before the request goes out, so a repeat tap during the wait returns early in
        // onItemClicked.
        updating = true;
        executeRequest(checkUpdateCode, ApiRequests.getVersionConfig());
    }

    /**
     * Toggles on the stored "language" value: "en" switches to Simplified Chinese and stores
     * "zh-cn", while any other value, including none, switches to English and stores "en". It then
     * notifies subscribers, sends event 24 and closes the screen.
     */
    protected void switchLanguage(String language) {
        String lang = ConfigPrefs.getInstance().getString("language");

        // change language
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        String lang1;
        if ("en".equals(lang)) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
            lang1 = "zh-cn";
        }
        else {
            configuration.locale = Locale.ENGLISH;
            lang1 = "en";
        }
        // Applies the new locale to this Resources object before the preference is saved.
        resources.updateConfiguration(configuration, dm);
        ConfigPrefs.getInstance().put("language", lang1);

        SharedNotifier.getInstance().publish();
        sendEventId(24);

        finish();
    }

}
