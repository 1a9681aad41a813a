/*
 * Shows a paged list of recommended news, 20 items per request, parsed from the reply's data
 * array, under a search header that sends users without a type to login. A click routes on the
 * item's shop_type: articles open in a shareable web view, opportunities open the demand detail
 * for type-100 users at level 1 or more, and other types are logged to analytics and open the
 * poster's preview page. The list refreshes again three seconds after each resume.
 */
package yt.co.app.frag.profile;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsTracker;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.web.UserPreviewWebViewActivity;
import lib.ut.adapter.IndexNewsAdapter2;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.IndexNewsModel;
import lib.ut.model.Profile;
import lib.ut.util.DialogUtil;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.activity.demand.PublishDemandDetailActivity;
import yt.co.app.activity.search.SearchActivity;
import yt.co.app.activity.user.LoginActivity;

public class NewsFragment extends EventBusLayoutFragment<IndexNewsModel> {
	/**
	 * Created in initData and used in onResume, so initData must run before the first resume.
	 */
	private Handler handler;
	
	@Override
	protected int getEmptyIcon() {
		return R.mipmap.ic_empty_no_information;
	}
	
	@Override
	public void initTitleBar() {}
	
	@Override
	protected int getEmptyText() {
		return R.string.empty_tip_no_information;
	}
	
	@Override
	public ItemAdapter2<IndexNewsModel, ? extends BaseViewHolder> createAdapter() {
		return new IndexNewsAdapter2();
	}
	
	@Override
	public ListResponse<IndexNewsModel> parseResponse(int requestId, String message) throws JSONException {
		return ResponseParser.parseList(message, IndexNewsModel.class, "data");
	}
	
	@Override
	public void setViews() {
		super.setViews();
		// 1 dp converted to pixels for this device's density.
		setDividerHeight(ViewUtils.dpToPx(1, getContext()));
		View searchView = findView(R.id.home_search);
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Profile profile = Profile.getInstance();
				if (!profile.hasUserType()) {
					openActivity(LoginActivity.class);
				} else {
					Intent homeIntent = new Intent(getContext(), SearchActivity.class);
					startActivity(homeIntent);
				}
			}
		});
	}
	
	@Override
	public void itemOnClick(View view, int position) {
		onNewsClick(getItem(position));
	}
	
	@Override
	public int getPageCount() {
		// Page size sent with each request together with the current page index.
		return 20;
	}
	
	@Override
	public void getDataFromNet() {
		sendRequest(0, ApiRequests.getRecommendList(getPageIndex(), getPageCount()));
	}
	
	@Override
	public void initData() {
		Log.e("devlog", "IndexNewsFrag initData");
		handler = new Handler();
	}
	
	public void onNewsClick(IndexNewsModel item) {
		String shopType = item.getString(IndexNewsModel.IndexNewsModelField.shop_type);
		if ("article".equals(shopType)) {
			Intent intent = WebViewActivity.buildIntent(getContext(),
					null, item.getString(IndexNewsModel.IndexNewsModelField.url), "60");
			intent.putExtra("isCanShare", true);
			startActivity(intent);
		} else if ("opportunity".equals(shopType)) {
			// No user type goes to login; type 100 below level 1, or any other type, gets a tip
			// dialog instead of the detail screen.
			if (!Profile.getInstance().hasUserType()) {
				openActivity(LoginActivity.class);
			} else {
				if (Profile.getInstance().getUserType() == 100) {
					if (Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1) {
						DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
					} else {
						// The detail screen gets the item's type, id and uid under the keys
						// demandType, demand_id and uid.
						String id = item.getString(IndexNewsModel.IndexNewsModelField.id);
						Intent intent = new Intent(getContext(), PublishDemandDetailActivity.class);
						intent.putExtra("demandType", item.getString(IndexNewsModel.IndexNewsModelField.type));
						intent.putExtra("demand_id", id);
						intent.putExtra("uid", item.getString(IndexNewsModel.IndexNewsModelField.uid));
						startActivity(intent);
					}
				} else {
					DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_co_tip_content, R.string.confirm, null);
				}
			}
		} else {
			// The event records the viewer's own user type and, under customId, the clicked item's
			// user_type value.
			String userType = String.valueOf(Profile.getInstance().getUserType());
			IndexNewsModel.IndexNewsModelField user_type = IndexNewsModel.IndexNewsModelField.user_type;
			String customId = String.valueOf(item.get(user_type));
			AnalyticsTracker.logClickEvent("cu_click_hseeprovider", userType, "customId", customId, false);
			String url_ = item.getString(IndexNewsModel.IndexNewsModelField.url);
			Intent homeIntent = UserPreviewWebViewActivity.buildIntent(getContext(),
					null, url_, "60");
			homeIntent.putExtra("uid", item.getString(IndexNewsModel.IndexNewsModelField.uid));
			homeIntent.putExtra("id", item.getString(IndexNewsModel.IndexNewsModelField.id));
			// user_style carries the same user_type field, read as an int.
			homeIntent.putExtra("user_style", item.getInt(user_type));
			homeIntent.putExtra("share_title", getString(R.string.utou_person_page));
			homeIntent.putExtra("isCanShare", true);
			startActivity(homeIntent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Posted unconditionally, so every resume adds one delayed refresh 3000 ms later.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refresh();
				
			}
		}, 3000L);
	}
	
	@Override
	public View createHeaderView() {
		return View.inflate(getContext(), R.layout.layout_header_search_custom, null);
	}
}
