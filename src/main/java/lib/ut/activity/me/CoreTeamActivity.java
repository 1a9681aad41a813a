/*
 * Lists a user's core team members with paging, reloading the first page on setViewsValue through
 * refresh(0) and on each resume. Provider users get an add button that starts the core-team edit
 * screen by intent action. Returning from that screen triggers onResume and so a fresh load.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.CoreTeamAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.CoreTeam;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

/**
 * 核心团队
 */
public class CoreTeamActivity extends BaseSRListActivity<CoreTeam> {

	/**
	 * Replaced in initData by the "uid" extra, which is null when the extra is absent.
	 */
	private String uid="10008";

	@Override
	public void setViewsValue() {
		super.setViewsValue();
		refresh(0);
	}

	@Override
	public void initNavBar() {
		setBackClick();
		getNavBar().setTitle(AppResources.StringIds.title_core_team);
		if (AppUT.getUserType().equals("provider")) {
			getNavBar().addTextViewRight(AppResources.StringIds.add, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent("ut.biz.app.core_team_content_edit");
					CoreTeamActivity.this.startActivity(i);
				}
			});
		}
	}

	@Override
	protected int getHeaderLayoutId() {
		return AppResources.CommonIds.ic_empty;
	}

	@Override
	protected int getFooterLayoutId() {
		return AppResources.StringIds.empty_text;
	}
    @Override
	public void initData() {
		uid = getIntent().getStringExtra("uid");
	}

	@Override
	public ListResponse<CoreTeam> parseListResponse(int apiId, String response) throws JSONException {
		// Entries are read from the response's data array.
		return ResponseParser.parseList(response, CoreTeam.class, "data");
	}

	@Override
	public ItemAdapter2<CoreTeam, ? extends BaseViewHolder> createAdapter() {
		return new CoreTeamAdapter();
	}

	/**
	 * Tapping a member does nothing.
	 */
	@Override
	public void onItemClick(View view, int pos) {
	}

	@Override
	public void onLoadComplete() {
		// Requests the next page at the current offset.
		exeNetworkReq(0, ApiRequests.getCoreTeamList(uid, getOffset()));
	}
	@Override
	protected void onResume() {
		super.onResume();
		exeNetworkReq(0, ApiRequests.getCoreTeamList(uid, 0));
	}


}
