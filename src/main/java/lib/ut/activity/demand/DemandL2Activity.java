/*
 * Lists the second-level services under one first-level id taken from the app config, optionally
 * narrowed to ids passed in the intent. Tapping one starts the demand edit screen through an
 * action with that id and this screen's extras, then closes this list.
 */
package lib.ut.activity.demand;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseListActivity;
import lib.ut.adapter.CuL2Adapter;
import lib.ut.model.CuL2;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;

/**
 * 第二层级的服务
 *
 */
public class DemandL2Activity extends BaseListActivity<CuL2> {
	/**
	 * 根据第一层的ID获取第二层级的
	 */
	private String servId1st;
	/**
	 * Second-level ids to show; null means every child of the first-level entry is listed.
	 */
	private List<String> servIds2nd;
	/**
	 * 从首页获取的第二层id列表
	 * @param mContext
	 * @param servId1st
	 * @param servIds2nd
	 */
    public static void startL2(Context mContext, String servId1st, String uid, String countryId,ArrayList servIds2nd) {
        Intent intent = new Intent(mContext, DemandL2Activity.class).
				putExtra("uid",uid).putExtra("country_id", countryId).
				putExtra("demand_serv_id_1st", servId1st).putExtra("demand_serv_ids_2nd", servIds2nd);
				mContext.startActivity(intent);
    }

    @Override
    public void initState() {
        servId1st = getIntent().getStringExtra("demand_serv_id_1st");
        servIds2nd = (List<String>) getIntent().getSerializableExtra("demand_serv_ids_2nd");
    }

	@Override
	public void initNavBar() {
		setBackClick();
		addAll(GlConfig.getInstance().getSubList(servId1st));
	}

	@Override
	public void setViews() {
		super.setViews();
		// Finds the first config entry whose id equals servId1st and adds its children, keeping
		// only those whose id is in servIds2nd when that list is given. With children 3, 4 and 5
		// and servIds2nd ["3","5"], items 3 and 5 are added; no matching entry adds nothing.
		List<Cu> list = GlConfig.getInstance().getList(GlConfig.ConfigKey.demand);
		for (Cu item : list){
			if (item.getString(Cu.ConfigField.id).equals(servId1st)){
				List<CuL2> list1 = (List<CuL2>) item.getList(Cu.ConfigField.lower_level);
					List<CuL2> list2 = new ArrayList<CuL2>();
					for (CuL2 l2 : list1){
						if (servIds2nd != null) {
							if (servIds2nd.contains(l2.getString(CuL2.CuL2Field.id))) {
								list2.add(l2);
							}
						} else {
							list2.add(l2);
						}
					}
					addAll(list2);
				break;
			}
		}
	}

	@Override
	public void handle(int what, Object param) {
		super.handle(what, param);
		// Message 1 closes the list.
		if (what == 1){
			finish();
		}
	}


    @Override
    public void onItemClick3(View view, final int position) {
        CuL2 l2 = getItem(position);
		// The tapped item's second-level id opens the edit screen. The extras from this screen's
		// intent (uid and country_id) are passed through.
		Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
		intent.putExtra("demand_serv_id_2nd", l2.getInt(CuL2.CuL2Field.id));
		intent.putExtras(getIntent().getExtras());
		startActivity(intent);
		// Finishing here means going back from the edit screen skips this list.
		finish();
    }

	@Override
	public ItemAdapter2<CuL2, ? extends BaseViewHolder> createAdapter() {
		return new CuL2Adapter();
	}

}
