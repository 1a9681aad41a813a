/*
 * Final confirmation before registration step 4. It shows company details and investment types
 * from the shared Profile, and tags for the countries passed in the "data" extra. When "is_free"
 * is set, that list is replaced by a single experience tag, and confirm sends the fixed value
 * 999999 instead of the country ids. On success the returned profile is merged, the main screen
 * opens, this screen finishes, and events 5 and 14 are sent.
 */
package yt.co.app.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;

import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import yt.co.app.activity.NewMainActivity;

public class RegisterConfirmActivity extends BaseFormActivity
{
	/**
	 * Container from the top layout that receives the country tags.
	 */
	private ViewGroup flowLayout;
	private TextView confirmButton;
	/**
	 * Countries to show and submit; null when no "data" extra arrives and is_free is false.
	 */
	private ArrayList<Child> children;
	/**
	 * Chooses which buy-country value step 4 sends.
	 */
	private boolean isFree;

	@Override public void initNavBar()
	{
		setBackClick();
		getNavBar().setTitle(R.string.title_account_info_confirm);
	}

	@Override protected void initForm()
	{
		// Section header rows use the app background colour; every row here is added with
		// check(false).
		addFormItem(createFormItem(122).check(false)
		.name(R.string.me_company_info).backgroundColor(getResources().getColor(R.color.app_bg)));
		ConfigBase u = Profile.getInstance();
		addFormItem(createFormItem(122)
		.check(false).name(R.string.me_company_name).text(u.getString(Profile.ProfileProperty.real_name)));

		addFormItem(createFormItem(122)
				.check(false).name(R.string.me_company_corporate).text(u.getString(Profile.ProfileProperty.corporation)));

		addFormItem(createFormItem(122)
				.check(false).name(R.string.me_company_address).text(u.getString(Profile.ProfileProperty.addr)));

		addFormItem(createFormItem(122)
				.check(false).name(R.string.register_phone_number).text(u.getString(Profile.ProfileProperty.mobile)));

		addFormItem(createFormItem(122)
				.check(false).name(R.string.invest_type).backgroundColor(getResources().getColor(R.color.app_bg)));
		// Invest rows are added only when the profile's investtype is non-empty, one row per
		// resolved name.
		if(StringUtils.isNotEmpty(Profile.getInstance().getString(Profile.ProfileProperty.investtype)))
		{
			String[] investTypes = getInvestTypes();
			for(int i = 0; i < investTypes.length; i++)
			{
				addFormItem(createFormItem(21).check(false).name(investTypes[i]));
			}
		}

	}

	@Override protected View getTopView()
	{
		return inflateView(R.layout.activity_info_confirm);
	}

	@Override public View getBottomView()
	{
		return inflateView(R.layout.layout_btn_footer);
	}

	@Override public void initState()
	{
		super.initState();
		children = (ArrayList<Child>)getIntent().getSerializableExtra("data");
		// The assignment inside the condition stores and tests is_free in one step. When true, any
		// passed list is replaced by one Child named with the experience title.
		if(isFree = getIntent().getBooleanExtra("is_free", false))
		{
			Child c = new Child();
			c.put(Child.ChildField.name, getString(R.string.main_calc_title_experience));
			children = new ArrayList<>();
			children.add(c);
		}
	}


	@Override public void initViews()
	{
		super.initViews();
		flowLayout = (ViewGroup)findView(R.id.info_confirm_layout_flow);
		confirmButton = (TextView)findView(R.id.btn_footer_tv);
	}

	@Override public void flushPendingItems()
	{
		super.flushPendingItems();
		setBackground(R.color.app_bg);
		// Confirm clicks go to onClick, which checks for btn_footer_tv.
		setClickListener(confirmButton);

		confirmButton.setText(R.string.dialog_confirm);

		// Tags are drawn only when a list exists.
		if(children != null)
		{
			ProfileViews.addChildTags(children, flowLayout, null);
		}
	}

	private String[] getInvestTypes()
	{
		// Maps the investtype ids stored in the profile to display names through the global invest
		// config.
		return PicListHelper.getNamesByIds(Profile.getInstance().getString(Profile.ProfileProperty.investtype),
		GlConfig.getInstance().getObject(GlConfig.ConfigKey.invest));
	}

	@Override public void onClick(View v)
	{
		super.onClick(v);
		if(v.getId() == R.id.btn_footer_tv)
		{
			if(isFree)
			{
				refresh(0);
				// Free path: request tag 1 with the buy-country value 999999.
				executeRequest(1,
				ApiRequests.RegisterStepBuilder.create()
				.setBuyCountry("999999").setStep(4).build());
			}
			else
			{
				refresh(0);
				// Joins the child ids with commas and no trailing comma: ids 3, 7 and 9 give
				// "3,7,9".
				StringBuilder sb = new StringBuilder();
				for(int i = 0, size = children.size(); i < size; i++)
				{
					sb.append(children.get(i).getString(Child.ChildField.id));
					if(i != size - 1)
						sb.append(",");
				}
				executeRequest(1,
				ApiRequests.RegisterStepBuilder.create()
				.setBuyCountry(sb.toString()).setStep(4).build());
			}
		}
	}

	@Override public Object parseResponse(int tag, Response resp) throws Exception
	{
		// Every response is parsed as a profile for onSuccess.
		return ResponseParser.parseProfile(resp.getMessage());
	}

	@Override public void onSuccess(int tag, Object result)
	{
		AbstractSingleResponse r = (ApiListResult)result;
		if(r.isSucceed())
		{
			Profile.getInstance().updateFrom((Profile)r.getData());
			// Opens the main screen, finishes this screen, then sends event 5, which
			// Register2Activity and Register3Activity answer by finishing, and event 14.
			startActivity(NewMainActivity.class);
			finish();
			sendEventId(5);
			sendEventId(14);
		}
		else
			onError(tag, new NetException(((ApiListResult)result).getError()));
	}
}
