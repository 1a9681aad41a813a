/*
 * Hosts an investment home screen as a tab pager with four child pages, a search field in the
 * navigation bar and a user-info header. The header is shown only when the Profile singleton has a
 * user type equal to 100. In that case refreshUserInfo fills it with the avatar, name, company
 * name and a VIP badge. It runs from setViews, on notification 11, and after a successful network
 * reply 1000 that merges fresh profile data into the singleton. Reselecting the tab opens an
 * offline-products web page, and the nav bar's right area is shown only on the second page.
 */
package yt.co.app.frag.profile;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.error.HttpException;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.web.ProductWebViewActivity;
import lib.ut.api.ApiUrls;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.TabPagerFragment;
import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileProperty;
import lib.ut.util.FormatUtils;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.MediumSize;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import yt.co.app.activity.search.SearchActivity;
import yt.co.app.activity.user.LoginActivity;
import yt.co.app.frag.InvestKnowledgeFragment;
import yt.co.app.frag.LevelOneFragment;
import yt.co.app.frag.OneToOneFragment;
import yt.co.app.frag.ResearchReportFragment;

public class InvestmentHomeFragment extends TabPagerFragment {

	/**
	 * Looked up again on every refreshUserInfo call rather than cached once.
	 */
	View userInfoView;
	/**
	 * Inflated custom search header, placed in the middle of the nav bar at full width.
	 */
	View searchHeaderView;

	private void refreshUserInfo() {
		userInfoView = findView(R.id.header_user_info_rl);
		// hasUserType is tested first, so getUserType is only compared when a type exists; any
		// other type, or none, hides the whole header.
		if (Profile.getInstance().hasUserType() && Profile.getInstance().getUserType() == 100) {
			Profile profile = Profile.getInstance();
			userInfoView.setVisibility(View.VISIBLE);

			((NetworkImageView)findView(R.id.comm_friend_picture)).
					url(profile.getString(ProfileProperty.header_url)).
					size(new MediumSize(0)).
					placeHolder(R.mipmap.ic_avatar_def)
					.load();

			((TextView)findView(R.id.comm_friend_name)).setText(profile.getString(ProfileProperty.user_name));

			((TextView)findView(R.id.comm_other_info)).setText(getString(R.string.corporate_name) + "：" + FormatUtils.getProfileDisplayName(profile));
			ImageView vipIv = (ImageView) findView(R.id.iv_vip_level);
			int vipLevel = profile.getInt(ProfileProperty.level);
			// Levels below 1 show the empty badge and levels 1 to 3 show their own badge; a level
			// such as 4 matches no branch, so the badge keeps whatever background it already had.
			if (vipLevel < 1) {
				vipIv.setBackgroundResource(R.drawable.ic_vip_none);
			}else if (vipLevel == 1) {
				vipIv.setBackgroundResource(R.drawable.ic_vip_one);
			}else if (vipLevel == 2) {

				vipIv.setBackgroundResource(R.drawable.ic_vip_two);
			}else if (vipLevel == 3) {

				vipIv.setBackgroundResource(R.drawable.ic_vip_three);
			}
			// The level is read again at click time, so the page reflects the profile as it is
			// then: level 2 opens buyvip.html?user_level=2 with sharing enabled and a separate
			// share URL.
			vipIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = WebViewActivity.buildIntent(getContext(),
							null, ApiUrls.getRootUrl() + "buyvip.html?" + "user_level="
									+ Profile.getInstance().getInt(ProfileProperty.level), "60");
					intent.putExtra("isCanShare", true);
					intent.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
					startActivity(intent);
				}
			});
		}else{
			userInfoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setViews() {
		super.setViews();
		// The header views are filled only after the superclass has set up its views.
		refreshUserInfo();
	}

	@Override
	public void initNavBar() {
		searchHeaderView = View.inflate(getContext(), R.layout.layout_header_custom_search, null);
		getNavBar().addViewMid(searchHeaderView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT), null);
		// Hides the title divider and paints the bar white so the search header blends with the
		// page.
		getNavBar().findViewById(R.id.title_divider).setVisibility(View.GONE);
		getNavBar().setBackgroundColor(getResources().getColor(R.color.white));
		searchHeaderView.findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing user type is treated as not logged in, so the tap goes to login
				// instead of search.
				if (!Profile.getInstance().hasUserType()) {
					launchActivity(LoginActivity.class);
				} else {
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
		// The order of these calls fixes the page indices: 0 guide, 1 the 365 section, 2 the 3650
		// section, 3 one-to-one. onPageChanged depends on index 1.
		addFragment(new InvestKnowledgeFragment(), getString(R.string.investment_guide));
		addFragment(new LevelOneFragment(), getString(R.string.section_365));
		addFragment(new ResearchReportFragment(), getString(R.string.section_3650));
		addFragment(new OneToOneFragment(), getString(R.string.service_1v1));
	}

	@Override
	public void onNotify(int action, Object data) {
		// The superclass handles the action first; then 11 re-reads the profile into the header
		// and 32 rebuilds the tabs.
		super.onNotify(action, data);
		switch (action) {
			case 11:
				refreshUserInfo();
				break;
			case 32:
				refreshTabs();
				break;
			default:
				break;
		}
	}
	@Override
	public void onNetworkSuccess(int action, Object data) {
		switch (action) {

			case 1000:
				ApiListResult result = (ApiListResult) data;
				if (result.isSuccess()) {
					Profile profile = (Profile) result.getData();
					// Copies the fetched profile into the shared singleton, so the header and
					// later clicks see the new values.
					Profile.getInstance().updateFrom(profile);

					refreshUserInfo();
				} else {
					// A failed reply is routed to the error path as an HttpException wrapping the
					// server error.
					onNetworkError(action, new HttpException(result.getError()));
				}

				// stopLoading runs after both success and failure, so the loading state ends
				// either way.
				stopLoading();
				break;
			default:
				break;
		}
	}
	@Override
	protected void onPageChanged(int pos) {
		super.onPageChanged(pos);
		// Only the second page (index 1) shows the nav bar's right area; every other index hides
		// it.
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
		// Wrap-content size with centre gravity keeps the tab strip centred on its white
		// background.
		LinearLayout.LayoutParams params = LayoutParamsFactory.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;


		view.setLayoutParams(params);
		return view;
	}
}
