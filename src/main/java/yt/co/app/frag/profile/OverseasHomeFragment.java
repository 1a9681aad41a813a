/*
 * Hosts an overseas home screen as a tab pager with three child pages. A search field in the
 * navigation bar sends users without a user type to login and everyone else to search.
 * checkVipSubscription reads the VIP level and config flag from the Profile singleton into fields.
 * Based on them it either opens the subscription settings screen or shows a confirm dialog.
 * Reselecting the tab opens an offline-products web page, and the nav bar's right area is visible
 * only on the second page.
 */
package yt.co.app.frag.profile;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import lib.ut.activity.UTSubscribeSetActivity;
import lib.ut.activity.web.ProductWebViewActivity;
import lib.ut.api.ApiUrls;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.fragment.base.TabPagerFragment;
import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileProperty;
import lib.ys.layout.ResultCallbacks.OnResultCallback;
import lib.ys.model.ConfigBase;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import yt.co.app.activity.search.SearchActivity;
import yt.co.app.activity.user.LoginActivity;
import yt.co.app.frag.OverseasResourcesFragment;
import yt.co.app.frag.RecommendOverseasFragment;
import yt.co.app.frag.SpecialServiceFragment;

/**
 * 境外
 */
public class OverseasHomeFragment extends TabPagerFragment {

	View headerView;
	/**
	 * Copy of the profile's level, written by checkVipSubscription; 0 until it has run.
	 */
	int vipLevel  ;
	/**
	 * Copy of the profile's is_config value, written together with vipLevel.
	 */
	int isConfig  ;

	private void checkVipSubscription(){
		ConfigBase profile = Profile.getInstance();
		vipLevel  = profile.getInt(ProfileProperty.level);
		isConfig  = profile.getInt(ProfileProperty.is_config);
		// Any level of 1 or more ends on the settings screen. For example, level 2 with is_config
		// 0 fails the first and second tests and passes the third. Only a level below 1 shows the
		// dialog, whatever the config flag is.
		if (vipLevel > 0 && isConfig > 0) {
			launchActivity(UTSubscribeSetActivity.class);
		}else if (vipLevel < 1) {
			ConfirmDialog dialog = new ConfirmDialog(getContext());
			dialog.setMainText(R.string.str_subscribe_vip_tip);
			dialog.setSubText(R.string.str_article_tip_ok);
			dialog.setTitleResId(R.string.str_article_tip);
			dialog.setOnResultCallback(new OnResultCallback() {
				
				@Override
				public void onResult(Object... data) {
				}
			});
			dialog.showDialog();
		}else if (isConfig <= 0) { 
			launchActivity(UTSubscribeSetActivity.class);
		}
	}
	
	@Override
	public void setViews() {
		super.setViews();
	}

	@Override
	public void initNavBar() {
		headerView = View.inflate(getContext(), R.layout.layout_header_custom_search, null);
		// The search header fills the middle of the nav bar at full width.
		getNavBar().addViewMid(headerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT), null);

		getNavBar().findViewById(R.id.title_divider).setVisibility(View.GONE);
		// Hides the title divider and paints the bar white behind the search header.
		getNavBar().setBackgroundColor(getResources().getColor(R.color.white));
		headerView.findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a user type the tap opens login instead of search.
				if (!Profile.getInstance().hasUserType()) {
					launchActivity(LoginActivity.class);
				}else {
					Intent intent = new Intent(getContext(), SearchActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onSelectedTabAgain() {
		
		// Tapping the already selected tab again opens the offline products page under the move
		// URL.
		startActivity(ProductWebViewActivity.buildIntent (getContext(),
				null, ApiUrls.getMoveUrl() + "offlineproducts", "60"));

	}

	@Override
	public void initData() {
		super.initData();

		// Page indices follow this order: 0 overseas resources, 1 special service, 2 popular
		// business.
		addFragment(new OverseasResourcesFragment(), getString(R.string.overseas_resources));
		addFragment(new SpecialServiceFragment(), getString(R.string.special_service));
		addFragment(new RecommendOverseasFragment(), getString(R.string.popular_business));
		
	}
	@Override
	protected void onPageChanged(int pos) {
		super.onPageChanged(pos);
		// Only index 1 (special service) shows the nav bar's right area.
		if (pos == 1){
			getNavBar().getLayoutRight().setVisibility(View.VISIBLE);
		}else{
			getNavBar().getLayoutRight().setVisibility(View.GONE);
		}
	}

	@Override
	public View createTabHeaderView() {
		View view = inflateView(R.layout.layout_header_custom_tab);
		view.setBackgroundColor(Color.WHITE);
		// Wrap-content size with centre gravity keeps the tab strip centred.
		LinearLayout.LayoutParams params = LayoutParamsFactory.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;


		view.setLayoutParams(params);
		return view;
	}
}
