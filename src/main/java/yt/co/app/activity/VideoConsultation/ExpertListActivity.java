/*
 * Pager screen with a single ExpertListFragment page; initToolbar looks up the text view holding
 * the booking-expert title and sets the pager back action.
 */
package yt.co.app.activity.VideoConsultation;

import lib.ut.activity.base.BaseVPActivity;

import yt.co.app.R;
import yt.co.app.frag.videoconsult.ExpertListFragment;

public class ExpertListActivity extends BaseVPActivity {
    @Override
    public void initToolbar() {
        findTextViewByText(getString(R.string.booking_expert));
        setVpBackClick();
    }

    @Override
    public void initData() {
        addFragment(new ExpertListFragment());
    }
}
