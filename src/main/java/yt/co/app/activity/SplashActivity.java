/*
 * Routes away from the splash screen once it finishes. Users who already have a user type, or
 * whose show_new_tips preference is false, go straight to MainSplashActivity. Everyone else first
 * sees NewTipActivity, which receives MainSplashActivity as its "clz" extra.
 */
package yt.co.app.activity;

import android.content.Intent;

import lib.ut.activity.NewTipActivity;
import lib.ut.activity.base.other.BaseSplashActivity;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;

import yt.co.app.R;

public class SplashActivity extends BaseSplashActivity {

    @Override
    protected int getSplashImageResId() {
        return R.mipmap.splash;
    }

    @Override
    protected void onSplashFinished() {
        // 检查是否已经选择用户类型
        Profile p = Profile.getInstance();
        // The user-type check comes first, so the tips screen is shown only while no type is
        // chosen. The preference defaults to true, so tips are shown when it has never been
        // stored.
        if (p.hasUserType()) {
            // 已经选择用户类型
            startActivityAndFinish(MainSplashActivity.class);
        } else if (ConfigPrefs.getInstance().getBoolean("show_new_tips", true)) {
            // Like the other branches, the splash finishes so it does not stay on the back stack.
            startActivity(new Intent(this, NewTipActivity.class)
                    .putExtra("clz", MainSplashActivity.class));
            finish();
        } else {
            startActivityAndFinish(MainSplashActivity.class);
        }
    }
}
