/*
 * Hosts the profile fragment as the only page of a view-pager activity and reacts to two event
 * codes.
 */
package yt.co.app.activity.me;

import lib.ut.activity.base.BaseVPActivity;

import yt.co.app.frag.profile.ProfileFragment;

public class MeActivity extends BaseVPActivity {

    @Override
    public void initTitleBar() {
    }

    @Override
    public void initData() {
        addFragment(new ProfileFragment());
    }


    @Override
    public void handle(int code, Object msg) {
        // Code 4 closes this activity and code 24 recreates it; other codes are ignored.
        switch (code) {
            case 4:
                finish();
                break;
            case 24:
                recreate();
                break;
        }
    }
}
