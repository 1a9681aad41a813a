/*
 * Account-type picker shown at registration. Each of the four type views opens a registration
 * activity with an mType extra and finishes this screen: 100 and 200 open NewRegisterTabActivity,
 * 500 and 600 open OtherTypeRegisterActivity. The privacy and service agreement links open pages
 * through PageRouter and leave this screen open. Every click handled in onClick logs an analytics
 * event carrying the signed-in user's type and the chosen customId.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;

import lib.ut.activity.base.BaseActivity;
import lib.ut.util.PageRouter;
import lib.ut.model.Profile;

import yt.co.app.R;

public class UserTypeSelectedActivity extends BaseActivity {
    View vipView;
    View storeView;
    View govView;
    View parkView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_user_type_selected;
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(R.string.user_type_selected);
    }

    @Override
    public void findViews() {
        vipView = findView(R.id.user_type_vip);
        storeView = findView(R.id.user_type_store);
        govView = findView(R.id.user_type_gov);
        parkView = findView(R.id.user_type_park);
        // The same four ids are bound for clicks; onClick tells them apart by view id.
        bindClick(R.id.user_type_vip);
        bindClick(R.id.user_type_store);
        bindClick(R.id.user_type_gov);
        bindClick(R.id.user_type_park);

        bindClick(R.id.tv_service_agreement);
        bindClick(R.id.tv_private_agreement);
    }

    @Override
    public void flushPendingItems() {
    }

    @Override
    public void initState() {
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        Intent intent = null;
        // Defaults to 100, so the vip choice, the agreement links and any other click are all
        // logged with customId 100.
        int customId = 100;
        if (viewId == R.id.user_type_vip) {
            intent = new Intent(this, NewRegisterTabActivity.class);
            intent.putExtra("mType", 100);
        } else if (viewId == R.id.user_type_store) {
            intent = new Intent(this, NewRegisterTabActivity.class);
            customId = 200;
            intent.putExtra("mType", 200);
        } else if (viewId == R.id.user_type_gov) {
            intent = new Intent(this, OtherTypeRegisterActivity.class);
            customId = 500;
            intent.putExtra("mType", 500);
        } else if (viewId == R.id.user_type_park) {
            intent = new Intent(this, OtherTypeRegisterActivity.class);
            customId = 600;
            intent.putExtra("mType", 600);
        } else if(viewId == R.id.tv_private_agreement){
            PageRouter.openPrivacyAgreement();
            intent = null;
        }else if(viewId == R.id.tv_service_agreement){
            PageRouter.openServiceAgreement(0);
            intent = null;
        }
        // Logged before navigation, and also for clicks that do not start an activity.
        AnalyticsTracker.logClickEvent("cu_click_imidentity",String.valueOf(Profile.getInstance().getUserType()),
                "customId",String.valueOf(customId),false);
        // Only the four type choices set an intent; finishing afterwards removes the picker from
        // the back stack.
        if (null != intent) {
            startActivity(intent);
            finish();
        }
    }
}
