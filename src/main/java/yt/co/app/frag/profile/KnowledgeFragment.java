/*
 * Builds a tab pager with the knowledge home tab and, for user type 100, subscription and image
 * tabs. The title bar holds a middle tab layout, a left search icon opening a web page, and for
 * type 100 a right edit icon whose visibility follows the profile level at start and the selected
 * page afterwards. Selecting the current tab again opens a push list page built from app and
 * device values.
 */
package yt.co.app.frag.profile;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import lib.ut.activity.UTSubscribeSetActivity;
import lib.ut.activity.web.UserPreviewWebViewActivity;
import lib.ut.api.ApiUrls;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.fragment.ImageFragment;
import lib.ut.fragment.SubscribeListFragment;
import lib.ut.fragment.base.TabPagerFragment;
import lib.ut.knowledge.home.KnowledgeHomeFragment;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.layout.ResultCallbacks;
import lib.ys.util.DeviceId;
import lib.ys.util.SystemInfo;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;

public class KnowledgeFragment extends TabPagerFragment{

	@Override
	public void setViews() {
		super.setViews();
	}
	
	@Override
	public void initTitleBar() {
		getTitleBar().addViewMid(inflate(R.layout.new_layout_tab), LayoutParamsFactory.createLinearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), null);
		
		if(Profile.getInstance().getUserType() == 100){
			getTitleBar().setRightIcon(R.mipmap.ic_edit_new, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onEditClick();
				}
			});

			if(Profile.getInstance().getInt(Profile.ProfileProperty.level)>0){
				getTitleBar().getLayoutRight().setVisibility(View.VISIBLE);
			}else{
				getTitleBar().getLayoutRight().setVisibility(View.GONE);
			}
		}

		getTitleBar().setLeftIcon(R.mipmap.ic_search_new, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = UserPreviewWebViewActivity.buildIntent(getContext(),
						null, "http://articles.example/s?c=article", "60");
				startActivity(intent);
			}
		});
	}

	/**
	 * Copied from the profile on each edit click, not kept in sync with it.
	 */
	int level;
	int isConfig;

	private void onEditClick() {
		Profile profile = Profile.getInstance();
		level = profile.getInt(Profile.ProfileProperty.level);
		isConfig = profile.getInt(Profile.ProfileProperty.is_config);
		// Any level above 0 ends in subscribe settings whatever is_config is: level 2 with
		// is_config 0 reaches the last branch. Level below 1 shows a confirm dialog whose callback
		// does nothing.
		if(level>0 && isConfig > 0){
			openActivity(UTSubscribeSetActivity.class);
		}else if(level<1){
			ConfirmDialog dialog = new ConfirmDialog(getContext());
			dialog.setMainText(R.string.str_subscribe_vip_tip);
			dialog.setSubText(R.string.str_article_tip_ok);
			dialog.setTitleResId(R.string.str_article_tip);
			dialog.setCallback(new ResultCallbacks.OnResultCallback() {
				@Override
				public void onResult(Object... objects) {
				}
			});
			dialog.show();
		}else if (isConfig <= 0){
			openActivity(UTSubscribeSetActivity.class);
		}
	}

	@Override
	public void onSelectedTabAgain() {
		Profile account = Profile.getInstance();
		// The query carries language, access token, a fixed android os value, version code and
		// device id after the push list path.
		String baseUrl = ApiUrls.getApiBaseUrl() + "/push_list.html";
		StringBuilder sb = new StringBuilder(baseUrl);
		sb.append("?language=").append(ConfigPrefs.getInstance().getString("language"));
		sb.append("&access_token=").append(account.getAccessToken());
		sb.append("&device_os=android&appversion_code=").append(SystemInfo.getVersionCode());
		sb.append("&device_id=").append(DeviceId.getDeviceId());
		String url = sb.toString();
		Intent intent = UserPreviewWebViewActivity.buildIntent(getContext(),
				getString(R.string.str_knowledge_push), url, "60");
		intent.putExtra("isCanShare", false);
		startActivity(intent);
	}

	@Override
	public void initData() {
		// The tab index is set before the base class initializes its data, and the pending index
		// after the first tab is added.
		setTabIndex(1);
		super.initData();
		addTab(new KnowledgeHomeFragment(), getString(R.string.str_knowledge));
		setPendingIndex(2);
		if(Profile.getInstance().getUserType() == 100){
			addTab(new SubscribeListFragment(), getString(R.string.str_subscribe));
			addTab(new ImageFragment(), getString(R.string.str_knowledge_push));

		}
	}

	@Override
	protected void setCurrentPage(int position){
		super.setCurrentPage(position);
		// The right edit layout shows only on position 1, overriding the level-based visibility
		// chosen in initTitleBar.
		if(position == 1)
			getTitleBar().getLayoutRight().setVisibility(View.VISIBLE);
		else getTitleBar().getLayoutRight().setVisibility(View.GONE);
	}
}
