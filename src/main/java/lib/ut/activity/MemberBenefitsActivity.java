/*
 * Shows the member's verification state taken from the Profile. While verification can still be
 * applied for, a tap on the state view opens the business verification screen by an implicit
 * intent action.
 */
package lib.ut.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseActivity;
import lib.ut.model.Profile;

public class MemberBenefitsActivity extends BaseActivity {
    TextView stateView;
    @Override
    public void initViews() {
        Profile me = Profile.getInstance();
        int state = me.getInt(Profile.ProfileProperty.state);
        // Example: state 0 or 2 shows the apply text and makes the view clickable, 1 shows
        // reviewing, 10 shows verified on its own background, and any other value leaves the
        // layout's text with no click listener.
        switch (state) {
            case 0:
            case 2:
                stateView.setText(StringIds.stateApply);
                setOnClickListener(ResIds.state);
                break;
            case 1:
                stateView.setText(StringIds.stateReviewing);
                break;
            case 10:
                stateView.setText(StringIds.stateVerified);
                stateView.setBackgroundResource(AppResources.DrawableIds.stateVerifiedBg);
                break;
        }
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitleRes(StringIds.memberBenefits);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewId() {
        return LayoutIds.memberBenefits;
    }

    @Override
    public void findViews() {
        stateView = (TextView) findView(AppResources.ResIds.state);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the state view is checked afterwards.
        super.onClick(view);
        if(view.getId() == ResIds.state){
            // The screen is started without waiting for a result, so the label is not updated from
            // the verification outcome; it is simply set to the apply text again.
            Intent intent=new Intent("yt.co.app.app.bussiness_verify");
            startActivity(intent);
            stateView.setText(StringIds.stateApply);
        }
    }
}
