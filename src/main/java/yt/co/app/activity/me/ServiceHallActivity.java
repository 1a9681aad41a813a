/*
 * Shows a paged list of demands filtered by one country id, which is kept in currentVip. initData
 * picks the starting filter from the profile's vip list and builds the country popup. The nav bar
 * button opens or closes that popup, and choosing a country updates the title text and reloads the
 * list from offset 0. Each page request sends request code 0 with the current offset, limit and
 * country id, parseResponse turns the reply into Demand items, and tapping an item opens a group
 * chat for that demand.
 */
package yt.co.app.activity.me;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;

import java.util.List;

import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.DemandAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.im.activity.ChatActivity;
import lib.ut.util.PicListHelper;
import lib.ut.model.Demand;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.Vip.VipField;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.autosize.AutoSize;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewAnimUtils;
import lib.ys.util.view.ViewUtils;

import org.json.JSONException;

import yt.co.app.R;
import app.popup.CountryListPopup;

//服务大厅
public class ServiceHallActivity extends BaseSRListActivity<Demand> implements
		CountryListPopup.OnCountrySelectListener {

	/**
	 * Country entries offered in the popup; entries are removed from it in initData.
	 */
	private List<Vip> vipList;
	/**
	 * Holds the active filter; only its id field is read, and an empty string stands for no
	 * country.
	 */
	private Vip currentVip;
	private TextView cityNameText;
	private View arrowView;
	private CountryListPopup cityPopup;

	private int pageIndex = 0;
	private int mode = 0;

	@Override
	public void initData() {
		
		// Starts with a blank Vip, so the put calls below always have an object when the list
		// gives nothing usable.
		currentVip = new Vip();//最小初始化
		mode = 0;
		vipList = Profile.getInstance().getVipMap();
		Vip vip = null;
		if (vipList != null && vipList.size() > 0) {
			// Each entry with a valid id overwrites vip, so the last valid one is kept and then
			// removed. For example, ids [invalid, 5, 7] pick 7, leaving [invalid, 5].
			for (int i = 0; i < vipList.size(); i++) {
				if (PicListHelper.isValidId(vipList.get(i).getInt(VipField.id))) {
					vip = vipList.get(i);
				}
			}
			if (vip != null) {
				vipList.remove(vip);
			}
		}

		
		if (vipList != null && vipList.size() > 0) {
			
			// Only the first remaining entry is checked. In the example it is invalid, so the id
			// is set to "" and the filter means all countries.
			if (PicListHelper.isValidId( vipList.get(0).getInt(VipField.id))) {
				// Clones the entry, so later put calls in onCountrySelected change the clone and
				// not the list entry.
				currentVip = (Vip) vipList.get(0).clone();
			} else {
				currentVip.put(VipField.id, "");
			}
		} else {
			currentVip.put(VipField.id, "");
		}

		cityPopup = new CountryListPopup(this, this);
	}

	@Override
	public void initNavBar() {
		addBackIcon();

		setNavTitle(R.string.my_trade);

		View header = inflate(R.layout.layout_title_four_invest_right);
		getNavBar().addViewRight(header, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checked flag records whether the popup is showing. It is set after showing
				// and cleared in the dismiss listener in setViews, so each tap toggles.
				if (cityPopup.isChecked()) {
					cityPopup.dismiss();
				} else {
					cityPopup.setCountries(vipList);
					cityPopup.showAsDropDown(getNavBar());

					// Turns the arrow to 180 degrees while the popup is open; onDismiss turns it
					// back to 0.
					ViewAnimUtils.rotate(arrowView, 180, 100L);
					cityPopup.setChecked(true);
				}
			}
		});

	}

	@Override
	public void findViews() {
		super.findViews();
		cityNameText = (TextView) findView(R.id.title_country_selector_tv_name);
		arrowView = findView(R.id.title_country_selector_iv_arrow);
	}

	@Override
	public void setViews() {
		super.setViews();

		setDividerHeight(0);

		// In mode 0 an invalid id shows the all-city label instead of a country name.
		if (mode == 0) {
			if (PicListHelper.isValidId(currentVip.getInt(VipField.id))) {
				cityNameText.setText(GlConfig.getInstance().getCountryName(
						currentVip.getString(VipField.id)));
			} else {
				cityNameText.setText(R.string.title_all_city);
			}
		} else {
			cityNameText.setText(GlConfig.getInstance().getCountryName(
					currentVip.getString(VipField.id)));
		}

		cityPopup.setDismissOnTouchOutside(true);
		cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				ViewAnimUtils.rotate(arrowView, 0, 100L);

				cityPopup.setChecked(false);
			}
		});

	}

	@Override
	protected int getHeaderLayoutId() {
		return R.mipmap.ic_empty_demand;
	}

	@Override
	protected int getFooterLayoutId() {
		return R.string.empty_tip_demand;
	}

	@Override
	public void onLoadComplete() {

		// Sends an empty id when no country is chosen, and getOffset and getLimit pick the page to
		// load.
		exeNetworkReq(0,
				ApiRequests.getDemandList(getOffset(), getLimit(), -1,
						currentVip.getString(VipField.id)));
	}

	@Override
	public ListResponse<Demand> parseResponse(int requestCode,
			String result) throws JSONException {

		return ResponseParser.parseDemands(result);
	}

	@Override
	public ItemAdapter2<Demand, ? extends BaseViewHolder> createAdapter() {
		return new DemandAdapter();
	}

	@Override
	public View createHeaderView() {
		return ViewUtils.createPaddedView(AutoSize.resDimenToDesign(R.dimen.card_gap_vertical));
	}

	@Override
	public void onItemClick(View v, int index) {
		// The demand's IM id becomes the group chat target, and its numeric id is passed along to
		// the chat screen.
		String toId = getItem(index).getString(Demand.DemandField.im_id);
		int demandId = getItem(index).getInt(Demand.DemandField.id);

		ChatActivity.startChat(ServiceHallActivity.this, toId,
				TIMConversationType.Group, 0, demandId);

	}

	@Override
	public void onNotify(int what, Object data) {
		// Notification 2 reloads the list with the current filter.
		if (what == 2) {
			reload();
		} 
	}

	@Override
	public void onCountrySelected(String countryCode) {

		// Storing the code on currentVip makes the next onLoadComplete request use it.
		currentVip.put(VipField.id, countryCode);
		
		cityNameText.setText(GlConfig.getInstance().getCountryName(
				countryCode));
		
		// Starts again from the first page, so rows filtered by the old country are replaced.
		refresh(0);// 重新请求列表
	}


}
