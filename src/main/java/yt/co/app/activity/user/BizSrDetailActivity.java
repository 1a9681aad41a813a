/*
 * Shows a detail pager with one SrDetailFrag and a call button in the toolbar. The profile the
 * button acts on arrives through handle as event 25. Until that event has come, tapping the button
 * does nothing. Users without a user type get event 20. Others are logged for analytics and sent
 * event 19 with the profile.
 */
package yt.co.app.activity.user;

import android.support.v4.app.Fragment;
import android.view.View;

import app.analytics.AnalyticsTracker;
import lib.ut.activity.base.BaseVPActivity;
import lib.ut.model.Profile;

import yt.co.app.R;
import yt.co.app.frag.SrDetailFrag;

public class BizSrDetailActivity extends BaseVPActivity {

    @Override
    public void initToolbar() {
        findTextView(R.string.title_ao_detail);
        setBackClick();
        setRightClick(R.string.call_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile == null) return;
                Profile myProfile = Profile.getInstance();
                if (!myProfile.hasUserType()) {
                    sendEventId(20);
                } else {
                    AnalyticsTracker.logClickEvent("cu_click_tradinghall", myProfile.getUserType() + "", "uid", profile.getUid() + "", false);
                    sendEvent(19, profile);
                }
            }
        });

    }

    @Override
    public void loadData() {
        Fragment fragment = new SrDetailFrag();
        addFragment(fragment);
        // added once the pager is set up, so it is told
        notifyAdapterChanged();
    }

    /**
     * Filled by event 25 in handle; it stays null until then.
     */
    private Profile profile;

    @Override
    public void handle(int requestCode, Object data) {
        super.handle(requestCode, data);
        if (requestCode == 25) {
            profile = (Profile) data;
        }
    }
}
