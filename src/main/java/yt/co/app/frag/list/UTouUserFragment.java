/*
 * Shows a searchable, paged list of users and opens a web profile page when a row is tapped.
 * Search follows the same steps as the demand list: initData reads "type" and "s_type", event 26
 * supplies a keyword and asks for page 1, and onLoadComplete asks for later pages. openUserPage
 * logs a click event, builds a profile URL from the chosen user and the current session, and
 * starts the preview web screen with the same values as extras.
 */
package yt.co.app.frag.list;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;
import lib.ut.activity.web.UserPreviewWebViewActivity;
import lib.ut.adapter.UserStyleAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.Profile;
import lib.ut.model.UTouUser;
import lib.ut.model.UTouUser.UTouUserProperty;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.DeviceId;
import lib.ys.util.SystemInfo;
import lib.ys.util.ViewUtils;

import org.json.JSONException;

import yt.co.app.R;

public class UTouUserFragment extends EventBusLayoutFragment<UTouUser> {
	
	//用户类型
	private String type = "member";
	/**
	 * Both defaults are replaced in initData by the fragment arguments and may become null if a
	 * key is missing.
	 */
	private String subType = "";
	//关键字
	private String keyword;

	@Override
	protected int getAdapter2() {
		return R.mipmap.ic_empty_no_information;
	}

	@Override
	protected int getPager() {
		return R.string.empty_tip_no_information;
	}
	
	@Override
	public void setViews() {
		super.setViews();
		
		// The gap between rows is 10 dp in pixels, e.g. 20 px at density 2.0.
		int padding = ViewUtils.dpToPx(10, getContext());
		setDividerHeight(padding);
	}

	@Override
	public ListResponse<UTouUser> onNetworkResponse(int i, String s) throws JSONException {
		// Each response's "data" field is parsed into UTouUser rows, whatever the request id.
		return ResponseParser.parseList(s, UTouUser.class, "data");
	}

	@Override
	public void getDataFromNet() {
	}

	@Override
	public void initData() {
		type = getArguments().getString("type");
		subType = getArguments().getString("s_type");
	}

	@Override
	public void onNotify(int what, Object data) {
		super.onNotify(what, data);
		
		if (what == 26) {
			// 搜索条件更新
			keyword = (String) data;
			// A new keyword restarts the search at page 1; a payload that is not a String throws
			// ClassCastException at the cast.
			this.executeRequest(0, ApiRequests.searchIndex(type, subType, keyword, 1));
		}
	}

	@Override
	public ItemAdapter2<UTouUser, ? extends BaseViewHolder> createAdapter() {
		return new UserStyleAdapter(1);
	}

	@Override
	public void onItemClick(View view, int position) {
		UTouUser user = getItem(position);
		int userType = user.getInt(UTouUserProperty.user_type);
		openUserPage(userType, user);
	}
	
	@Override
	public void onLoadComplete() {
		// Later pages keep the same type, subType and keyword and take their page number from the
		// base class.
		this.executeRequest(0, ApiRequests.searchIndex(type, subType, keyword, this.getPageNum()));
	}

	public void openUserPage(int user_type, UTouUser user) {
		Profile mine = Profile.getInstance();
		// The event records the viewer's user type and the viewed user's style.
		AnalyticsTracker.logClickEvent("cu_click_hseeprovider",
				String.valueOf(mine.getUserType()), "customId",
				String.valueOf(user.getInt(UTouUserProperty.user_style)), false);

		// Parameters are joined by plain concatenation in this order. For example, uid 5 and id 9
		// give base?uid=5&language=..&id=9&user_style=.. followed by the viewer's uid, access
		// token, "android", the version code and the device id.
		String url = ApiUrls.getMoveUrl();
		url += "?";
		url += "uid="+user.getString(UTouUserProperty.uid);
		url += "&language="+ ConfigPrefs.getInstance().getString("language");
		url += "&id="+ user.getLong(UTouUserProperty.id);
		url += "&user_style="+ user.getInt(UTouUserProperty.user_style);
		url += "&currentUid="+ mine.getUid();
		url += "&access_token="+ mine.getAccessToken();
		url += "&device_os=android";
		url += "&appversion_code="+ SystemInfo.getVersionCode();
		url += "&device_id="+ DeviceId.getDeviceId();
		
		String url_another = null;
		String header = "60";
		Intent intent = UserPreviewWebViewActivity.buildIntent(getContext(), url_another, url, header);
		// uid, id and user_style are also passed as extras next to the URL.
		intent.putExtra("uid", user.getString(UTouUserProperty.uid));
		intent.putExtra("id", user.getLong(UTouUserProperty.id));
		intent.putExtra("user_style", user.getInt(UTouUserProperty.user_style));
		
		intent.putExtra("share_title", getString(R.string.utou_person_page));
		
		// Sharing is switched on with the profile-page title, and isFavorite copies the user's
		// current favourite flag.
		intent.putExtra("isCanShare", true);
		intent.putExtra("isFavorite", user.getBoolean(UTouUserProperty.is_favorite));

		startActivity(intent);
	}
}
