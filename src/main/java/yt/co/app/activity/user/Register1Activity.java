/*
 * Finishes the first registration step. After the base class reports success, it stores the new
 * user's IM identity, starts the IM login service and opens the step-2 screen that matches the
 * registration type, passing the real name and type along.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;

import lib.ut.AppUT;
import lib.ut.activity.base.user.BaseRegisterActivity;
import lib.ut.im.model.IMUser;
import lib.ut.im.ImManager;
import lib.ut.model.Profile;

import yt.co.app.R;

/**
 * Registration success reaches this class only through the onRegisterSuccess callback from the
 * base activity.
 */
public class Register1Activity extends BaseRegisterActivity {

    @Override
    public void onSetup() {
        super.onSetup();
        AppUT.isReady();
        ((TextView) findView(R.id.user_edit_tv_btn)).setText(R.string.confirm);
    }

    @Override
    public void initNavBar() {
        super.initNavBar();
        getTitleBar().setTitleText("注册");
    }


    @Override
    protected void onRegisterSuccess() {
        // The base class must have filled the Profile singleton before this runs, since the uid,
        // user signature and real name are read from it.
        Profile profile = Profile.getInstance();
        AnalyticsTracker.logClickEvent("cu_click_nextstep", String.valueOf(profile.getUserType()), "customId", String.valueOf(profile.getUserType()), false);
        sendEventId(16);
        // IM credentials are copied from the profile and saved before the login service starts, so
        // the service can use them.
        IMUser user=IMUser.getInstance();
        user.put(IMUser.UserField.id,profile.getString(Profile.ProfileProperty.uid));
        user.put(IMUser.UserField.user_sig,profile.getString(Profile.ProfileProperty.user_sig));
        user.saveUser();
        ImManager.getInstance().startLoginService();
        Intent intent;
        // Type 100 goes to the buyer step-2 screen; any other type goes to the provider version.
        if (getRegisterType() == 100) {
            intent = new Intent(this, NewRegister2Activity.class);
        } else {
            intent = new Intent(this, NewProviderRegister2Activity.class);
        }
        intent.putExtra("real_name", profile.getString(Profile.ProfileProperty.real_name));
        intent.putExtra("userType", getRegisterType());
        intent.putExtra("isReg", true);
        startActivity(intent);
        // This step is closed so Back cannot return to the first form.
        finish();
    }

    @Override
    public void handle(int requestCode, Object response) {
        // Request code 4 is treated as a signal to close this screen.
        if (requestCode == 4) {
            finish();
        }
    }
}
