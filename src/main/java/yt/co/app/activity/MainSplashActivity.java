/*
 * Shows a splash screen with a background picked at random from a local folder for the current
 * language, falling back to a bundled image. A main-looper Handler created in onStart receives a
 * delayed message posted in onResume, so onStart must run before onResume, as the activity
 * lifecycle ensures. After 2 s the activity either just closes, when launched with isNav=1, or
 * continues: users without a profile user type get a non-cancelable agreement dialog, and others
 * go straight to the main screen. onDestroy drops any pending messages and clears the handler.
 */
package yt.co.app.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.util.Random;

import lib.ut.activity.base.BaseActivity;
import lib.ut.model.config.ConfigRefresher;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.CookieUtil;
import lib.ut.util.FileUtil;
import lib.ut.view.UserAgreementDialog;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.App;
import yt.co.app.R;

public class MainSplashActivity extends BaseActivity {

    /**
     * Compared with the request code in onPermissionResult, where only the camera code has a
     * branch.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 101;
    private static final int REQUEST_STORAGE_PERMISSION = 102;

    private NetworkImageView backgroundImage;

    private Handler splashHandler;
    private UserAgreementDialog privacyDialog;
    /**
     * Static, so it is shared by every instance and outlives a recreated activity; it starts at 0,
     * so the first back press in the dialog only records a time.
     */
    private static long lastBackPressTime;

    /**
     * Read from the "isNav" extra on each resume; 1 makes the delayed message just finish the
     * activity.
     */
    int navFlag = 0;
    /**
     * Forwarded unchanged to the main screen by enterMain; null when the launch intent has no such
     * extra.
     */
    String pushMessage = "";

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_main_splash;
    }

    @Override
    public void initData() {
        ConfigRefresher.ensureLoaded();
        pushMessage = getIntent().getStringExtra("push_message");
    }

    @Override
    public void findViews() {
        backgroundImage = findView(R.id.main_splash_iv_bg);
    }

    @Override
    public void setViews() {
        setOnClickListener(R.id.main_splash_tv_experience);
        // Picks the splash folder by language, and loadSplashImage falls back to the bundled
        // default for either folder.
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            loadSplashImage(FileUtil.getSplashDirCn());
        } else {
            loadSplashImage(FileUtil.getSplashDirEn());
        }
    }

    @Override
    public void initNavBar() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_splash_tv_experience:
                // Mode 1 opens the main screen without enterMain's steps, so no config init,
                // stored agreement or cookie sync happens on this path.
                startActivity(new Intent(this, NewMainActivity.class)
                        .putExtra("main_mode", 1));
                finish();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void exitApp() {
        // getAppTasks exists only from API 21, so older devices skip straight to finish; removing
        // each task also drops its recents entry before the process is killed and the VM exits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.AppTask at : mActivityManager.getAppTasks()) {
                at.finishAndRemoveTask();
            }
        }
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private void loadSplashImage(String localPath) {
        File dir = new File(localPath);
        // A missing path, or a path that is a plain file, shows the default image.
        if (!dir.exists() || (!dir.isDirectory())) {
            backgroundImage.setImageResource(R.mipmap.main_splash_default_new);
            return;
        }
        // listFiles returns null on an I/O error, and null or empty both fall back to the default;
        // with 3 entries nextInt(3) yields 0, 1 or 2, and any entry is used without filtering by
        // type.
        File[] splashFiles = dir.listFiles();
        if (splashFiles != null && splashFiles.length > 0) {
            Random r = new Random();
            int randomIndex = r.nextInt(splashFiles.length);
            backgroundImage.setImageUrl(splashFiles[randomIndex].getAbsolutePath()).show();
        } else {
            backgroundImage.setImageResource(R.mipmap.main_splash_default_new);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound to the main looper so the dialog and startActivity run on the UI thread; a new
        // handler is built on every onStart.
        splashHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // What 1 comes only from the isNav path in onResume, and 2 from the normal
                    // path.
                    case 1:
                        finish();
                        break;
                    case 2:
                        // Agreement is stored as true only in enterMain, so the dialog appears
                        // until a user type exists.
                        if (!Profile.getInstance().hasUserType()) {
                            showPrivacyDialog();

                        } else {
                            enterMain();
                        }
                        break;
                    default:
                        break;
                }
            }

        };
    }

    private void showPrivacyDialog() {
        // Keeps a second delayed message from stacking a second dialog over one already on screen.
        if (null != privacyDialog && privacyDialog.isShowing()) {
            return;
        }
        privacyDialog = new UserAgreementDialog(this);
        // Non-cancelable, so back and outside taps never dismiss it on their own; the key listener
        // below handles back.
        privacyDialog.setCancelable(false);
        privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        privacyDialog.bindContent(new UserAgreementDialog.AgreementListener() {
            @Override
            public void onRefuse() {
                // Refusing stores false and exits the app; agreeing enters the main screen, which
                // stores true.
                ConfigPrefs.getInstance().putValue("agree_privacy_agreement", false);
                exitApp();
            }

            @Override
            public void onAgree() {
                // The reference is cleared so a later call builds a fresh dialog instead of
                // reusing a dismissed one.
                privacyDialog.dismiss();
                privacyDialog = null;
                enterMain();
            }
        });

        // a second back press within 800 ms closes the dialog and exits
        privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only key releases count, so each physical press is measured once: releases
                    // at 1000 and 1500 ms differ by 500, which is at most 800, so the app exits;
                    // at 1000 and 2000 ms the second press just records 2000.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastBackPressTime > 800) {
                            lastBackPressTime = currentTime;
                            return true;
                        } else {
                            privacyDialog.dismiss();
                            exitApp();
                        }
                    }
                }
                return false;
            }
        });
        privacyDialog.show();
    }

    private void enterMain() {
        // Config is initialised and flags stored before cookies sync and the main screen opens in
        // mode 0; finish removes the splash from the back stack.
        App.getInstance().initConfig();
        ConfigPrefs.getInstance().putValue("agree_privacy_agreement", true);
        ConfigPrefs.getInstance().putValue("refresh_video_consult_list", false);
        CookieUtil.syncUserCookies();
        startActivity(new Intent(this, NewMainActivity.class)
                .putExtra("main_mode", 0).putExtra("push_message", pushMessage));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        navFlag = this.getIntent().getIntExtra("isNav", 0);
        if (navFlag == 1) {
            // Both paths wait 2000 ms before the handler acts.
            splashHandler.sendEmptyMessageDelayed(1, 2000);
            return;
        }

        splashHandler.sendEmptyMessageDelayed(2, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both message kinds keeps a delayed message from firing on a destroyed activity.
        splashHandler.removeMessages(1);
        splashHandler.removeMessages(2);
        splashHandler = null;
    }

    @Override
    public void onPermissionResult(int requestCode, int ret) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Any nonzero result is treated as denial and shows the camera toast.
                if (ret != 0) {
                    showToast(R.string.toast_please_granted_camera_permission);
                }
                break;
        }
    }
}
