/*
 * Pager screen with a single ExpertBookingFragment page; initToolbar looks up the text view
 * holding the video consultation list title and sets the pager back action.
 */
package yt.co.app.activity.VideoConsultation;

import lib.ut.activity.base.BaseVPActivity;

import yt.co.app.R;
import yt.co.app.frag.videoconsult.ExpertBookingFragment;

public class BookingExpertListActivity extends BaseVPActivity {
    @Override
    public void initToolbar() {
        findTextViewByText(getString(R.string.title_video_consultation_list));
        setVpBackClick();
    }

    @Override
    public void initData() {
        addFragment(new ExpertBookingFragment());
    }
}
