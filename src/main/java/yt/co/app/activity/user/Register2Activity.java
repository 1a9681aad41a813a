/*
 * Second registration step. It builds a form with avatar, industry, city and province fields. The
 * user can skip, or submit: submitting uploads the chosen pictures, then sends a step-2 request
 * with the first uploaded URL. The response is parsed as a profile and merged into the shared
 * Profile singleton. Skipping and a successful submit both go to Register3Activity when UserPrefs
 * reports the step-3 flag, and to NewMainActivity otherwise.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;

import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.user.BaseInfoEditActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.UserPrefs;
import lib.ut.util.DataImageUploader;
import lib.ys.form.FormItemEx;
import lib.ys.network.resp.AbstractSingleResponse;

import yt.co.app.R;
import yt.co.app.activity.NewMainActivity;
import app.dialog.LicenseSampleDialog;

public class Register2Activity extends BaseInfoEditActivity
{
	/**
	 * Request code passed to the industry picker as the startActivityForResult extra; it is never
	 * reassigned in this class.
	 */
	private int industryRequestCode = 102;

	@Override
	protected void initForm()
	{
		super.initForm();
		addFormItem(createFormItem(1).name(R.string.avatar)
			.drawable(R.mipmap.ic_take_pic_def).tag(9).check(true));

		addFormItem(createFormItem(10));
		// Industry picker in mode 1, fed with the global industry list, with its title given as a
		// string resource id.
		Intent intent = new Intent(this, SelectableListActivity.class)
			.putExtra("data", GlConfig.getInstance().getIndustryList())
			.putExtra("mode", 1).putExtra("startActivityForResult", industryRequestCode)
			.putExtra("title_id", R.string.industry_select);
		addFormItem(createFormItem(21).name(R.string.industry_select).
				intent(intent).check(true));
		addFormItem(createFormItem(10));

		// City picker built from the grouped city config; the item carries tag 2.
		Intent intent1 = SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, R.string.title_city_select);
		addFormItem(createFormItem(30).name(R.string.city)
				.intent(intent1).tag(2).check(true));
		addFormItem(createFormItem(10));

		addFormItem(createFormItem(40).name(R.string.province_select).tag(60).check(true));
		addFormItem(createFormItem(10));

	}

	@Override
	public View getBottomView() {
		// Footer holding the skip link edit_footer_skip_tv, which is wired up in
		// flushPendingItems.
		return inflateView(R.layout.layout_edit_footer_skip);
	}

	@Override
	public Object parseResponse(int tag, Response resp) throws Exception
	{
		// The tag is ignored: every response on this screen is parsed as a profile, and onSuccess
		// depends on that.
		return ResponseParser.parseProfile(resp.getMessage());
	}

	private void submitFormValue(String provinceId,String url)
	{
		// Sent with request tag 0; step 2 tells the server which registration stage the fields
		// belong to.
		executeRequest(0,
			ApiRequests.RegisterStepBuilder.create()
			.setRegistCode(provinceId)
			.setRegUrl(url)
			.setStep(2).build());
	}

	@Override
	@LayoutRes
	public int getContentFooterViewId()
	{
		return R.layout.layout_aic_content_footer;
	}

	@Override
	public void onClick(View v)
	{
		// Three branches: the contact link, the skip link, and any other registered click, which
		// is treated as submit.
		if(v.getId() == R.id.aic_content_footer_tv)
		{
			startActivity(ContactUsActivity.class);
		}
		else if(v.getId() == R.id.edit_footer_skip_tv)
		{
			// Skipping follows the same routing as a successful submit, then records step 2 as
			// skipped.
			if(UserPrefs.getInstance().isIgnoreStep3()){
				startActivity(Register3Activity.class);
			}
			else{
				startActivity(NewMainActivity.class);
			}

			UserPrefs.getInstance().setIgnoreStep(2);
		}
		else
		{
			// Submit goes ahead only when areAllItemsHidden() returns true; otherwise the click
			// does nothing.
			if(!areAllItemsHidden())
				return;

			// The loading state starts before the upload; onSuccess stops it only when the server
			// reports success.
			refresh(0);
			// Unchecked cast of item tag 4's data to a list of picture paths; any other non-null
			// type throws ClassCastException here.
			ArrayList<String> pics = (ArrayList<String>) getItemByTag(4).getObject(FormItemEx.Attr.data);
			bindMultiSelector(pics, new DataImageUploader.DataUploadCallback()
			{

				@Override
				public void onError(String error)
				{
					// Upload failures go through the same error path as network failures, with tag
					// 0.
					Register2Activity.this.onError(0, new NetException(error));
				}

				@Override
				public void onAllUploaded(String[] urls, String result)
				{
					// Only the first URL is sent: if three pictures upload, urls[1] and urls[2]
					// are not used.
					submitFormValue(getItemValue(0), urls[0]);
				}
			});
		}
	}

	@Override
	public void onSuccess(int tag, Object result)
	{
		AbstractSingleResponse r = (ApiListResult) result;
		if(r.isSucceed())
		{
			stopRefresh();
			// Merges the returned profile into the shared singleton so that later screens read the
			// updated values.
			Profile.getInstance().updateFrom((Profile) r.getData());

			if(UserPrefs.getInstance().isIgnoreStep3()){
				startActivity(Register3Activity.class);
			}
			else {
				startActivity(NewMainActivity.class);
			}


			// Stores false under KStepIgnore_2 once step 2 has succeeded.
			UserPrefs.getInstance().put("KStepIgnore_2", Boolean.FALSE);
		}
		else
		{
			// A response with isSucceed false becomes a NetException carrying the server's error
			// text.
			onError(tag, new NetException(((ApiListResult) result).getError()));
		}
	}

	@Override
	protected void onItemEvent(View view, int evtType, Object data)
	{
		switch(view.getId())
		{
			// Shows a dialog with a sample license photo.
			case R.id.layout_pics_tv_sample:
				LicenseSampleDialog d = new LicenseSampleDialog(this);
				d.setTitleResId(R.string.license_photo_sample);
				d.showDialog();
				break;
		}
	}

	@Override
	public void handle(int what, Object obj)
	{
		// Event 5 closes this screen; RegisterConfirmActivity sends event id 5 after step 4
		// succeeds.
		if(what == 5)
		{
			finish();
			return;
		}
	}

	@Override
	public void flushPendingItems()
	{
		super.flushPendingItems();
		// Sends skip and contact clicks to onClick.
		setOnClickListener(R.id.edit_footer_skip_tv);
		setOnClickListener(R.id.aic_content_footer_tv);
	}

	@Override public void initNavBar()
	{
		findTextView(R.string.title_company_aic_info);
		setBackClick();
	}
}
