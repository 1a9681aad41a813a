/*
 * Shows a profile page for the user whose id arrives in the launch intent, with one of four header
 * layouts chosen by the "user_style" extra. initData reads the extras, createHeaderView inflates
 * the matching layout, and findViews starts the timeline presenter for that uid. When the
 * requestProfile response succeeds, onNetworkSuccess stores the Profile, runs the matching
 * bind*Header method, decides whether the footer actions show and wires the follow button. A
 * follow tap sends a requestFollow request, and its success flips isFavorite and adjusts the fan
 * count on screen and in the stored profiles. Every binder fills label text last through
 * bindLabels, whose per-style overrides depend on userStyle.
 */
package yt.co.app.activity.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;
import app.util.LogUtils;

import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.demand.ServiceTypeInfoActivity;
import lib.ut.adapter.CustomEValAdapter;
import lib.ut.adapter.CustomEValPairAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.model.CustomEVal;
import lib.ut.model.Government;
import lib.ut.model.Park;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.ut.view.CustomListView;
import lib.ut.view.DrawableCenterTextView;
import lib.ut.view.panel.ProfileDrPanel;
import lib.utsns.ui.contact.CntctsActivity;
import lib.utsns.ui.timeline.OtherTimeLineLayout;
import lib.ys.decor.DecorLayout;
import lib.ys.ex.TitleBarEx;
import lib.ys.model.ConfigBase;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.ActivityLauncher;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.ExpandableTextView;

import yt.co.app.R;
import yt.co.app.activity.demand.DemandChatListActivity;
import yt.co.app.activity.demand.MyPublishDemandListActivity;
import yt.co.app.activity.demand.PublishDemandListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户预览
 */
public class UserPreviewActivity extends BaseFormActivity {

	/**
	 * Log tag, used only when initData logs the uid it read.
	 */
	private static final String TAG = "UserPreviewActivity";

	/**
	 * Panel opened by the trade branch of onClick when no country id came with the launch.
	 */
	private ProfileDrPanel drPanel;
	/**
	 * Footer with the chat and follow actions; setViews and onNetworkSuccess show or hide it from
	 * showOptions.
	 */
	private View footerView;
	private TitleBarEx titleBar;
	private View extraHeaderView;
	/**
	 * Country id from the "country_id" extra, set only by startWithServiceType; a non-empty value
	 * sends the trade tap straight to the demand editor.
	 */
	private String countryId;
	/**
	 * Second-level demand id from the "demand_serv_id_2nd" extra, defaulting to 0, forwarded with
	 * countryId to the demand editor.
	 */
	private int demandServId;
	/**
	 * Follow button, found in setupFollowButton; onNetworkSuccess checks it for null before
	 * updating its text after a follow result.
	 */
	private DrawableCenterTextView tradeButton;

	/**
	 * Profile of the viewed user, null until the requestProfile response succeeds; click handlers
	 * that read it must not run before then.
	 */
	private Profile profile;
	private String uid; //要显示的用户id
	private String profileId;
	View attDemandLayout;
	/**
	 * Mirrors the server's is_favorite flag, and decides whether the next tap follows or
	 * unfollows; flipped only after a follow request succeeds.
	 */
	private boolean isFavorite;
	/**
	 * Whether the footer actions show; defaults true, can be switched off by the "is_show_opt"
	 * extra or by the self-view checks in onNetworkSuccess.
	 */
	private boolean showOptions;
	/**
	 * Chooses the header layout in createHeaderView, the binder in onNetworkSuccess and the label
	 * set in bindLabels; values other than 1, 2 and 3 take the default layout and bindBizHeader.
	 */
	private int userStyle;//0:企业;1:服务商；2:政府；3:园区
	private boolean chineseLanguage;
	private CustomListView serviceTypeList;
	/**
	 * Rows for the service type list, filled by bindServiceTypes; not cleared there, so each call
	 * appends to rows added earlier.
	 */
	List<CustomEVal> customEvals = new ArrayList<>();
	/**
	 * Timeline presenter bound to the header view in findViews and released in onDestroy.
	 */
	private OtherTimeLineLayout presenter;
	/**
	 * Request codes that onNetworkResponse and onNetworkSuccess branch on to tell the profile load
	 * from a follow toggle.
	 */
	private int requestProfile = 100; //请求资料
	private int requestFollow = 101; //关注

	{
		// Defaults before the intent is read; initData replaces showOptions and userStyle from the
		// extras, so the 100 for userStyle lasts only if the "user_style" extra itself is 100.
		isFavorite = false;
		showOptions = true;
		userStyle = 100;
		presenter = new OtherTimeLineLayout();
	}

	/**
	 * 非自己查看别人的主页预览
	 */
	public static void start(Context context, String id) {
		// The "id" extra becomes both uid and profileId in initData; no "user_style" extra is put,
		// so this launch takes userStyle 0 and the default header.
		Intent intent = new Intent(context, UserPreviewActivity.class).putExtra("id", id);
		ActivityLauncher.start(context, intent);
	}


	/**
	 * @param id 服务者用户id
	 * @param demandServId 二级需求id
	 * @param countryId 国家id
	 */
	public static void startWithServiceType( Context context, String id, int demandServId, String countryId) {
		// Besides the id, passes the country and second-level demand ids that the trade branch of
		// onClick forwards to the demand editor.
		Intent intent = new Intent(context, UserPreviewActivity.class).putExtra("id", id)
				.putExtra("demand_serv_id_2nd", demandServId)
				.putExtra("country_id", countryId);
		ActivityLauncher.start(context, intent);
	}

	/**
	 * Puts the id and a "profile_allow_trade" flag into the intent; as with the other helpers, no
	 * "user_style" extra is set.
	 */
	public static void startWithAllowTrade( Context context, String id, boolean
			allowTradeButton) {
		Intent intent = new Intent(context, UserPreviewActivity.class)
				.putExtra("profile_allow_trade", allowTradeButton)
				.putExtra("id", id);
		ActivityLauncher.start(context, intent);
	}

	/**
	 * Must run after profile is set, because it reads is_favorite from it; it gives the trade
	 * button its own click listener, so taps on it go to the follow request rather than to
	 * onClick.
	 */
	private void setupFollowButton() {
		tradeButton = ((DrawableCenterTextView) findViewById(R.id.profile_footer_layout_trade));

		if (userStyle == 1) {
		}
		// Seeds isFavorite from the server so the first tap sends the opposite state.
		isFavorite = profile.getBoolean(Profile.ProfileProperty.is_favorite);
		if (isFavorite) { //已收藏
			Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tradeButton.setText(R.string.cancel_follows);
		} else {
			Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection_normal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tradeButton.setText(R.string.add_follows);
		}
		tradeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logs the viewer's user type and the viewed user's type as strings before sending
				// the request.
				AnalyticsTracker.logClickEvent("cu_click_follow",
						//我的类型
						String.valueOf(Profile.getInstance().getUserType()),
						"customId", //对方的类型
						String.valueOf(profile.getUserType()), false);
				// Asks the server for the opposite of the current state; the reply comes back
				// through onNetworkResponse and onNetworkSuccess under requestFollow.
				exeNetworkReq(requestFollow,
						ApiRequests.setCustomerFavorite
								(uid, !isFavorite));
			}
		});
	}

	/**
	 * Header binder for userStyle 1: runs bindCommonHeader first, then adds country, intro, detail
	 * link, service types and custom info, ending with bindLabels so labels are set after all rows
	 * exist.
	 */
	public void bindCoHeader(View bindView, Profile profile, boolean
			isMyView, View.OnClickListener clickListener) {
		bindCommonHeader(bindView, profile, isMyView, clickListener);
		// Looked up on the activity, not on bindView, and only wired when the layout has it; opens
		// the published demands of the viewed uid.
		View publishBegin = findView(R.id.publish_my_info);
		if (publishBegin != null) {
			publishBegin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					Intent intent = new Intent(UserPreviewActivity
							.this, MyPublishDemandListActivity.class).putExtra
							("uid",
							uid);
					startActivity(intent);
				}
			});
		}

		bindView.findViewById(R.id.profile_header_layout_scan2)
				.setOnClickListener
				(this);
		bindView.findViewById(R.id.profile_header_layout_desc2)
				.setOnClickListener
				(this);
		TextView belongTradeText = (TextView) bindView.findViewById(R.id.company_belong_trade);
		String countryId = profile.getString(Profile.ProfileProperty.country);
		// The country row shows only when the id maps to a non-empty name, so an id unknown to
		// GlConfig hides the row too.
		String countryName = GlConfig.getInstance().getCountryName(countryId);
		if (TextUtils.isEmpty(countryName)) {
			belongTradeText.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
		} else {
			belongTradeText.setVisibility(View.VISIBLE);
			bindView.findViewById(R.id.company_belong_trade_tv).setVisibility(View.VISIBLE);
			belongTradeText.setText(countryName);
		}

		TextView introText = (TextView) bindView.findViewById(R.id.company_intro);
		String content = profile.getString(Profile.ProfileProperty.user_profile);
		// Together with hasWebsite below, decides whether the intro divider shows; it stays
		// visible when either the intro text or the website is present.
		boolean introHasValue = true;
		if (TextUtils.isEmpty(content)) {
			introText.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_intro_tv).setVisibility(View.GONE);
			introHasValue = false;
		} else {
			introText.setText(content);
		}
		TextView detailText = (TextView) bindView.findViewById(R.id.detail_url);
		final String detailUrl =
				profile.getString(Profile.ProfileProperty.detail_url);
		if (TextUtils.isEmpty(detailUrl)) {
			detailText.setVisibility(View.GONE);
		} else {
			detailText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					// Opens the detail URL in the web view with a null title; the same call shape
					// is used for every link on this page.
					Intent intent = WebViewActivity.buildIntent
							(UserPreviewActivity.this, null, detailUrl,
									"60");
					startActivity(intent);
				}
			});
		}

		String website = profile.getString(Profile.ProfileProperty.website);
		boolean hasWebsite = true;
		if (TextUtils.isEmpty(website))
			hasWebsite = false;
		if (introHasValue || hasWebsite) {
			bindView.findViewById(R.id.divider_intro).setVisibility(View.VISIBLE);
		} else {
			bindView.findViewById(R.id.divider_intro).setVisibility(View.GONE);
		}
		//服务类型
		bindServiceTypes(profile, bindView);
		//换成标签和值的
		bindCustomInfo(profile);

		bindLabels();
	}

	/**
	 * Sets a label from a string resource without a colon; a null view, as findView gives when the
	 * layout lacks the id, is skipped.
	 */
	public void setTextFromResource( View viewView, int resId) {
		if (viewView != null) {
			TextView textView = (TextView) viewView;
			textView.setText(getString(resId));
		}
	}

	/**
	 * Header binder for userStyle 2; most fields come from the Government object under
	 * government_detail rather than from the profile itself, and counts and zb_* fields still come
	 * from the profile.
	 */
	public void bindGovHeader(View bindView, final Profile profile, boolean
			isMyView, View.OnClickListener listener) {
		bindView.findViewById(R.id.profile_company_edit).setVisibility(View.GONE);

		bindView.findViewById(R.id.profile_header_layout_scan2)
				.setOnClickListener
				(this);
		bindView.findViewById(R.id.profile_header_layout_desc2)
				.setOnClickListener
				(this);
		NetworkImageView logo = (NetworkImageView) bindView.findViewById(R.id
				.profile_header_iv_avatar);

		// Any exception while wiring the click targets or reading government_detail is swallowed,
		// leaving gDetail null.
		ConfigBase gDetail = null;
		try {
			View publishBegin = findView(R.id.publish_my_info);
			if (publishBegin != null) {
				publishBegin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick( View v) {
						Intent intent = new Intent(UserPreviewActivity
								.this, MyPublishDemandListActivity.class)
								.putExtra
								("uid",
								uid);
						startActivity(intent);
					}
				});
			}
			// 作为政府的需求信息页面
			gDetail = (Government) profile.getObject(Profile.ProfileProperty
					.government_detail);
			attDemandLayout = findView(R.id.att_demand_layout);
			if (attDemandLayout != null) {
				attDemandLayout.setOnClickListener
						(new View.OnClickListener() {
					@Override
					public void onClick( View v) {
						Intent attDemand = new Intent
								(UserPreviewActivity.this, PublishDemandListActivity
										.class);
						// "inv" is sent only when userStyle equals 100, which after initData means
						// the "user_style" extra was 100; every other style sends "att".
						if (userStyle == 100) {
							attDemand.putExtra("type", "inv");
						} else {
							attDemand.putExtra("type", "att");
						}
						attDemand.putExtra("uid", profile.getUid());
						startActivity(attDemand);
					}
				});
			}
		} catch (Exception e) {
		}

		// Without government details the method returns here, so logo, counts, fields, custom info
		// and labels all stay unbound.
		if (gDetail == null)
			return;
		int state = gDetail.getInt(Government.GovernmentFields.state);
		ProfileViews.setStateDrawable((TextView) bindView.findViewById(R.id
				.profile_header_tv_check_state), state);
		ProfileViews.loadImageWithPlaceholder(logo, gDetail.getString(Government
						.GovernmentFields.logo_url),
				R.mipmap.ic_gov_logo);
		((TextView) bindView.findViewById(R.id.profile_header_tv_name))
				.setText(gDetail.getString
				(Government.GovernmentFields.name));
		bindView.findViewById(R.id.profile_header_tv_name).setOnClickListener
				(this);

		// Missing attention and fan counts show as "0" instead of empty text.
		String attention = profile.getString(Profile.ProfileProperty.attention);
		if (TextUtils.isEmpty(attention)) {
			attention = "0";
		}
		((TextView) bindView.findViewById(R.id.profile_attention)).setText
				(attention);
		String fans = profile.getString(Profile.ProfileProperty.fans);
		if (TextUtils.isEmpty(fans)) {
			fans = "0";
		}
		((TextView) bindView.findViewById(R.id.profile_fans)).setText
				(fans);

		final ImageView bgView = (ImageView) bindView.findViewById
				(R.id.profile_header_iv_bg);
		// Waits for the first layout pass so the header has a real height, stretches the
		// background image to it, shows it, then removes the listener so it runs once;
		// removeOnGlobalLayoutListener needs API 16, hence the TargetApi mark.
		if (bindView.getViewTreeObserver().isAlive()) {
			bindView.getViewTreeObserver().addOnGlobalLayoutListener(new
																		 ViewTreeObserver
																				 .OnGlobalLayoutListener
																				 () {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onGlobalLayout() {
						ViewGroup.LayoutParams lp = bgView.getLayoutParams();
						lp.height = bindView.findViewById(R.id
								.profile_header_layout_with_bg).getHeight();
						bgView.setLayoutParams(lp);
						ViewUtils.show(bgView);

						ViewTreeObserver observer = bindView.getViewTreeObserver();
						observer.removeOnGlobalLayoutListener(this);
					}
				});
			}

		TextView siteText = (TextView) bindView.findViewById(R.id
				.company_site);
		if (TextUtils.isEmpty(gDetail.getString(Government.GovernmentFields
				.website))) {
			siteText.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
		} else {
			final String site = gDetail.getString(Government.GovernmentFields.website);
			siteText.setText(site);
			// setFlags replaces all paint flags with the underline flag rather than adding to
			// them.
			siteText.getPaint().setFlags(Paint
					.UNDERLINE_TEXT_FLAG); //下划线
			siteText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					Intent intent = WebViewActivity.buildIntent
							(UserPreviewActivity.this, null, site, "60");
					startActivity(intent);
				}
			});
		}

		//部委
		TextView belongTradeText = (TextView) bindView.findViewById(R.id
				.company_type);
		// Ministries fill the company_type row of this layout, and jurisdiction below fills
		// company_belong_trade; bindLabels then renames those rows for style 2.
		String ministries = gDetail.getString(Government
				.GovernmentFields.ministries);
		if (TextUtils.isEmpty(ministries)) {
			belongTradeText.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_type_layout).setVisibility
					(View.GONE);
		} else {
			belongTradeText.setText(ministries);
		}

		TextView addressText = (TextView) bindView.findViewById(R.id
				.profile_user_addr_name);
		final String address = gDetail.getString(Government.GovernmentFields.address);
		if (TextUtils.isEmpty(address)) {
			addressText.setVisibility(View.GONE);
			bindView.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
		} else {
			addressText.setText(address);
		}

		TextView zb_countryName = (TextView) bindView.findViewById(R.id
				.zb_country_name);
		if (zb_countryName != null) {
			// Visibility follows the country id, not the looked-up name, so a non-empty id unknown
			// to GlConfig shows the row with whatever name lookup returns.
			String countryId = profile.getString(Profile.ProfileProperty.zb_country_id);
			String countryName = GlConfig.getInstance().getCountryName(countryId);
			if (TextUtils.isEmpty(countryId)) {
				zb_countryName.setVisibility(View.GONE);
				bindView.findViewById(R.id.zb_country_tv).setVisibility(View.GONE);
			} else {
				zb_countryName.setVisibility(View.VISIBLE);
				bindView.findViewById(R.id.zb_country_tv).setVisibility(View.VISIBLE);
				zb_countryName.setText(countryName);
			}
		}
		String zb_address = profile.getString(Profile.ProfileProperty.zb_address);
		TextView zb_addressName = (TextView) bindView.findViewById(R.id
				.zb_country_addr_name);
		// Unlike the zb_country_name block above, zb_addressName is used without a null check, so
		// this layout must contain that view.
		if (TextUtils.isEmpty(zb_address)) {
			zb_addressName.setVisibility(View.GONE);
			bindView.findViewById(R.id.zb_country_addr_tv)
					.setVisibility(View.GONE);
		} else {
			zb_addressName.setVisibility(View.VISIBLE);
			bindView.findViewById(R.id.zb_country_addr_tv)
					.setVisibility(View.VISIBLE);
			zb_addressName.setText(zb_address);
		}

		//行政管辖
		TextView jurisdictionText = (TextView) bindView.findViewById(R.id
				.company_belong_trade);
		String jurisdiction = gDetail.getString(Government.GovernmentFields.jurisdiction);
		if (TextUtils.isEmpty(jurisdiction)) {
			jurisdictionText.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_belong_trade_tv)
					.setVisibility(View.GONE);
		} else {
			jurisdictionText.setText(jurisdiction);
		}

		ExpandableTextView introText = (ExpandableTextView) bindView.findViewById(R.id
				.company_intro);
		String gov_function = gDetail.getString(Government.GovernmentFields.gov_function);
		if (TextUtils.isEmpty(gov_function)) {
			introText.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_intro_tv).setVisibility(View.GONE);
		} else {
			introText.setText(gov_function);
		}

		ExpandableTextView businessDemand = (ExpandableTextView) bindView
				.findViewById
				(R.id.company_business_demand);
		if (null != businessDemand) {
			String attract_investment = gDetail.getString(Government.GovernmentFields
					.attract_investment);
			if (TextUtils.isEmpty(attract_investment)) {
				bindView.findViewById(R.id.company_business_demand_layout)
						.setVisibility(View.GONE);
				bindView.findViewById(R.id.divider_company_intro).setVisibility(View.GONE);
			} else {
				bindView.findViewById(R.id.company_business_demand_layout)
						.setVisibility(View.VISIBLE);
				businessDemand.setText(attract_investment);
			}
		}

		//获取国家信息
		String countryInfoContent = null;
		String moreUrl = null;
		// Picks the guideline text and link in the app language and falls back to the other
		// language field when that one is empty; for example an English UI with only
		// national_guideline filled shows the Chinese text.
		if (chineseLanguage) {
			countryInfoContent = gDetail.getString(Government.GovernmentFields.national_guideline);
			moreUrl = gDetail.getString(Government.GovernmentFields.national_web_url);
			if(TextUtils.isEmpty(countryInfoContent)){
				countryInfoContent = gDetail.getString(Government.GovernmentFields.national_guideline_en);
			}
			if(TextUtils.isEmpty(moreUrl)){
				moreUrl = gDetail.getString(Government.GovernmentFields.national_web_url_en);
			}
		} else {
			countryInfoContent =
					gDetail.getString(Government.GovernmentFields.national_guideline_en);
			if(TextUtils.isEmpty(countryInfoContent)){
				countryInfoContent = gDetail.getString(Government.GovernmentFields.national_guideline);
			}
			moreUrl =
					gDetail.getString(Government.GovernmentFields.national_web_url_en);
			if(TextUtils.isEmpty(moreUrl)){
				moreUrl = gDetail.getString(Government.GovernmentFields.national_web_url);
			}
		}
		// The whole country block hides when no text exists in either language, even if a link is
		// present; with text but no link, the more button opens a null URL.
		if (TextUtils.isEmpty(countryInfoContent)) {
			bindView.findViewById(R.id.country_info_layout).setVisibility(View.GONE);
		} else {
			bindView.findViewById(R.id.country_info_layout).setVisibility(View.VISIBLE);
			TextView country_info = (TextView) bindView
					.findViewById(R.id
							.country_info);
			country_info.setText(countryInfoContent);

			final String finalMoreUrl = moreUrl;
			((TextView) bindView.findViewById(R.id.country_info_more)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					Intent intent = WebViewActivity.buildIntent
							(UserPreviewActivity.this, null, finalMoreUrl, "60");
					startActivity(intent);
				}
			});
		}
		//换成标签和值的
		bindCustomInfo(profile);
		bindLabels();
	}

	/**
	 * 找到并绑定点击事件
	 */
	@Override
	public void setViews() {
		// Footer visibility is first set from showOptions as read from the intent;
		// onNetworkSuccess may hide it again after the self-view checks.
		super.setViews();
		if (showOptions) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}

		setOnClickListener(R.id.dialog_iv_close);
		setOnClickListener(R.id.profile_footer_layout_chat);
		titleBar.setBackgroundAlpha(0);
		PicListHelper.fitTitleBar(titleBar, this);
		// Early layout passes can report a header height of 0, so the listener stays registered
		// until a non-zero height arrives, then hands that height to the title bar handling and
		// removes itself.
		addOnGlobalLayoutListener(new ViewTreeObserver
				.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int headerHeight = findView(R.id.profile_header_layout_with_bg).getHeight();
				if (headerHeight == 0)
					return;
				applyScrollFadeWhenLaidOut(headerHeight,
						getTitleBar(), 1);
				removeOnGlobalLayoutListener(this);
			}
		});

		refreshViews();
	}

	/**
	 * 重写这个方法，返回对应的资料
	 */
	@Override
	public Object onNetworkResponse( int requestCode, Response response) throws Exception {
		//解析返回的profile
		if (requestCode == requestProfile) {
			// Profile loads are parsed into a profile result and follow toggles into a CustomEVal
			// result; other request codes yield null.
			return ResponseParser.parseProfileAt(response.getMessage(), "");
		} else if (requestCode == requestFollow) {
			return ResponseParser.parseObject(response.getMessage(),
					CustomEVal.class);
		}
		return null;
	}

	/**
	 * The title bar starts fully transparent.
	 */
	@Override
	public void initAlphaView() {
		View coverView = getTitleBar();
		coverView.setAlpha(0);
	}

	/**
	 * Shared part of the co and biz headers: hides edit buttons, fills logo, name, counts,
	 * background, website and the info rows, and shows the intro divider only when any info row
	 * has a value.
	 */
	public void bindCommonHeader(View bindView, Profile profile, boolean
			isMyView, View.OnClickListener listener) {
		int state = profile.getInt(Profile.ProfileProperty.state);
		ProfileViews.setStateDrawable((TextView) bindView.findViewById(R.id
				.profile_header_tv_check_state), state);
		bindView.findViewById(R.id.profile_company_edit).setVisibility(View
				.GONE);
		View customEdit = bindView.findViewById(R.id.profile_custom_edit);
		if (customEdit != null) {
			customEdit.setVisibility(View.GONE);
		}
		View serviceEdit = bindView.findViewById(R.id.profile_service_edit);
		if (serviceEdit != null) {
			serviceEdit.setVisibility(View.GONE);
		}
		NetworkImageView logo = (NetworkImageView) bindView.findViewById(R.id
				.profile_header_iv_avatar);
		ProfileViews.loadAvatar(logo, profile.getString(Profile.ProfileProperty.logo_url));
		((TextView) bindView.findViewById(R.id.profile_header_tv_name))
				.setText(profile
				.getString(Profile.ProfileProperty.name));

		String attention = profile.getString(Profile.ProfileProperty.attention);
		if (TextUtils.isEmpty(attention)) {
			attention = "0";
		}
		((TextView) bindView.findViewById(R.id.profile_attention)).setText
				(attention);
		String fans = profile.getString(Profile.ProfileProperty.fans);
		if (TextUtils.isEmpty(fans)) {
			fans = "0";
		}
		((TextView) bindView.findViewById(R.id.profile_fans)).setText
				(fans);

		final ImageView bgView = (ImageView) bindView.findViewById
				(R.id.profile_header_iv_bg);
		// Same one-shot sizing as in bindGovHeader: the background image takes the header's height
		// after the first layout pass.
		if (bindView.getViewTreeObserver().isAlive()) {
			bindView.getViewTreeObserver().addOnGlobalLayoutListener(new
																		 ViewTreeObserver
																				 .OnGlobalLayoutListener
																				 () {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onGlobalLayout() {
						ViewGroup.LayoutParams lp = bgView.getLayoutParams();
						lp.height = bindView.findViewById(R.id
								.profile_header_layout_with_bg).getHeight();
						bgView.setLayoutParams(lp);
						ViewUtils.show(bgView);

						ViewTreeObserver observer = bindView.getViewTreeObserver();
						observer.removeOnGlobalLayoutListener(this);
					}
				});
			}

		TextView siteText = (TextView) bindView.findViewById(R.id
				.company_site);
		final String site = profile.getString(Profile.ProfileProperty.website);
		if (TextUtils.isEmpty(site)) {
			siteText.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
		} else {
			siteText.setText(site);
			siteText.getPaint().setFlags(Paint
					.UNDERLINE_TEXT_FLAG); //下划线
			siteText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					Intent intent = WebViewActivity.buildIntent
							(UserPreviewActivity.this, null, site, "60");
					startActivity(intent);
				}
			});
		}

		TextView companyType = (TextView) bindView.findViewById(R.id
				.company_type);
		String type = profile.getString(Profile.ProfileProperty.company_type);
		// hasValue starts from whether company type is present and is set true by each following
		// row that has content; for example only an address filled still shows the divider.
		boolean empty = StringUtils.isEmpty(type);
		// 任一项有内容时显示分隔线
		boolean hasValue;
		if (empty) {
			bindView.findViewById(R.id.company_type_layout).setVisibility
					(View.GONE);
			companyType.setVisibility(View.GONE);
			hasValue = false;
		} else {
			companyType.setText(GlConfig.getInstance().getCompanyTypeName(type));
			hasValue = true;
		}

		Profile.ProfileProperty addr = Profile.ProfileProperty.addr;
		String addrText = profile.getString(addr);
		TextView addrName = (TextView) bindView.findViewById(R.id
				.profile_user_addr_name);
		if (TextUtils.isEmpty(addrText)) {
			addrName.setVisibility(View.GONE);
			bindView.findViewById(R.id.profile_user_addr_tip).setVisibility(View
					.GONE);
		} else {
			addrName.setText(profile.getString(addr));
			hasValue = true;
		}

		TextView zb_countryName = (TextView) bindView.findViewById(R.id
				.zb_country_name);
		if (zb_countryName != null) {
			String countryId = profile.getString(Profile.ProfileProperty.zb_country_id);
			String countryName = GlConfig.getInstance().getCountryName(countryId);
			if (TextUtils.isEmpty(countryId)) {
				zb_countryName.setVisibility(View.GONE);
				bindView.findViewById(R.id.zb_country_tv).setVisibility(View.GONE);
			} else {
				zb_countryName.setVisibility(View.VISIBLE);
				bindView.findViewById(R.id.zb_country_tv).setVisibility(View.VISIBLE);
				zb_countryName.setText(countryName);
				hasValue = true;
			}
		}
		String zb_address = profile.getString(Profile.ProfileProperty.zb_address);
		TextView zb_addressName = (TextView) bindView.findViewById(R.id
				.zb_country_addr_name);
		if (zb_addressName != null) {
			if (TextUtils.isEmpty(zb_address)) {
				zb_addressName.setVisibility(View.GONE);
				bindView.findViewById(R.id.zb_country_addr_tv)
						.setVisibility(View.GONE);
			} else {
				zb_addressName.setVisibility(View.VISIBLE);
				bindView.findViewById(R.id.zb_country_addr_tv)
						.setVisibility(View.VISIBLE);
				zb_addressName.setText(zb_address);
				hasValue = true;
			}
		}

		TextView companyTrade = (TextView) bindView.findViewById(R.id
				.company_belong_trade);
		String companyUnder = profile.getString(Profile.ProfileProperty
				.company_under);
		// The row shows only when company_under maps to a non-empty trade name in GlConfig.
		String tradeName = GlConfig.getInstance().getTradeName(companyUnder);
		if (TextUtils.isEmpty(tradeName)) {
			companyTrade.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
		} else {
			companyTrade.setText(tradeName);
			hasValue = true;
		}

		String like_sev = profile.getString(Profile.ProfileProperty.like_sev);
		TextView likeSev = (TextView) bindView.findViewById(R.id.interested_service);

		//设置感兴趣的行业
		if (!TextUtils.isEmpty(like_sev)) {
			// Comma-separated ids are mapped to names and joined with a trailing space each, so
			// "3,5" becomes "NameA NameB "; an input of only commas splits to zero elements and
			// leaves the row neither filled nor hidden.
			String[] sevs = like_sev.split(",");
			if (sevs.length > 0) {//有数据
				String[] config_text = GlConfig.getInstance().getServiceTypeNames(sevs);
				String tmp_like_sev = "";
				for (String tmp : config_text) {
					tmp_like_sev += tmp + " ";
				}
				if (likeSev != null) {
					likeSev.setText(tmp_like_sev);
				}
				hasValue = true;
			}
		} else {
			if (likeSev != null) {
				likeSev.setVisibility(View.GONE);
			}
			View likeSevTitle = bindView.findViewById(R.id.interested_service_tv);
			if (likeSevTitle != null) {
				likeSevTitle.setVisibility(View.GONE);
			}
		}

		if (hasValue) {
			bindView.findViewById(R.id.divider_intro).setVisibility(View.VISIBLE);
		} else {
			bindView.findViewById(R.id.divider_intro).setVisibility(View.GONE);
		}
		// Wires the demand list link for co and biz headers, with the same "inv" or "att" choice
		// as the government and park binders.
		attDemandLayout = findView(R.id.att_demand_layout);
		if (attDemandLayout != null) {
			attDemandLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick( View v) {
						Intent attDemand = new Intent
								(UserPreviewActivity.this, PublishDemandListActivity
										.class);
						if (userStyle == 100) {
							attDemand.putExtra("type", "inv");
						} else {
							attDemand.putExtra("type", "att");
						}
						attDemand.putExtra("uid", profile.getUid());
						startActivity(attDemand);
					}
				});
			}

	}

	/**
	 * Header binder for userStyle 3; reads most fields from the Park object under park_detail and,
	 * like bindGovHeader, returns early without binding anything else when that object is missing.
	 */
	public void bindParkHeader(View bindView, final Profile profile, boolean
			isMyView, View.OnClickListener listener) {
		bindView.findViewById(R.id.profile_header_layout_scan2)
				.setOnClickListener
				(this);
		bindView.findViewById(R.id.profile_header_layout_desc2)
				.setOnClickListener
				(this);

		bindView.findViewById(R.id.profile_company_edit).setVisibility(View
				.GONE);
		NetworkImageView logo = (NetworkImageView) bindView.findViewById(R.id
				.profile_header_iv_avatar);

		ConfigBase pDetail = null;
		try {
			View publishBegin = findView(R.id.publish_my_info);
			if (publishBegin != null) {
				publishBegin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick( View v) {
						Intent intent = new Intent(UserPreviewActivity
								.this, MyPublishDemandListActivity.class)
								.putExtra
								("uid",
								uid);
						startActivity(intent);
					}
				});
			}

			pDetail = (Park) profile.getObject(Profile.ProfileProperty
					.park_detail);
			attDemandLayout = findView(R.id.att_demand_layout);
			if (attDemandLayout != null) {
				attDemandLayout.setOnClickListener
						(new View.OnClickListener() {
					@Override
					public void onClick( View v) {
						Intent attDemand = new Intent
								(UserPreviewActivity.this, PublishDemandListActivity
										.class);
						if (userStyle == 100) {
							attDemand.putExtra("type", "inv");
						} else {
							attDemand.putExtra("type", "att");
						}
						attDemand.putExtra("uid", profile.getUid());
						startActivity(attDemand);
					}
				});
			}

		} catch (Exception e) {
		}

		if (pDetail == null)
			return;
		ProfileViews.loadImageWithPlaceholder(logo, pDetail.getString(Park
						.ParkProperty.logo_url),
				R.mipmap.ic_park_logo);

		int state = pDetail.getInt(Park.ParkProperty.state);
		ProfileViews.setStateDrawable((TextView) bindView.findViewById(R.id
				.profile_header_tv_check_state), state);
		((TextView) bindView.findViewById(R.id.profile_header_tv_name))
				.setText(pDetail
				.getString(Park.ParkProperty.name));

		String attention = profile.getString(Profile.ProfileProperty.attention);
		if (TextUtils.isEmpty(attention)) {
			attention = "0";
		}
		((TextView) bindView.findViewById(R.id.profile_attention)).setText
				(attention);
		String fans = profile.getString(Profile.ProfileProperty.fans);
		if (TextUtils.isEmpty(fans)) {
			fans = "0";
		}
		((TextView) bindView.findViewById(R.id.profile_fans)).setText
				(fans);

		final ImageView bgView = (ImageView) bindView.findViewById
				(R.id.profile_header_iv_bg);
		if (bindView.getViewTreeObserver().isAlive()) {
			bindView.getViewTreeObserver().addOnGlobalLayoutListener(new
																		 ViewTreeObserver
																				 .OnGlobalLayoutListener
																				 () {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onGlobalLayout() {
						ViewGroup.LayoutParams lp = bgView.getLayoutParams();
						lp.height = bindView.findViewById(R.id
								.profile_header_layout_with_bg).getHeight();
						bgView.setLayoutParams(lp);
						ViewUtils.show(bgView);

						ViewTreeObserver observer = bindView.getViewTreeObserver();
						observer.removeOnGlobalLayoutListener(this);
					}
				});
			}

		TextView siteText = (TextView) bindView.findViewById(R.id
				.company_site);
		final String site = pDetail.getString(Park.ParkProperty.website);
		if (TextUtils.isEmpty(site)) {
			siteText.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
		} else {
			siteText.setText(site);
			siteText.getPaint().setFlags(Paint
					.UNDERLINE_TEXT_FLAG); //下划线
			siteText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					Intent intent = WebViewActivity.buildIntent
							(UserPreviewActivity.this, null, site, "60");
					startActivity(intent);
				}
			});
		}

		TextView money = (TextView) bindView.findViewById(R.id.company_type);
		String type = pDetail.getString(Park.ParkProperty.type);
		String moneyStr = "";
		// Scans the park type config for the entry whose id equals the park's type; there is no
		// break, so with duplicate ids the last match wins, and no match leaves the row hidden.
		List<Cu> list = GlConfig.getInstance().getList(GlConfig.ConfigKey.park_type);
		for (Cu cg : list) {
			if (cg.getString(Cu.ConfigField.id).equals(type)) {
				moneyStr = cg.getString(Cu.ConfigField.type);
			}
		}
		// 任一项有内容时显示分隔线
		boolean hasValue;
		if (TextUtils.isEmpty(moneyStr)) {
			money.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_type_layout).setVisibility(View.GONE);
			hasValue = false;
		} else {
			money.setText(moneyStr);
			hasValue = true;
		}

		//园区信息
		TextView trade = (TextView) bindView.findViewById(R.id
				.company_belong_trade);
		String tradeText = pDetail.getString(Park.ParkProperty.service_types);
		if (TextUtils.isEmpty(tradeText)) {
			trade.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
		} else {
			trade.setText(tradeText);
			hasValue = true;
		}

		TextView addressText = (TextView) bindView.findViewById(R.id
				.profile_user_addr_name);
		String address = pDetail.getString(Park.ParkProperty.address);
		if (TextUtils.isEmpty(address)) {
			addressText.setVisibility(View.GONE);
			bindView.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
		} else {
			addressText.setText(address);
			hasValue = true;
		}

		if (hasValue) {
			bindView.findViewById(R.id.divider_intro).setVisibility(View.VISIBLE);
		} else {
			bindView.findViewById(R.id.divider_intro).setVisibility(View.GONE);
		}
		//园区简介介绍
		String introStr = "园区简介";
		String advantageStr = "园区优势";
		String policyStr = "政策相关";
		String indexStr = "入驻指标";
		TextView introName = (TextView) bindView.findViewById(R.id.park_info_tv_1);
		introName.setText(introStr);
		TextView advantageName = (TextView) bindView.findViewById(R.id.park_info_tv_2);
		advantageName.setText(advantageStr);
		TextView costName = (TextView) bindView.findViewById(R.id.park_info_tv_3);
		costName.setText(policyStr);
		TextView investment_policyName = (TextView) bindView.findViewById(R.id.park_info_tv_4);
		investment_policyName.setText(indexStr);


		TextView introduction = (TextView) bindView.findViewById(R.id.park_info_1);
		final String intro = pDetail.getString(Park.ParkProperty.intro);
		{
			// Each of the four park sections hides its text, its title and its divider together
			// when its field is empty.
			if (TextUtils.isEmpty(intro)) {
				introduction.setVisibility(View.GONE);
				introName.setVisibility(View.GONE);
				bindView.findViewById(R.id.park_info_1_divider).setVisibility(View.GONE);
			} else {
				introduction.setVisibility(View.VISIBLE);
				introName.setVisibility(View.VISIBLE);
				introduction.setText(intro);
			}
		}
		TextView detailText = (TextView) bindView.findViewById(R.id.detail_url);
		final String detailUrl =
				pDetail.getString(Park.ParkProperty.detail_url);
		if (TextUtils.isEmpty(detailUrl)) {
			detailText.setVisibility(View.GONE);
		} else {
			detailText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = WebViewActivity.buildIntent
							(UserPreviewActivity.this, null, detailUrl,
									"60");
					startActivity(intent);
				}
			});
		}
		ExpandableTextView advantage= (ExpandableTextView) bindView.findViewById(R.id.park_info_2);
		final String advantageStr2 = pDetail.getString(Park.ParkProperty.park_advantage);
		{
			if (TextUtils.isEmpty(advantageStr2)) {
				advantage.setVisibility(View.GONE);
				advantageName.setVisibility(View.GONE);
				bindView.findViewById(R.id.park_info_2_divider).setVisibility(View.GONE);
			} else {
				advantage.setText(advantageStr2);
			}
		}

		ExpandableTextView costContent = (ExpandableTextView) bindView.findViewById(R.id.park_info_3);
		final String costContent2 = pDetail.getString(Park.ParkProperty.business_cost);
		{
			if (TextUtils.isEmpty(costContent2)) {
				costContent.setVisibility(View.GONE);
				costName.setVisibility(View.GONE);
				bindView.findViewById(R.id.park_info_3_divider).setVisibility(View.GONE);
			} else {
				costContent.setText(costContent2);
			}
		}

		ExpandableTextView investment_policy = (ExpandableTextView) bindView.findViewById(R.id.park_info_4);
		final String experience = pDetail.getString(Park.ParkProperty.policy_related);
		{
			if (TextUtils.isEmpty(experience)) {
				investment_policy.setVisibility(View.GONE);
				investment_policyName.setVisibility(View.GONE);
				bindView.findViewById(R.id.park_info_4_divider).setVisibility(View.GONE);
			} else {
				investment_policy.setText(experience);
			}
		}


		// The member list button opens the list_of_companies URL and hides when that field is
		// empty.
		View memberBtn = bindView.findViewById(R.id.park_member_list);
		final String memberList = pDetail.getString(Park.ParkProperty.list_of_companies);
		if (!TextUtils.isEmpty(memberList)) {
			memberBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					Intent intent = WebViewActivity.buildIntent
							(UserPreviewActivity.this, null, memberList, "60");
					startActivity(intent);
				}
			});
		} else {
			memberBtn.setVisibility(View.GONE);
		}

		// Always shown; a missing count is appended through string concatenation, which renders
		// null as the text "null".
		String company_count = pDetail.getString(Park.ParkProperty.company_count);
		((TextView) bindView.findViewById(R.id.park_member_list_num))
				.setText(getString(R.string
				.companies) + "：" + company_count);

		bindCustomInfo(profile);
		bindLabels();

	}

	/**
	 * Header binder for the default style: runs bindCommonHeader, then fills intro, detail link,
	 * company type, country, address, intended countries and investment demand, ending with custom
	 * info and labels.
	 */
	public void bindBizHeader(View bindView, Profile profile, boolean
			isMyView, View.OnClickListener listener) {
		bindCommonHeader(bindView, profile, isMyView, listener);
		bindView.findViewById(R.id.profile_header_layout_scan2)
				.setOnClickListener
				(this);
		bindView.findViewById(R.id.profile_header_layout_desc2)
				.setOnClickListener
				(this);
		View publishBegin = findView(R.id.publish_my_info);
		if (publishBegin != null) {
			publishBegin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					Intent intent = new Intent(UserPreviewActivity
							.this, MyPublishDemandListActivity.class).putExtra
							("uid",
							uid);
					startActivity(intent);
				}
			});
		}

		TextView introText = (TextView) bindView.findViewById(R.id
				.company_intro);
		String content = profile.getString(Profile.ProfileProperty.user_profile);
		if (TextUtils.isEmpty(content)) {
			introText.setVisibility(View.GONE);
			bindView.findViewById(R.id.company_intro_tv).setVisibility(View.GONE);
		} else {
			introText.setText(content);
		}

		TextView detailText = (TextView) bindView.findViewById(R.id.detail_url);
		final String detailUrl =
				profile.getString(Profile.ProfileProperty.detail_url);
		if (TextUtils.isEmpty(detailUrl)) {
			detailText.setVisibility(View.GONE);
		} else {
			detailText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v) {
					Intent intent = WebViewActivity.buildIntent
							(UserPreviewActivity.this, null, detailUrl,
									"60");
					startActivity(intent);
				}
			});
		}

		TextView companyType = (TextView) bindView.findViewById(R.id
				.company_type);
		String type = profile.getString(Profile.ProfileProperty.company_type);
		if (StringUtils.isEmpty(type)) {
			bindView.findViewById(R.id.company_type_layout).setVisibility
					(View.GONE);
			companyType.setVisibility(View.GONE);
		} else {
			companyType.setText(GlConfig.getInstance().getCompanyTypeName(type));
		}

		TextView country = (TextView) bindView.findViewById(R.id.company_country_name);

		View countryLayout = bindView.findViewById(R.id.company_country_layout);
		String countryId = profile.getString(Profile.ProfileProperty.country);

		// The country row is hidden only by an empty id; a non-empty id shows the row with
		// whatever name GlConfig returns.
		if (TextUtils.isEmpty(countryId)) {
			countryLayout.setVisibility(View.GONE);
		} else {
			countryLayout.setVisibility(View.VISIBLE);
			String countryName = GlConfig.getInstance().getCountryName(countryId);
			country.setText(countryName);
		}

		Profile.ProfileProperty addr = Profile.ProfileProperty.addr;
		String addrText = profile.getString(addr);
		TextView addrName = (TextView) bindView.findViewById(R.id
				.profile_user_addr_name);
		if (TextUtils.isEmpty(addrText)) {
			addrName.setVisibility(View.GONE);
			bindView.findViewById(R.id.profile_user_addr_tip).setVisibility
					(View.GONE);
		} else {
			addrName.setText(profile.getString(addr));
		}
		//意向国家
		TextView likeCountry = (TextView) bindView.findViewById(R.id
				.interested_country);

		// Intended countries come from the profile's VIP entries, each id mapped to a country name
		// and followed by a space.
		List<Vip> vipList = profile.getVips();
		if (null == vipList || vipList.isEmpty()) {
			likeCountry.setVisibility(View.GONE);
			bindView.findViewById(R.id.interested_country_tv)
					.setVisibility
							(View.GONE);
		} else {
			String tmp = "";
			for (Vip vip : vipList) {
				tmp += GlConfig.getInstance().getCountryName(vip
						.getString(Vip.VipField.id)) + " ";
			}

			likeCountry.setText(tmp);
		}

		//投资好的意向
		ExpandableTextView businessDemand = (ExpandableTextView) bindView
				.findViewById
				(R.id.company_business_demand);
		if (null != businessDemand) {
			String investment_demand = profile.getString(Profile.ProfileProperty
					.investment_demand);
			if (TextUtils.isEmpty(investment_demand)) {
				bindView.findViewById(R.id.company_business_demand_layout)
						.setVisibility(View.GONE);
			} else {
				bindView.findViewById(R.id.company_business_demand_layout)
						.setVisibility(View.VISIBLE);
				businessDemand.setText(investment_demand);
			}
		}

		bindCustomInfo(profile);
		bindLabels();
	}

	/**
	 * Appends a full-width colon to the resource string, so labels read like "Industry："; a null
	 * view is skipped.
	 */
	public void setLabelWithColon( View labelView, int resId) {
		if (labelView != null) {
			TextView textView = (TextView) labelView;
			textView.setText(getString(resId) + "：");
		}
	}

	@Override
	protected DecorLayout.Placement getTitleBarPlacement() {
		return DecorLayout.Placement.above;
	}


	@Override
	public void initData() {
		super.initData();
		// uid and profileId both come from the "id" extra; findViews passes uid to the timeline,
		// so this must run first.
		uid = getIntent().getStringExtra("id"); //要显示资料的用户id
		LogUtils.error(TAG, "mUid: " + uid);
		profileId = getIntent().getStringExtra("id");
		countryId = getIntent().getStringExtra("country_id");

		demandServId = getIntent().getIntExtra("demand_serv_id_2nd", 0);
		showOptions = getIntent().getBooleanExtra("is_show_opt", true);
		// Defaults to 0 when the extra is absent, which gives the default header and label set.
		userStyle = getIntent().getIntExtra("user_style", 0);
		// Read once here; bindGovHeader uses it to pick which language to show first.
		chineseLanguage = ConfigPrefs.getInstance().isChineseLanguage();
	}

	@Override
	protected void initForm() {

	}

	/**
	 * Handles both request codes: a profile load binds the header matching userStyle, and a follow
	 * toggle updates the button, the fan count and isFavorite.
	 */
	@Override
	public void onNetworkSuccess( int requestCode, Object result) {
		if(requestCode == requestProfile){
			AbstractSingleResponse resp = (ApiListResult) result;
			if (resp.isSucceed()) {
				profile = (Profile) resp.getData();
				// Style 1 pairs with bindCoHeader and the default style with bindBizHeader,
				// mirroring the layouts createHeaderView inflates.
				if (userStyle == 1) {
					bindCoHeader(getHeaderView(), profile, true, null);
				} else if (userStyle == 2) {
					bindGovHeader(getHeaderView(), profile, true, null);
				} else if (userStyle == 3) {
					bindParkHeader(getHeaderView(), profile, true, null);
				} else {
					bindBizHeader(getHeaderView(), profile, true, null);
				}
				String selfId = Profile.getInstance().getUid();
				//uid是查看用户的id，查看自己就不显示了
				if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
					showOptions = false;
				}
				if (!TextUtils.isEmpty(selfId)) {
					if (selfId.equals(uid))
						showOptions = false;
				}
				if (showOptions) {
					showView(footerView);
				} else {
					goneView(footerView);
				}
				// Runs after profile is assigned, since it reads is_favorite from it.
				setupFollowButton();
				setViewState(DecorLayout.ViewState.CONTENT);
			} else {
				// A failed profile response is reported as an HTTP error and the page switches to
				// the error state, from which onRetryClick applies.
				onNetworkError(requestCode, new HttpException(resp.getError()));
				setViewState(DecorLayout.ViewState.ERROR);
			}
		} else if (requestCode == requestFollow) {
			//设置自己收藏
			AbstractSingleResponse resp = (ApiListResult) result;
			if (resp.isSucceed()) {
				dismissLoadingDialog();
				if (tradeButton != null) {
					// isFavorite still holds the old state here, so a successful follow shows the
					// unfollow text and icon, and a successful unfollow shows the follow ones.
					String nextAction = getString(R.string.cancel_follows);
					Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection);
					if (isFavorite) {
						nextAction = getString(R.string.add_follows);
						drawable = getResources().getDrawable(R.mipmap.ic_collection_normal);
					}
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tradeButton.setText(nextAction);
				}

				Profile folower = Profile.getInstance();
				if (isFavorite) {
					ToastUtils.show(R.string.success_un_favorite);
					// Unfollow: a count of 0 or less is treated as 1 before subtracting, so the
					// shown count never drops below 0; fans 5 shows 4, fans 0 shows 0.
					int fansFollower = profile.getInt(Profile.ProfileProperty.fans);
					fansFollower = fansFollower <= 0 ? 1 : fansFollower;
					((TextView) findViewById(R.id.profile_fans)).setText(String.valueOf(fansFollower - 1));
					// The new count is written to the viewed profile and to the shared Profile
					// instance, which is then updated from itself.
					profile.put(Profile.ProfileProperty.fans, fansFollower - 1);
					folower.put(Profile.ProfileProperty.fans, fansFollower - 1);
					Profile.getInstance().updateFrom(folower);
				} else {
					ToastUtils.show(R.string.success_favorite);
					// Follow: a negative count is raised to 0 before adding, so fans -2 shows 1
					// and fans 7 shows 8.
					int fansFollower = profile.getInt(Profile.ProfileProperty.fans);
					fansFollower = fansFollower > 0 ? fansFollower : 0;
					((TextView) findViewById(R.id.profile_fans)).setText(String.valueOf(fansFollower + 1));
					profile.put(Profile.ProfileProperty.fans, fansFollower + 1);
					folower.put(Profile.ProfileProperty.fans, fansFollower + 1);
					Profile.getInstance().updateFrom(folower);
				}
				// Flipped only after a successful toggle, so a failed request leaves the state and
				// the next tap's direction unchanged.
				isFavorite = !isFavorite;
				// Broadcasts event 10 through the shared dispatcher once the follow state has
				// changed.
				Dispatcher.getInstance().dispatch(10);
			} else {
				onNetworkError(requestCode, new NetException(resp.getError()));
			}
		}
	}

	@Override
	public void findViews() {
		super.findViews();
		//初始化
		titleBar = (TitleBarEx) findView(R.id.profile_display_title_bar_light);
		extraHeaderView = findView(R.id.profile_header_layout_extra);
		drPanel = (ProfileDrPanel) findView(R.id.profile_display_layout_action_view);
		footerView = findView(R.id.profile_display_layout_footer);
		//设置时间轴
		presenter.bindView(getHeaderView());
		//加载时间轴的领域
		presenter.loadTimeLines(uid);
	}

	/**
	 * Handles the chat footer, the trade button and the two contact shortcuts; a viewer without a
	 * user type gets event 20 and nothing else happens.
	 */
	@Override
	public void onClick( View v) {
		int id = v.getId();
		Profile profile = Profile.getInstance();
		if (id == R.id.profile_footer_layout_chat) {
			if (!profile.hasUserType()) {
				sendEventId(20);
				return;
			}
			// The chat action waits until the viewed profile has loaded.
			if (this.profile == null) {
				return;
			}
			AnalyticsTracker.logClickEvent("cu_click_communication",
					//我的类型
					String.valueOf(profile.getUserType()),
					"customId", //对方的类型
					String.valueOf(this.profile.getUserType()), false);

			// Park profiles open a group chat filled from the profile's group and leader fields;
			// every other style hands the profile to the base class as event 19.
			if (userStyle == 3) {
				Intent intent = new Intent(this, DemandChatListActivity.class);
				intent.putExtra("groupId", this.profile.getString(Profile.ProfileProperty
						.group_id));
				intent.putExtra("chatLeaderId", this.profile.getUid());
				intent.putExtra("groupName", this.profile.getString(Profile
						.ProfileProperty.name));
				intent.putExtra("chatLeaderName", this.profile.getString
						(Profile.ProfileProperty.master_name));
				intent.putExtra("groupLogo", this.profile.getString(Profile
						.ProfileProperty.logo_url));
				intent.putExtra("chatLeaderLogo", this.profile.getString
						(Profile.ProfileProperty.header_url));
				startActivity(intent);
			} else {
				sendEvent(19, this.profile);
			}
		} else if (id == R.id.profile_footer_layout_trade) {
			if (!profile.hasUserType()) {
				sendEventId(20);
				return;
			}
			// Viewed users of type 300 open the demand editor for their own country with
			// second-level demand id 11.
			if (this.profile.getUserType() == 300) {
				Intent intent = new Intent("yt.co.app.app" +
						".co_new_demand_edit");
				intent.putExtra("country_id", this.profile.getString(Profile
						.ProfileProperty
						.country));
				intent.putExtra("demand_serv_id_2nd", 11);
				startActivity(intent);
			} else {
				//这个是查看需求的人带过来的
				if (!StringUtils.isEmpty(countryId)) {
					Intent intent = new Intent("yt.co.app.app" +
							".co_new_demand_edit");
					intent.putExtra("country_id", countryId);
					intent.putExtra("demand_serv_id_2nd", demandServId);
					intent.putExtra("uid", uid);
					startActivity(intent);
					return;
				}
				drPanel.open();
			}
		} else if (id == R.id.profile_header_layout_scan2) {
			// Both header shortcuts open the contacts screen for the viewed uid.
			CntctsActivity.start(UserPreviewActivity.this, uid);
		} else if (id == R.id.profile_header_layout_desc2) {
			CntctsActivity.start(UserPreviewActivity.this, uid);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the timeline presenter before the activity is torn down.
		if (presenter != null) {
			presenter.onDestroyView();
		}
		super.onDestroy();
	}

	@Override
	public View createHeaderView() {
		// Must agree with the binder chosen in onNetworkSuccess; style 1 inflates the biz_new
		// layout that bindCoHeader fills, and any other value outside 2 and 3 the co layout that
		// bindBizHeader fills.
		if (userStyle == 1) {
			return inflate(R.layout.layout_profile_header_biz_new);
		} else if (userStyle == 2) {
			return inflate(R.layout.layout_profile_header_gov);
		} else if (userStyle == 3) {
			return inflate(R.layout.layout_profile_header_park);
		}

		return inflate(R.layout.layout_profile_header_co);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_profile_new;
	}

	@Override
	public boolean onRetryClick() {
		// When the base class handles the retry it returns true; otherwise refreshViews runs and
		// false is returned.
		if (super.onRetryClick()) return true;

		refreshViews();
		return false;
	}

	/**
	 * Writes common labels first and then per-style overrides, so order matters: for style 1
	 * company_belong_trade_tv ends as the service area label, and for style 3 the park section
	 * titles replace the fixed Chinese text.
	 */
	public void bindLabels() {
		setLabelWithColon(findView(R.id.level_tv), R.string.interested_countries);
		setLabelWithColon(findView(R.id.company_type_tv), R.string.company_type);
		setLabelWithColon(findView(R.id.level_tv2), R.string.interested_countries);
		setLabelWithColon(findView(R.id.level_tv21), R.string.interested_countries);
		setLabelWithColon(findView(R.id.profile_user_addr_tip), R.string.corporate_address);
		setLabelWithColon(findView(R.id.interested_country_tv), R.string.interested_countries);
		setLabelWithColon(findView(R.id.company_belong_trade_tv), R.string.industry);
		setLabelWithColon(findView(R.id.interested_service_tv), R.string.interested_services);
		setLabelWithColon(findView(R.id.company_intro_tv), R.string.corporate_profile);
		setTextFromResource(findView(R.id.custom_field_info), R.string.custom_field_info);
		setTextFromResource(findView(R.id.company_info_tv), R.string.corporate_info);
		setLabelWithColon(findView(R.id.company_site_tv), R.string.official_website);

		if (userStyle == 0) {
			setLabelWithColon(findView(R.id.company_business_demand_tv),
					R.string.company_business_demand_tv);
			setLabelWithColon(findView(R.id.company_country_tv), R.string.local_country);
		} else if (userStyle == 1) {
			setLabelWithColon(findView(R.id.company_belong_trade_tv), R.string.service_area);
			setLabelWithColon(findView(R.id.level_tv), R.string.corporate_info);
		} else if (userStyle == 2) {
			setLabelWithColon(findView(R.id.company_info_tv), R.string.government_info);
			setLabelWithColon(findView(R.id.company_intro_tv), R.string.governmental_functions);
			setLabelWithColon(findView(R.id.company_belong_trade_tv), R.string.scope_of_jurisdiction);
			setLabelWithColon(findView(R.id.company_type_tv), R.string.ministries_and_commissions);
			setLabelWithColon(findView(R.id.profile_user_addr_tip), R.string.address);
			setLabelWithColon(findView(R.id.company_business_demand_tv), R.string.investment_policy);
			setLabelWithColon(findView(R.id.country_info_tv), R.string.country_info_tip);
			setTextFromResource(findView(R.id.gov_info_tv), R.string.government_info);
		} else if (userStyle == 3) {
			setLabelWithColon(findView(R.id.company_info_tv), R.string.park_info);
			setLabelWithColon(findView(R.id.company_type_tv), R.string.park_type);
			setLabelWithColon(findView(R.id.company_belong_trade_tv), R.string.service_direction);
			setLabelWithColon(findView(R.id.profile_user_addr_tip), R.string.park_address);
			setTextFromResource(findView(R.id.park_info_title), R.string.park_introduction);
			setLabelWithColon(findView(R.id.park_info_tv_1), R.string.park_introduction);
			setLabelWithColon(findView(R.id.park_info_tv_2), R.string.park_advantage);
			setLabelWithColon(findView(R.id.park_info_tv_3), R.string.business_cost);
			setLabelWithColon(findView(R.id.park_info_tv_4), R.string.investment_policy);
		}
	}

	private void refreshViews() {
	}

	/**
	 * Turns p_service_type into parent rows with status 0 and attaches children from service_type
	 * whose id is two characters longer and starts with the parent id; names are taken by position
	 * from getServiceTypeNames, so those arrays must line up with the id arrays.
	 */
	private void bindServiceTypes(final Profile profile, View bindView) {
		//服务类型
		String serviceIds = profile.getString(Profile.ProfileProperty.p_service_type);
		//如果供应信息为空，则不显示类型
		if (TextUtils.isEmpty(serviceIds)) {
			bindView.findViewById(R.id.company_service_type_title).setVisibility(View.GONE);
			bindView.findViewById(R.id.service_type_list).setVisibility(View.GONE);
		} else {
			// Example: p_service_type "1,12" with service_type "101,102,1201,201" gives rows 1,
			// 101, 102, 12, 1201; "201" matches neither parent.
			String[] preIds = serviceIds.split(",");
			String[] preService = GlConfig.getInstance().getServiceTypeNames(preIds);

			String allServiceIds = profile
					.getString(Profile.ProfileProperty.service_type);
			// If service_type is missing, no child rows are added.
			String[] serviceIdSplit = TextUtils.isEmpty(allServiceIds) ? new String[0]
					: allServiceIds.split(",");
			String[] serviceTypeSplit = GlConfig.getInstance().getServiceTypeNames(serviceIdSplit);

			for (int preIndex = 0, length = preIds.length; preIndex < length; preIndex++) {
				String id = preIds[preIndex];
				String supplyName = preService[preIndex];
				ConfigBase<CustomEVal.CustomEValField> supply = new CustomEVal();
				supply.put(CustomEVal.CustomEValField.id, id);
				supply.put(CustomEVal.CustomEValField.data, supplyName);
				supply.put(CustomEVal.CustomEValField.status, 0);
				customEvals.add((CustomEVal) supply);
				// Parents of any length other than one or two characters get no child rows.
				for (int subIndex = 0, len = serviceIdSplit.length; subIndex < len; subIndex++) {
					String subId = serviceIdSplit[subIndex];
					String subName = serviceTypeSplit[subIndex];
					//如果id长度为一，就查询三位的,如果id长度为两位，就查询四位的
					if (id.length() == 1) {
						if (subId.length() == 3 && subId.startsWith(id)) {
							ConfigBase<CustomEVal.CustomEValField> subServiceType = new CustomEVal();
							subServiceType.put(CustomEVal.CustomEValField.id, subId);
							subServiceType.put(CustomEVal.CustomEValField.data,
									subName);
							subServiceType.put(CustomEVal.CustomEValField.status,
									1);
							customEvals.add((CustomEVal) subServiceType);
						} else {
							continue;
						}
					} else if (id.length() == 2) {
						if (subId.length() == 4 && subId.startsWith(id)) {
							ConfigBase<CustomEVal.CustomEValField> subServiceType = new CustomEVal();
							subServiceType.put(CustomEVal.CustomEValField.id, subId);
							subServiceType.put(CustomEVal.CustomEValField.data,
									subName);
							subServiceType.put(CustomEVal.CustomEValField.status,
									1);
							customEvals.add((CustomEVal) subServiceType);
						} else {
							continue;
						}
					}
				}
			}
			//显示服务的标题
			if (customEvals.isEmpty()) {
				bindView.findViewById(R.id.company_service_type_title).setVisibility(View.GONE);
				bindView.findViewById(R.id.service_type_list).setVisibility(View.GONE);
			} else {
				bindView.findViewById(R.id.company_service_type_title).setVisibility(View.VISIBLE);
				bindView.findViewById(R.id.service_type_list).setVisibility(View.VISIBLE);
				serviceTypeList = (CustomListView) bindView
						.findViewById(R.id.service_type_list);
				CustomEValAdapter adapter = new CustomEValAdapter();
				adapter.setData(customEvals);
				serviceTypeList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				serviceTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick( AdapterView<?> parent, View view,
									   int position, long id) {
						// Positions index customEvals directly, so the list and the adapter data
						// must stay the same object.
						ConfigBase<CustomEVal.CustomEValField> serviceTypeCfg = customEvals.get(position);
						// Only child rows with status 1 open the service type detail screen;
						// tapping a parent row does nothing.
						if (serviceTypeCfg.getInt(CustomEVal.CustomEValField.status) == 1) {
							Intent intent = new Intent(UserPreviewActivity.this,
									ServiceTypeInfoActivity.class);
							intent.putExtra("service_type_id", "" + serviceTypeCfg
									.getInt(CustomEVal.CustomEValField.id));
							intent.putExtra("uid", "" + UserPreviewActivity.this.profile.getUid());
							intent.putExtra("service_type_name", "" + serviceTypeCfg
									.getString(CustomEVal.CustomEValField.data));
							intent.putExtra("country_id", UserPreviewActivity.this.profile.getCountry());
							startActivity(intent);
						}
					}
				});
			}
		}
	}

	//展示自定义领域
	private void bindCustomInfo(Profile profile){
		// Shows self_intro entries as label and value pairs; an empty or missing list hides the
		// list and its surrounding layout and dividers.
		ListView infoListView = (CustomListView) findView(R.id.custom_user_info);
		List caps = profile.getList(Profile.ProfileProperty.self_intro);
		if (caps != null && !caps.isEmpty()) {
			infoListView.setVisibility(View.VISIBLE);
			CustomEValPairAdapter customAdapter = new CustomEValPairAdapter();
			customAdapter.setData(caps);
			infoListView.setAdapter(customAdapter);
			customAdapter.notifyDataSetChanged();
		} else {
			infoListView.setVisibility(View.GONE);
			findView(R.id.custom_field_layout).setVisibility(View.GONE);
			findView(R.id.custom_field_divider).setVisibility(View.GONE);
			findView(R.id.custom_field_content_divider).setVisibility(View.GONE);
		}
	}
}
