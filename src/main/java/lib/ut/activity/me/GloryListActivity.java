/*
 * Shows a paged list of glory entries for one user. initData picks the user id from the "uid"
 * extra or the current profile, and every list request is sent for that id. onLoadComplete asks
 * for the next page at the current offset, while onResume asks again from offset 0. Provider users
 * also get a nav-bar button that opens the glory edit screen through an intent action.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lib.ut.AppUT;
import lib.ut.R;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.GloryAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.GloryModel;
import lib.ut.model.Profile;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

/**
 * 荣耀列表
 */
public class GloryListActivity extends BaseSRListActivity<GloryModel> {
	/**
	 * The initial value is always replaced in initData, by the "uid" extra or by the profile's uid
	 * when that extra is null or empty.
	 */
	private String userId = "10008";

	@Override
	public void setViews() {
		super.setViews();
	}

	@Override
	public ListResponse<GloryModel> parseListResponse(int requestCode, String responseString) throws JSONException {
		// List items are read from the "data" key of the response JSON and mapped onto GloryModel.
		return ResponseParser.parseList(responseString, GloryModel.class, "data");
	}

	@Override
	public void initNavBar() {
		setBackClick();

		getNavBar().setTitle(R.string.glory_list_title);
		// Only users of type "provider" get the add button; other user types see just the title
		// and back button.
		if (AppUT.getUserType().equals("provider")) {
			getNavBar().addTextRight(R.string.glory_add, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent("ut.biz.app.glory_content_edit");
					startActivity(intent);
				}
			});

		}
	}

	@Override
	public void initData() {
		userId = getIntent().getStringExtra("uid");
		if (TextUtils.isEmpty(userId)) {
			userId = Profile.getInstance().getUid();
		}
	}

	@Override
	public void onLoadComplete() {
		// Paging request: it uses the base class offset, so each load-more call continues after
		// the items already shown.
		executeRequest(0, ApiRequests.getGloryList(userId, getOffset()));
	}

	@Override
	public void findViews() {
		super.findViews();
	}

	@Override
	public ItemAdapter2<GloryModel, ? extends BaseViewHolder> createAdapter() {
		return new GloryAdapter();
	}

	@Override
	public void onItemClick(View v, int id) {
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.drawable.glory_header;
	}

	@Override
	protected int getFooterLayoutId() {
		return R.string.glory_footer;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This reloads from offset 0 each time the screen resumes, so a return from the edit
		// screen also triggers a fresh first-page request.
		executeRequest(0, ApiRequests.getGloryList(userId, 0));
	}

}
