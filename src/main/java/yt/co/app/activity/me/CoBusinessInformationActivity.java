/*
 * Builds the certification information screen as a form with two clickable rows. The qualification
 * certificate row opens NewCredentialsActivity with edit_flag 1. The business license row shows
 * the profile's registcode and opens UserInfoEditActivity with a title, tip, edit key and the
 * current value. The profile must be set in initData before setViews builds the rows. A notify
 * event 10 recreates the screen so the rows are rebuilt, and event 4 closes it.
 */
package yt.co.app.activity.me;

import android.content.Intent;

import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.me.NewCredentialsActivity;
import lib.ut.activity.me.UserInfoEditActivity;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;

import yt.co.app.R;

public class CoBusinessInformationActivity extends BaseFormActivity {

	private Profile profile;
	private boolean initialized;
	FormItem bizLicenseItem;
	FormItem qualificationItem;
	FormItem extraItem;

	@Override
	public void initData() {
		super.initData();
		// Falls back to the shared profile, because initLicenseItems dereferences this field when
		// the rows are built.
		if (profile == null) {
			Profile mine = Profile.getInstance();
			profile = mine;
		}
	}

	@Override
	public void setViews() {
		super.setViews();
		initLicenseItems();
	}

	private void initLicenseItems() {
		// Qualification certificate item
		Intent intent = new Intent(this, NewCredentialsActivity.class);
		intent.putExtra("edit_flag", 1);
		qualificationItem = addFormItem(createFormItem(21).name(R.string.qualification_certificate)
				.clickable(true).intent(intent));

		// Business license item
		String bizLicenseNumber = profile.getString(Profile.ProfileProperty.registcode);
		Intent intent2 = new Intent(this, UserInfoEditActivity.class);//显示界面
		intent2.putExtra("title", getString(R.string.me_setting) + getString(R.string.biz_license));
		intent2.putExtra("tipContent", getString(R.string.biz_license));
		intent2.putExtra("editKey", "regist_code");
		// The current number is passed as mContent so the editor opens prefilled, and the row also
		// displays it as text; a null registcode leaves both empty.
		intent2.putExtra("mContent", bizLicenseNumber);
		bizLicenseItem = addFormItem(createFormItem(21).name(R.string.biz_license).clickable(true).intent(intent2)
				.text(bizLicenseNumber));
	}

	@Override
	protected void initForm() {

	}

	@Override
	public void initNavBar() {
		getNavBar().setTitle(R.string.certification_information);
		setBackClick();
	}

	@Override
	public void onNotify(int event, Object data) {
		switch (event) {
		// Event 10 is what the edit screens dispatch after a successful profile update, so
		// recreating redraws the license number from fresh data.
		case 10:
			recreate();
			break;
		case 4:
			finish();
			break;
		default:
			break;
		}
	}

}
