/*
 * Shows the splash screen image and, when launched with the isNav extra set to 1, closes itself
 * two seconds after resuming. setViews picks the splash folder by app language, and
 * loadSplashImage shows a random image from that folder or a default background. A main-looper
 * handler created in onStart receives the delayed message 1 that onResume posts, and then calls
 * finish. onDestroy clears pending messages and drops the handler.
 */
package yt.co.app.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.Random;

import lib.ut.activity.base.BaseActivity;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.FileUtil;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

/**
 * 启动页Activity
 */

public class AppSplashActivity extends BaseActivity {

    private NetworkImageView splashView;

    int navFlag = 0;
    /**
     * Created in onStart, which the lifecycle runs before onResume posts to it, and set to null in
     * onDestroy.
     */
    private Handler handler;


    /**
     * 广告页加载本地图
     * @param splashPath 广告图片目录path
     */
    private void loadSplashImage(String splashPath){
        File splashRep = new File(splashPath);
        if (splashRep.exists() && splashRep.isDirectory()) {
            File[] files = splashRep.listFiles();
            if (files.length > 0) {
                // nextInt(n) returns 0 to n-1, so with 3 files index is 0, 1 or 2, and each file
                // is equally likely.
                int index = new Random().nextInt(files.length);
                splashView.setImageUrl(files[index].getAbsolutePath()).show();
            } else {
                splashView.setBackgroundResource(R.mipmap.main_splash_default_new);
            }
        } else {
            splashView.setBackgroundResource(R.mipmap.main_splash_default_new);
        }
    }
    @Override
    public void initData() {}

    @Override
    public void findViews() {
        splashView = (NetworkImageView) findView(R.id.main_splash_iv_bg);

    }

    @Override
    public void initNavBar() {}

    @Override
    public void setViews() {
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            loadSplashImage(FileUtil.getSplashDirCn());
        } else {
            loadSplashImage(FileUtil.getSplashDirEn());
        }
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_main_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler = new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    finish();
                    return;
                }
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing isNav extra reads as 0, which leaves the screen open with no timed finish.
        navFlag = getIntent().getIntExtra("isNav",0);
        if(navFlag == 1){
            // Message 1 is the only case handleMessage acts on, so the screen finishes 2000 ms
            // after this resume.
            handler.sendEmptyMessageDelayed(1,2000);
            return;
        }
    }
}
