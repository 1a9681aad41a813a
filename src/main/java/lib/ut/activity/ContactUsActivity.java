/*
 * Contact screen that reads the phone number and email from GlConfig's contact_us entry. Tapping
 * the phone row opens the dialer with the number prefilled, and tapping the email row copies the
 * displayed email to the clipboard. onPermissionResult opens the same dialer intent when its
 * request code arrives with the permission granted.
 */
package lib.ut.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseActivity;
import lib.ut.model.ContactUs;
import lib.ut.model.config.GlConfig;
import lib.ys.util.ToastUtils;

public class ContactUsActivity extends BaseActivity {
    TextView telephoneLabel;
    TextView telephoneText;
    TextView emailLabel;
    TextView emailText;
    /**
     * Kept in a field so both dial paths build the tel: URI from the same value.
     */
    private String telephone;
    /**
     * onPermissionResult acts only on this code.
     */
    private static final int REQUEST_CALL_PERMISSION = 1001;

    @Override
    public void initData() {
        ContactUs contactUs = (ContactUs) GlConfig.getInstance().get(GlConfig.ConfigKey.contact_us);
        telephone = contactUs.getString(ContactUs.ContactUsField.telephone);
        telephoneText.setText(telephone);

        emailText.setText(contactUs.getString(ContactUs.ContactUsField.email));
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(AppResources.StringIds.t3);
    }

    @Override
    public void initParams() {

    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.G;
    }

    @Override
    public void initViews() {
        // Clicks are bound to the row ids S1 and U1, not to the text views found here.
        telephoneText = (TextView) findView(AppResources.ResIds.T1);
        emailText = (TextView) findView(AppResources.ResIds.V1);
        bindClick(AppResources.ResIds.S1);
        bindClick(AppResources.ResIds.U1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == AppResources.ResIds.S1) {
            try {
                // ACTION_DIAL only prefills the number, so it needs no permission; failures such
                // as no dialer app are caught and shown as a toast.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                startActivity(intent);
            } catch (Exception e) {
                // The failure is logged with its message and the user only sees a generic toast.
                Log.e(ContactUsActivity.class.getSimpleName(), "拨打电话报错：" + e.getMessage());
                showToast(AppResources.StringIds.Bm);
            }
        } else if (id == AppResources.ResIds.U1) {
            onClickCopy(v);
        }
    }

    /**
     * The view argument is not read; the copied text comes from emailText.
     */
    public void onClickCopy(View view) {
        ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        // Copies the email shown from config.
        ClipData clipData = ClipData.newPlainText("text", emailText.getText());
        // Replaces whatever was on the primary clipboard.
        cmb.setPrimaryClip(clipData);
        ToastUtils.show(AppResources.StringIds.w3);
    }

    @Override
    public void onPermissionResult(int requestCode, int grantResult) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // A denied result shows the error toast and no dialer opens.
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                showToast(AppResources.StringIds.Bm);
                return;
            }
            // Grant path: same dial intent and same error handling as the click path.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.e(ContactUsActivity.class.getSimpleName(), "拨打电话报错：" + e.getMessage());
                showToast(AppResources.StringIds.Bm);
            }
        }
    }
}
