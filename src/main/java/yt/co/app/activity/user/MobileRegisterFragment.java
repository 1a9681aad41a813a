/*
 * Mobile-number variant of the shared registration screen. After the post-registration login
 * succeeds, it logs an analytics event, copies uid and user_sig from Profile into IMUser, saves
 * them and starts the IM login service. It then closes the activity after two seconds for type
 * 100, or opens business verification for any other type. It defaults to mode 0, swallows
 * exceptions from registerEvents(), and reloads the captcha a second after each time it becomes
 * visible. It does not override getContentViewId, so the parent's layout is used.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;

import lib.ut.AppUT;
import lib.ut.api.ApiUrls;
import lib.ut.captcha.RegisterFragment;
import lib.ut.im.model.IMUser;
import lib.ut.model.Profile;
import lib.ut.im.ImManager;

import yt.co.app.R;
import yt.co.app.activity.me.BusinessVerifyInfoActivity;

public class MobileRegisterFragment extends RegisterFragment {

    @Override
    protected void onLoginSuccess() {
        final Profile profile = Profile.getInstance();
        AnalyticsTracker.logClickEvent("cu_click_nextstep",String.valueOf(profile.getUserType()),"customId",String.valueOf(profile.getUserType()),false);
        // The request with id 16 is cancelled before the IM login and the navigation start.
        cancelRequest(16);


        IMUser imUser = IMUser.getInstance();
        // The logged-in uid and user_sig are moved from Profile to IMUser and persisted before the
        // login service starts, in that order.
        imUser.put(IMUser.UserField.id, profile.getString(Profile.ProfileProperty.uid));
        imUser.put(IMUser.UserField.user_sig, profile.getString(Profile.ProfileProperty.user_sig));

        imUser.saveUser();
        ImManager.getInstance().startLoginService();

        // Type 100 ends the flow by finishing the activity after 2000 ms. Other types open
        // BusinessVerifyInfoActivity with isReg true, enterType 1 and this mType as userType.
        if(this.getMType()==100){
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getActivity() can be null if the fragment detached during the delay; the
                        // exception is swallowed.
                        getActivity().finish();
                    }catch (Exception e){

                    }
                }
            },2000);

        }else {
            Intent businessIntent = new Intent(getActivity(), BusinessVerifyInfoActivity.class);
            businessIntent.putExtra("real_name", profile.getString(Profile.ProfileProperty.real_name));
            businessIntent.putExtra("userType", this.getMType());
            businessIntent.putExtra("isReg",true);
            businessIntent.putExtra("enterType",1);
            startActivity(businessIntent);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();

        AppUT.isReady();


        ((TextView) findLayoutView(R.id.user_edit_tv_btn)).setText(R.string.confirm);
        // set default mode.
        setMode(0);
    }

    @Override
    public void handle(int id, Object event) {
        switch (id) {
            case 4:
                // Unlike the email variant, any exception thrown by registerEvents() for event 4
                // is caught and dropped here.
                try {
                    registerEvents();
                }catch (Exception e){

                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.e("dev","setUserVisibleHint Register1MobileFrag hidden "+isVisibleToUser);

        if(isVisibleToUser){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Loads the captcha a second after the page becomes visible.
                    captchaImage.setImageUrl(ApiUrls.getCaptchaPicUrl()).show();
                }
            },1000);
        }
    }
}
