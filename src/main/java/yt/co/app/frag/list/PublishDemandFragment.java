/*
 * Shows a paged list of published demands that is filled only by search. initData reads the "type"
 * and "s_type" arguments. An event with code 26 carries a keyword and requests page 1.
 * onLoadComplete requests the current page with the same filters. Each response is parsed from its
 * "data" field. Tapping a row opens the demand detail screen only when the profile level is at
 * least 1.
 */
package yt.co.app.frag.list;

import android.content.Intent;
import android.view.View;

import lib.ut.adapter.PublishDemandAdapter;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileProperty;
import lib.ut.model.PublishDemand;
import lib.ut.model.PublishDemand.PublishDemandProperty;
import lib.ut.util.DialogUtil;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.util.ViewUtils;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.activity.demand.PublishDemandDetailActivity;

public class PublishDemandFragment extends EventBusLayoutFragment<PublishDemand> {

	//用户类型
	private String type = "att";
	/**
	 * type and subType defaults are replaced in initData; Bundle.getString yields null for an
	 * absent key, so these can end up null.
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
		
		// 10 dp becomes device pixels before use as the row gap, e.g. 30 px at density 3.0.
		int padding = ViewUtils.dpToPx(10, getContext());
		setDividerHeight(padding);
	}

	@Override
	public ListResponse<PublishDemand> onNetworkResponse(int i, String s) throws JSONException {
		// The request id is ignored; every response is read as a list of PublishDemand from the
		// "data" field.
		return ResponseParser.parseList(s, PublishDemand.class, "data");
	}

	@Override
	public void getDataFromNet() {
	}

	@Override
	public void initData() {
		// This must run before any search, since both requests below pass type and subType.
		type = getArguments().getString("type");
		subType = getArguments().getString("s_type");
	}

	@Override
	public void onNotify(int what, Object data) {
		super.onNotify(what, data);
		
		// The payload is cast to String, so any other object type throws here. Passing page 1
		// starts the search over from the first page.
		if (what == 26) {
			// 搜索条件更新
			keyword = (String) data;
			this.executeRequest(0, ApiRequests.searchIndex(type, subType, keyword, 1));
		}
	}
	
	@Override
	public ItemAdapter2 createAdapter() {
		return new PublishDemandAdapter();
	}

	@Override
	public void onItemClick(View view, int position) {
		// Profiles below level 1 only get a tip dialog whose confirm button has no listener, and
		// no screen opens.
		if (Profile.getInstance().getInt(ProfileProperty.level) < 1) {
			DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
		} else {
			PublishDemand p = getItem(position);
			String demand_id = p.getString(PublishDemandProperty.id);
			Intent intent = new Intent(getContext(), PublishDemandDetailActivity.class);
			// The detail screen receives the demand's type, its id and the publisher's uid under
			// these extra keys.
			intent.putExtra("demandType", p.getString(PublishDemandProperty.type));
			intent.putExtra("demand_id", demand_id);
			intent.putExtra("uid", p.getString(PublishDemandProperty.uid));
			startActivity(intent);
		}
	}
	
	@Override
	public void onLoadComplete() {
		// Reuses the last keyword and filters with the page number kept by the base class, so
		// paging continues the same search; keyword stays null until the first event 26.
		this.executeRequest(0, ApiRequests.searchIndex(type, subType, keyword, this.getPageNum()));
	}
}
