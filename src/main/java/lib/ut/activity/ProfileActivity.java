/*
 * Displays another user's profile as a header card, a form of details that depends on the user
 * type, and a slide-out panel of the demand types the user offers. setViews wires clicks and the
 * title-bar fade, then loadProfile sends request 0 for the "id" extra. parseResponse turns the
 * JSON into an ApiListResult, and onSuccess binds the Profile, adds the form items, fills the
 * panel and switches to the content view. The three start methods differ only in their extras:
 * plain, with demand context (second-level service id and country id) that the trade button uses,
 * or with a trade flag. Contact and trade clicks require the signed-in user to have a user type;
 * otherwise event 20 is sent.
 */
package lib.ut.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.net.error.HttpException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.AppUT;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.activity.demand.DemandL2Activity;
import lib.ut.activity.demand.ServiceTypeInfoActivity;
import lib.ut.activity.me.BusinessInformationActivity;
import lib.ut.activity.me.NewCredentialsActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileProperty;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.GlConfig.ConfigKey;
import lib.ut.model.config.ContinentConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.OverlayUtil;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.ut.view.FlowView;
import lib.ut.view.panel.ProfileDrPanel;
import lib.base.AppEx;
import lib.ys.decor.DecorLayout;
import lib.ys.ex.TitleBarEx;
import lib.ys.form.OnItemCallback;
import lib.ys.model.ConfigMap;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.ActivityLauncher;
import lib.ys.util.StringUtils;

public class ProfileActivity extends BaseFormActivity {

	private TitleBarEx titleBar;
	private View hiddenView;
	private ProfileDrPanel drPanel;
	private Profile profile;
	private View loadingView;
	private View emptyView;
	private TextView titleText;
	private String userId;
	private boolean allowTrade;
	private String countryId;
	private int demandServId2nd;

	/**
	 * Starts the progress state with code 1 and sends the user request with code 0; onRetryClick
	 * calls this again to reload.
	 */
	private void loadProfile() {
		refresh(1);
		exeNetworkReq(0, ApiRequests.getUser(userId));
	}

	public static void start(Context context, String id) {
		Intent i = new Intent(context, ProfileActivity.class);
		i.putExtra("id", id);

		ActivityLauncher.launch(context, i);
	}

	public static void startForDemand(Context context, String id, int demandServId2nd, String countryId) {
		Intent i = new Intent(context, ProfileActivity.class);
		i.putExtra("id", id);
		i.putExtra("demand_serv_id_2nd", demandServId2nd);
		i.putExtra("country_id", countryId);

		ActivityLauncher.launch(context, i);
	}

	/**
	 * When this extra is absent, initData defaults allowTrade to true.
	 */
	public static void startWithTrade(Context context, String id, boolean allowTrade) {
		Intent it = new Intent(context, ProfileActivity.class);
		it.putExtra("profile_allow_trade", allowTrade);
		it.putExtra("id", id);
		ActivityLauncher.launch(context, it);
	}

	@Override
	public void setViews() {
		super.setViews();

		setOnClickListener(ResIds.profile_action);
		setOnClickListener(ResIds.profile_contact);
		setOnClickListener(ResIds.profile_trade);
		// The title bar, and in initNavBar the nav bar, start fully transparent;
		// applyScrollFadeWhenLaidOut fades them in relative to the header height.
		titleBar.setBackgroundAlpha(0);
		PicListHelper.fitTitleBar(titleBar, this);

		// wait until the header has a height before applying the scroll fade
		ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int top_h = findView(ResIds.profile_header).getHeight();
				if (top_h == 0)
					return;
				applyScrollFadeWhenLaidOut(top_h, getNavBar(), 1);
				removeOnGlobalLayoutListener(this);
			}
		};
		addOnGlobalLayoutListener(onGlobalLayoutListener);
		goneView(hiddenView);
		loadProfile();
	}

	@Override
	public Object parseResponse(int requestCode, Response serverResp) throws Exception {
		String json = serverResp.getMessage();
		ApiListResult data = ResponseParser.parseProfileAt(json, "");
		return data;
	}

	/**
	 * Left empty because the form items depend on the loaded profile and are added in onSuccess.
	 */
	@Override
	protected void initForm() {
	}

	@Override
	public void initNavBar() {
		setDefaultNavBar();
		getNavBar().setAlpha(0);
	}

	@Override
	protected DecorLayout.Placement getNavBarPlacement() {
		return DecorLayout.Placement.above;
	}

	@Override
	public void initData() {
		super.initData();
		// The profile id to show
		userId = getIntent().getStringExtra("id");
		allowTrade = getIntent().getBooleanExtra("profile_allow_trade", true);

		countryId = getIntent().getStringExtra("country_id");
		// countryId is null and demandServId2nd is 0 unless startForDemand was used; onClick
		// treats an empty countryId as having no demand context.
		demandServId2nd = getIntent().getIntExtra("demand_serv_id_2nd", 0);
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		// data is whatever parseResponse returned. A result that did not succeed is reported with
		// the server's error, and the error view is shown.
		AbstractSingleResponse list_data = (ApiListResult) data;
		if (list_data.isSucceed()) {
			profile = (Profile) list_data.getData();
			ProfileViews.bindProfileCard(getHeaderView(), profile, true, null);

			// User type 100 gets only the city row and, when investtype is set, a heading plus the
			// invest names that joinConfigNames builds from it. Every other type gets the full set
			// of rows in the else branch.
			if (profile.getInt(ProfileProperty.user_type) == 100) {
				//城市
				addFormItem(createFormItem(21).name(StringIds.profile_city).text(CityConfig.getInstance().getName(profile.getString(ProfileProperty.city))));

				String investType = profile.getString(ProfileProperty.investtype);
				if (StringUtils.isNotEmpty(investType)) {
					addFormItem(createFormItem(23).name(StringIds.profile_invest_type));
					addFormItem(createFormItem(27).data(PicListHelper.joinConfigNames(investType, GlConfig.getInstance().getConfig(ConfigKey.invest))));
				}
			} else {
				// The language is appended with "&", so the stored profile URL is expected to
				// already contain a query string.
				String profile_url = profile.getString(ProfileProperty.user_profile_url) + "&language=" + ConfigPrefs.getInstance().getString("language");
				addFormItem(createFormItem(21).name(StringIds.profile_homepage).hintRes(StringIds.profile_homepage_hint)
						.intent(WebViewActivity.buildIntent(this, null, profile_url, "60"))
						.clickable(true));
				// Chinese language shows user_profile; any other language shows user_profile_en.
				addFormItem(createFormItem(28).text(profile.getString(ConfigPrefs.getInstance().isChineseLanguage() ? ProfileProperty.user_profile : ProfileProperty.user_profile_en)));

				addFormItem(createFormItem(10));

				{

					String cityId = profile.getString(ProfileProperty.city);
					// Country "86" looks the city id up in CityConfig and any other country uses
					// ContinentConfig. The row text is the country name, a space, then that city
					// name.
					String cityName = "86".equals(profile.getString(ProfileProperty.country))
							? CityConfig.getInstance().getName(cityId) : ContinentConfig.getInstance().getName(cityId);
					addFormItem(createFormItem(21).name(StringIds.profile_city).text(
							GlConfig.getInstance().getCountryName(profile.getString(ProfileProperty.country))
									+ " "
									+ cityName));

					addFormItem(createFormItem(21).name(StringIds.profile_open_time).text(profile.getString(ProfileProperty.open_time)));

					addFormItem(createFormItem(23).name(StringIds.profile_slogan));
					addFormItem(createFormItem(28).text(profile.getString(ConfigPrefs.getInstance().isChineseLanguage() ? ProfileProperty.slogen : ProfileProperty.slogen_en)));


					// service_type is a comma list, and names are matched by position:
					// service_names[i] labels service_ids[i]. Example: "3,7" gives two rows, each
					// opening ServiceTypeInfoActivity with its id, the profile uid and its name.
					if (StringUtils.isNotEmpty(profile.getString(ProfileProperty.service_type))) {
						addFormItem(createFormItem(23).name(StringIds.profile_service_type));

						String Other_serv_flag = profile.getString(ProfileProperty.service_type);
						if (StringUtils.isNotEmpty(Other_serv_flag)) {
							String[] service_ids = Other_serv_flag.split(",");
							String[] service_names = GlConfig.getInstance().getServiceTypeNames(service_ids);
							for (int i = 0, len = service_ids.length; i < len; i++) {
								String id = service_ids[i];
								String e = service_names[i];

								Intent intent = new Intent(AppEx.getCurrentContext(), ServiceTypeInfoActivity.class);
								intent.putExtra("service_type_id", id + "");
								intent.putExtra("uid", profile.getUid() + "");
								intent.putExtra("service_type_name", e + "");

								addFormItem(createFormItem(21).name(e).intent(intent).clickable(true));
							}


						}

					}
					addFormItem(createFormItem(10));

					Intent intent = new Intent(AppEx.getCurrentContext(), BusinessInformationActivity.class);
					// The whole viewed Profile is passed as an extra, which this putExtra overload
					// accepts only for a Serializable or Parcelable type.
					intent.putExtra("Profile", profile);

					addFormItem(createFormItem(21).name(StringIds.profile_business_info).intent(intent).clickable(true));

					Intent intent1 = new Intent(AppEx.getCurrentContext(), NewCredentialsActivity.class);
					addFormItem(createFormItem(21).name(StringIds.profile_credentials).intent(intent1).clickable(true));

				}
			}
			// Runs for both user types and calls split on service_type and p_service_type, so both
			// strings must be non-null.
			setupServiceFlow();
			setViewState(DecorLayout.ViewState.CONTENT);
			// The overlay is shown only when the signed-in app user type is "customer".
			if (AppUT.getUserType().equals("customer")) OverlayUtil.showOverlay("profile", this);
		} else {
			this.onError(requestCode, new HttpException(list_data.getError()));
			setViewState(DecorLayout.ViewState.ERROR);
		}
	}

	/**
	 * Builds two lists. serviceTypeIds comes from service_type with empty entries skipped ("3,,7"
	 * gives [3, 7]) and is passed on to DemandL2Activity. The flow items are the demand-config
	 * entries for each id in p_service_type.
	 */
	private void setupServiceFlow() {
		List<Cu> items = new ArrayList<>();

		final ArrayList<String> serviceTypeIds = new ArrayList<>();
		final String serviceTypeStr = profile.getString(ProfileProperty.service_type);
		final String psStr = profile.getString(ProfileProperty.p_service_type);
		final ConfigMap<String, Cu> demandCfg = GlConfig.getInstance().getConfig(ConfigKey.demand);
		String[] ids = serviceTypeStr.split(",");
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i];
			if (StringUtils.isEmpty(id))
				continue;
			serviceTypeIds.add(id);
		}
		ids = psStr.split(",");
		for (String id : ids) {
			if (StringUtils.isEmpty(id))
				continue;
			items.add(demandCfg.getByKey(id));
		}
		FlowView flow = drPanel.getFlowView();
		flow.setData(items);
		flow.setMode(3);
		flow.setListener(new OnItemCallback() {
			@Override
			public void onCallback(Object... params) {
				// This check uses the signed-in user's Profile singleton, not the viewed profile
				// field; without a valid VIP the panel just closes.
				if (!Profile.getInstance().checkVipValid()) {
					drPanel.toggle();
					return;
				}
				// The flow passes the clicked item's name as the first callback parameter.
				String name = (String) params[0];
				DemandL2Activity.startL2(ProfileActivity.this, name, userId, Profile.getInstance().getVipId(),
						serviceTypeIds);
				drPanel.toggle();
			}
		});
	}

	@Override
	public int getContentViewId() {
		return LayoutIds.activity_profile;
	}


	@Override
	public void initViews() {
		super.initViews();
		titleBar = (TitleBarEx) findView(ResIds.profile_title_bar);
		drPanel = (ProfileDrPanel) findView(ResIds.profile_dr_panel);
		hiddenView = findView(ResIds.profile_hidden_layout);
		loadingView = findView(ResIds.profile_loading);
		emptyView = findView(ResIds.profile_trade);
		titleText = (TextView) findView(ResIds.profile_title_text);
	}


	/**
	 * Trade has three outcomes in order. A viewed profile of type 300 opens DemandEditActivity for
	 * its country with 11. Otherwise, demand context from startForDemand opens DemandEditActivity
	 * with that context and the viewed user id. Otherwise the demand panel is toggled so a type
	 * can be picked.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Profile prof = Profile.getInstance();
		if (id == ResIds.profile_contact) {
			if (!prof.hasUserType()) {
				sendEventId(20);
				return;
			}
			// Event 19 carries the viewed profile, not the signed-in one.
			sendEvent(19, profile);
		} else if (id == ResIds.profile_trade) {
			if (!prof.hasUserType()) {
				sendEventId(20);
				return;
			}
			if (profile.getUserType() == 300) {
				DemandEditActivity.startWithCountry(this, profile.getString(ProfileProperty.country),
						11);
				return;
			}
			if (!StringUtils.isEmpty(countryId)) {
				Intent it = new Intent(this, DemandEditActivity.class);
				it.putExtra("country_id", countryId);
				it.putExtra("demand_serv_id_2nd", demandServId2nd);
				it.putExtra("uid", userId);
				startActivity(it);
				return;
			}
			drPanel.toggle();
		}
	}

	@Override
	public View getTopView() {
		return inflateView(LayoutIds.layout_profile_top);
	}

	/**
	 * If the base class handled the retry, nothing more happens; otherwise the profile is
	 * requested again and false is returned.
	 */
	@Override
	public boolean onRetryClick() {
		if (super.onRetryClick()) {
			return true;
		}
		loadProfile();
		return false;
	}
}
