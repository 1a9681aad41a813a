/*
 * Application login screen built on BaseLoginActivity, which runs the login flow and calls the
 * hooks here. On success it saves the IM user id and signature and starts the IM login service. It
 * then logs in to push, resets the video consult refresh flag, sets the VIP id from the profile's
 * country and dispatches event 16. Pressing back dispatches event 21 with "main" and finishes the
 * screen.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.util.Log;

import lib.ut.AppUT;
import lib.ut.activity.base.user.BaseLoginActivity;
import lib.ut.im.ImManager;
import lib.ut.events.Dispatcher;
import lib.ut.im.model.IMUser;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.CookieUtil;

import yt.co.app.R;
import yt.co.app.activity.me.BusinessVerifyInfoActivity;
import app.push2.PushManager;

public class LoginActivity extends BaseLoginActivity {

    @Override
    protected String getHintText() {
        return getString(R.string.app_name);
    }

    /**
     * Register leads to choosing a user type and closes the login screen.
     */
    @Override
    protected void onRegister() {
        startActivity(UserTypeSelectedActivity.class);
        finish();
    }

    @Override
    protected void onLoginSuccess() {
        Profile profile = Profile.getInstance();
        String uid = profile.getString(Profile.ProfileProperty.uid);
        Log.e("dev", "loginSuccess uid " + uid);
        // The IM user must hold the uid and signature and be saved before the login service
        // starts.
        IMUser.getInstance().put(IMUser.UserField.id, uid);
        IMUser.getInstance().put(IMUser.UserField.user_sig, profile.getString(Profile.ProfileProperty.user_sig));
        IMUser.getInstance().saveUser();
        ImManager.getInstance().startLoginService();
        PushManager.getInstance().login4(uid);
        ConfigPrefs.getInstance().put("refresh_video_consult_list", Boolean.FALSE);
        Profile.getInstance().setVipId(profile.getCountry());
        sendEventId(16);
        // Users with a user type get the user cookies synced; all others get only the base
        // cookies.
        if (Profile.getInstance().hasUserType()) {
            CookieUtil.syncUserCookies();
        } else {
            CookieUtil.syncBaseCookies();
        }
        // A profile with user type 200 and state 0 is sent to BusinessVerifyInfoActivity with
        // enterType 1. The isActive check keeps a second copy from opening when that screen is
        // already running.
        if (profile.getUserType() == 200 && profile.getInt(Profile.ProfileProperty.state) == 0) {
            if (!BusinessVerifyInfoActivity.isActive()) {
                Intent intent = new Intent(this, BusinessVerifyInfoActivity.class);
                intent.putExtra("enterType", 1);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        AppUT.isReady();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Dispatcher.getInstance().dispatch(21, "main");
        finish();
    }
}
