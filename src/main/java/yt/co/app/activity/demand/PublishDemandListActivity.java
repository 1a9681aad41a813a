/*
 * Shows a paged list of one user's demands, taking the list type ("inv" or "att") and the user id
 * from the intent. When the listed user is the signed-in user, the title bar also gets an add
 * button. After a confirm dialog, that button opens the publish form for the matching type.
 * Opening an item's details requires member level 1 or above.
 */
package yt.co.app.activity.demand;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.PublishDemandAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.model.PublishDemand;
import lib.ut.util.DialogUtil;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewUtils;

import org.json.JSONException;

import yt.co.app.R;

public class PublishDemandListActivity extends BaseSRListActivity<PublishDemand> {

	/**
	 * Replaced in initData by the intent's "type" extra, which picks both the title and the
	 * request.
	 */
	private String	listType	= "inv";
	private String userId;

	@Override
	public void setupList() {
		super.setupList();
		setDividerHeight(ViewUtils.dpToPx(10,
				this));
	}

	@Override
	public ListResponse<PublishDemand> parseListResponse(int requestCode, String jsonString) throws JSONException {
		return ResponseParser.parseList(jsonString, PublishDemand.class, "data");
	}

	@Override
	public void setupTitleBar() {
		setBackClick();
		if ("inv".equals(listType)) {
			findTextView(R.string.investment_demand);
		} else if ("att".equals(listType)) {
			findTextView(R.string.att_demand);
		}
		String uid = Profile.getInstance().getUid();
		// The add button appears only when the listed user is the signed-in user.
		if(!TextUtils.isEmpty(userId)&&userId.equals(uid)){
			getTitleBar().addViewRight(inflateView(R.layout.layout_title_add_right), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogUtil.showDialog(PublishDemandListActivity.this, R.string.title_tip,
							R.string.dialog_content_tip_att, R.string.confirm, r -> startActivity(new Intent(PublishDemandListActivity.this,
									"inv".equals(listType) ? PublishInvestDemandActivity.class : PublishAttDemandActivity.class).putExtra("demandType", listType)));
				}
			});
		}
	}

	@Override
	public void initData() {
		listType = getIntent().getStringExtra("type");
		userId = getIntent().getStringExtra("uid");
	}

	@Override
	public void onItemClick(View view, int position) {
		// details are only open to members with level 1 or above
		if (Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1) {
			DialogUtil.showDialog(this, R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
			return;
		}
		PublishDemand itemMode = getItem(position);
		String mId = itemMode.getString(PublishDemand.PublishDemandProperty.id);
		Intent intent = new Intent(this, PublishDemandDetailActivity.class);
		// The detail screen gets the item's type, id and owner uid.
		intent.putExtra("demandType", itemMode.getString(PublishDemand.PublishDemandProperty.type));
		intent.putExtra("demand_id", mId);
		intent.putExtra("uid", itemMode.getString(PublishDemand.PublishDemandProperty.uid));
		startActivity(intent);
	}

	@Override
	public void onLoadComplete() {
		// Each load asks for this type and user's demands, starting at the current list offset, so
		// later pages continue from the loaded items.
		executeRequest(0, ApiRequests.getLookAttList(listType, userId,getOffset()));
	}

	@Override
	public ItemAdapter2 createAdapter() {
		return new PublishDemandAdapter();
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.mipmap.ic_empty_no_information;
	}

	@Override
	protected int getFooterLayoutId() {
		return R.string.empty_tip_no_information;
	}

}
