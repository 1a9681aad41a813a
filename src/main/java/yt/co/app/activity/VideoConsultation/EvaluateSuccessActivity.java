/*
 * Confirmation page shown once a video consultation evaluation is done. It shows the support phone
 * number taken from the global contact config, opens the dialer with that number when tapped, and
 * closes either when the button is pressed or by itself after a countdown. The countdown is a
 * Runnable on a Handler that reposts itself every second and writes the seconds left onto the
 * close button.
 */
package yt.co.app.activity.VideoConsultation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.base.BaseActivity;
import lib.ut.model.ContactUs;
import lib.ut.model.config.GlConfig;

import yt.co.app.R;

/**
 * 视频咨询评价完成页面
 */
public class EvaluateSuccessActivity extends BaseActivity {
    private static final int REQUEST_DIAL_PERMISSION = 1001;
    private TextView closeButton;
    private TextView contactView;
    private Handler countdownHandler;
    /**
     * Counts down from 5: the first tick runs 1 s after initData and shows 5, then 4, 3, 2 and 1
     * follow one second apart, and the tick at about 6 s finds 0 and finishes the activity.
     */
    private long secondsLeft = 5;
    private String contactPhone;


    @Override
    public void initListener() {
        // The contact_us config is cast to ContactUs, and its telephone is stored so that both
        // dial paths use the same number.
        ContactUs contactUs = (ContactUs) GlConfig.getInstance().getConfig(GlConfig.ConfigKey.contact_us);
        contactPhone = contactUs.getString(ContactUs.ContactUsField.telephone);
        contactView.setText(getString(R.string.contact_colon_data, contactPhone));
        setClickListener(R.id.tv_contact);
        setClickListener(R.id.tv_btn);
    }

    @Override
    public void initToolbar() {
        setBackClick();
        getTitleBar().setTitle(R.string.video_service_evaluate_ok);
    }

    @Override
    public void initData() {
        countdownHandler = new Handler();
        // Starts the countdown chain; each run of countdownTask posts the next run itself.
        countdownHandler.postDelayed(countdownTask, 1000);
    }

    @LayoutRes
    @Override
    public int getContentViewId() {
        return R.layout.activity_evaluate_success;
    }

    @Override
    public void initView() {
        contactView = (TextView) findView(R.id.tv_contact);
        closeButton = (TextView) findView(R.id.tv_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact:
                // ACTION_DIAL only prefills the number, so it needs no permission.
                try {
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhone));
                    startActivity(i);
                } catch (Exception e) {
                    // A failure to open the dialer is logged and reported with a toast instead of
                    // being thrown.
                    Log.e(ContactUsActivity.class.getSimpleName(), "拨打电话报错：" + e.getMessage());
                    showToast(R.string.toast_please_granted_phone_permission);
                }
                break;
            case R.id.tv_btn:
                finish();
        }
    }

    @Override
    public void onPermissionResult(int requestCode, int result) {
        // When the dial request code reports a grant, the dialer opens with the stored number; any
        // other result shows the permission toast.
        switch (requestCode) {
            case REQUEST_DIAL_PERMISSION:
                if (result != PackageManager.PERMISSION_GRANTED) {
                    showToast(R.string.toast_please_granted_phone_permission);
                    break;
                } else {
                    Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhone));
                    try {
                        startActivity(call);
                    } catch (Exception e) {
                        Log.e(ContactUsActivity.class.getSimpleName(), "拨打电话报错：" + e.getMessage());
                        showToast(R.string.toast_please_granted_phone_permission);
                    }
                }
        }
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Any exception in a tick is swallowed, and because the repost sits inside the try,
            // the countdown then stops without closing the page.
            try {
                if (secondsLeft > 0) {
                    closeButton.setText(getString(R.string.video_service_evaluate_btn2, secondsLeft + ""));
                    secondsLeft--;
                    countdownHandler.postDelayed(this, 1000);
                } else {
                    finish();
                }
            } catch (Exception e) {
            }
        }
    };
}
