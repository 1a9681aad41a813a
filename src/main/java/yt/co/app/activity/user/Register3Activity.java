/*
 * Third registration step. It collects an avatar, company name, corporation, address, city and
 * investment types, prefilling the text fields from the shared Profile. The activity is its own
 * upload callback: onClick starts the avatar upload, onAllUploaded sends the step-3 request with
 * the first URL, and onSuccess merges the returned profile. Skip and success both open the main
 * screen when the profile already has VIPs. Otherwise they open a VIP country picker marked with
 * jump_register_confirm.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.view.View;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;

import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.item.ItemConfigType;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.UserPrefs;
import lib.ut.util.DataImageUploader;
import lib.ys.form.FormItemEx;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.AbstractSingleResponse;

import yt.co.app.R;
import yt.co.app.activity.NewMainActivity;
import yt.co.app.activity.vip.VipSelectableActivity;

/**
 * Implements the upload callback itself, so both bindMultiSelector and bindSingleSelector report
 * back to onAllUploaded and onError here.
 */
public class Register3Activity extends BaseFormActivity implements DataImageUploader.DataUploadCallback
{
	@Override
	protected void initForm()
	{

		addFormItem(createFormItem(1).name(R.string.avatar)
				.drawable(R.mipmap.ic_take_pic_def).tag(9).check(true));
		// The company fields below start with the values currently held in the Profile singleton.
		ConfigBase u = Profile.getInstance();
		addFormItem(createFormItem(40).name(R.string.company_name)
				.text(u.getString(Profile.ProfileProperty.real_name)).tag(49).check(true));
		addFormItem(createFormItem(40).name(R.string.corporation)
				.text(u.getString(Profile.ProfileProperty.corporation)).tag(50).check(true));
		addFormItem(createFormItem(40).name(R.string.address)
				.text(u.getString(Profile.ProfileProperty.addr)).tag(48).check(true));

		// City picker from the grouped city config, tag 2; its value feeds setCity.
		Intent intent = SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, R.string.title_city_select);
		addFormItem(createFormItem(30).name(R.string.city)
				.intent(intent).tag(2).check(true));
		addFormItem(createFormItem(10));
		addFormItem(createFormItem(22).name(R.string.title_invest_type).
				textRes(R.string.info_multi_select));
		// Investment-type selector, tag 10, in mode 1 with the global invest list;
		// flushPendingItems sets mode 1 again on the item itself.
		addFormItem(createFormItem(50).data(GlConfig.getInstance().getList(GlConfig.ConfigKey.invest))
				.mode(1).tag(10).hint(getString(R.string.hint_select) + getString(R.string.invest_type)));
		addFormItem(createFormItem(10));

	}

	@Override
	public View getBottomView() {
		return inflateView(R.layout.layout_edit_footer_skip);
	}

	@Override
	public Object parseResponse(int tag, Response resp) throws Exception
	{
		return ResponseParser.parseProfile(resp.getMessage());
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.edit_footer_skip_tv)
		{
			// Skip routes by VIP status. Without VIPs, the country picker gets the country list,
			// the free-continent config and mode 1.
			if(Profile.getInstance().hasVips())
				startActivity(NewMainActivity.class);
			else
				startActivity(new Intent(this, VipSelectableActivity.class)
						.putExtra("data", GlConfig.getInstance().getCountryList())
						.putExtra("selectable_extra", GlConfig.getInstance().getObject(GlConfig.ConfigKey.continent_free))
						.putExtra("mode", 1)
						.putExtra("jump_register_confirm", true)
						.putExtra("title_id", R.string.title_vip_country_selected));


			// Records step 3 as skipped; the return keeps the skip from falling through to submit.
			UserPrefs.getInstance().setIgnoreStep(3);
			return;
		}

		// Any click other than skip counts as submit, including btn_footer_tv. Submit goes ahead
		// only when areAllItemsHidden() is true.
		if(!areAllItemsHidden())
			return;

		refresh(0);
		// If the avatar item's data is an ArrayList, the list is uploaded. Otherwise, including
		// when it is null, the item's single val string is uploaded.
		Object obj = getItemByTag(9).getObject(FormItemEx.Attr.data);
		if(obj instanceof ArrayList<?>)
			bindMultiSelector((ArrayList<String>)obj, this);
		else
			bindSingleSelector(getItemByTag(9).getString(FormItemEx.Attr.val), this);

	}

	@Override
	public void onAllUploaded(String[] urls, String result)
	{
		// Request tag 0. Values are read by item tag: 49 name, 50 corporation, 48 address, 2 city,
		// 10 invest type; only urls[0] is used.
		executeRequest(0,
				ApiRequests.RegisterStepBuilder.create()
						.setHeaderUrl(urls[0])
						.setRealName(getItemValue(49))
						.setCorporation(getItemValue(50))
						.setAddrAlt(getItemValue(48))
						.setCity(getItemValue(2))
						.setInvestType(getItemValue(10))
						.setStep(3).build());
	}

	@Override
	public void onError(String error)
	{
		// Upload errors share the request error path, with tag 0.
		onError(0, new NetException(error));
	}

	@Override
	public void onSuccess(int tag, Object result)
	{
		// Stops loading before checking the result, so both success and failure clear it.
		stopRefresh();

		AbstractSingleResponse r = (ApiListResult) result;
		if(r.isSucceed())
		{
			Profile.getInstance().updateFrom((Profile) r.getData());
			// Stores false under KStepIgnore_3 once step 3 has succeeded.
			UserPrefs.getInstance().put("KStepIgnore_3", Boolean.FALSE);

			if(Profile.getInstance().hasVips())
			{
				startActivity(NewMainActivity.class);
				// Event 11 is sent only when the user goes straight to the main screen.
				sendEventId(11);
			}
			else
			{
				startActivity(new Intent(this, VipSelectableActivity.class).putExtra("data",
						GlConfig.getInstance().getCountryList())
						.putExtra("selectable_extra", GlConfig.getInstance().getObject(GlConfig.ConfigKey.continent_free))
						.putExtra("mode", 1)
						.putExtra("jump_register_confirm", true)
						.putExtra("title_id", R.string.title_vip_country_selected));
			}
			
		}
		else
		{
			onError(tag, new NetException(((ApiListResult) result).getError()));
		}
	}

	@Override
	public void handle(int what, Object obj)
	{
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
		// The submit button and the skip link both route to onClick.
		setOnClickListener(R.id.btn_footer_tv);
		setOnClickListener(R.id.edit_footer_skip_tv);

		((ItemConfigType)getItemByTag(10)).setMode(1);
	}

	@Override public void initNavBar()
	{
		// Title from a string resource, with back navigation enabled.
		findTextView(R.string.title_complete_company_info);
		setBackClick();
	}
}
