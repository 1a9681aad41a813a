/*
 * Shows a paged list of the users linked to one demand, which is identified by the "demand_id" and
 * "demandType" intent extras. Each page is requested with the current list offset, and each row is
 * parsed from the response's "data" field as a UTouUser. The title bar shows the text read in
 * initData. Tapping a user opens that user's page.
 */
package yt.co.app.activity.demand;

import android.view.View;

import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.UTouUser;
import lib.ut.util.PageRouter;
import lib.base.AppEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import yt.co.app.adapter.JoinDemandAdapter;

import org.json.JSONException;

import yt.co.app.R;

public class PublishDemandUserListActivity extends
		BaseSRListActivity<UTouUser> {
	private String title;
	private String demandId;
	private String demandType = "";

	@Override
	public void setupList() {
		super.setupList();
	}

	@Override
	public ListResponse<UTouUser> parseListResponse(int requestCode,
			String jsonString) throws JSONException {
		return ResponseParser.parseList(jsonString, UTouUser.class, "data");
	}

	@Override
	public void setupTitleBar() {
		setBackClick();
		// Shows the title read in initData from the intent's "title" extra.
		getTitleBar().setTitleText(title);
	}

	@Override
	public void initData() {

		demandType = getIntent().getStringExtra("demandType");
		demandId = getIntent().getStringExtra("demand_id");
		if (demandType.equals("sev")) {
			title = getString(R.string.all_sev_user_list);
		} else if (demandType.equals("inv")) {
			title = getString(R.string.all_inv_user_list);
		} else if (demandType.equals("att")) {
			title = getString(R.string.all_att_user_list);
		}
		title = getIntent().getStringExtra("title");

	}

	@Override
	public void onItemClick(View view, int position) {
		UTouUser itemMode = getItem(position);

		// PageRouter takes the user's user_type along with the user, and opens the page for that
		// user.
		PageRouter.openUserPage(AppEx.getCurrentContext(),
				itemMode.getInt(UTouUser.UTouUserProperty.user_type), itemMode);

	}

	@Override
	public void onLoadComplete() {
		// Each load sends the demand type, the demand id and the current offset, so later pages
		// continue after the items already loaded.
		executeRequest(0, ApiRequests.getAttOtherList(demandType, demandId,getOffset()));

	}

	@Override
	public void findViews() {
		super.findViews();

	}

	@Override
	public ItemAdapter2<UTouUser, ? extends BaseViewHolder> createAdapter() {
		return new JoinDemandAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.mipmap.ic_empty_no_information;
	}

	@Override
	protected int getFooterLayoutId() {
		return R.string.empty_tip_no_content;
	}
}
