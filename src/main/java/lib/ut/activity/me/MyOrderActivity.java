/*
 * Builds a tabbed order screen with one OrderListFragment per order status listed in the
 * "order_types" intent extra. Each fragment gets its status as the "order_status" argument, and
 * its tab title comes from that status's OsUnit text. The "vp_item" extra picks which tab is shown
 * first, and a white header row sits above the tabs.
 */
package lib.ut.activity.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import lib.ut.R;
import lib.ut.activity.base.BaseTabActivity;
import lib.ut.fragment.OrderListFragment;
import lib.ut.model.order.OsUnit;
import lib.ut.model.order.OsUnitRegistry;
import lib.ys.util.view.LayoutParamsFactory;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseTabActivity {

	/**
	 * The status goes to the fragment as its argument, and OsUnitRegistry must have a unit for it,
	 * or the title lookup fails.
	 */
	private void addOrderFragment(int orderStatus) {
		Fragment f = new OrderListFragment();
		Bundle data = new Bundle();
		data.putInt("order_status", orderStatus);
		f.setArguments(data);
		addTab(f, OsUnitRegistry.getUnit(orderStatus).getString(OsUnit.OsUnitField.text));
	}

	@Override
	public void setViews() {
		super.setViews();
		// The page index defaults to 0 (the first tab) when the extra is absent, and it moves to
		// that page without animation (false).
		int itemIndex = getIntent().getIntExtra("vp_item", 0);
		setCurrentPage(itemIndex, false);
	}

	@Override
	public void initNavBar() {
		findTextView(R.string.my_order_title);
		setBackClick();
	}

	@Override
	public void initData() {
		super.initData();
		// The intent must carry "order_types"; a missing array makes the loop fail with a
		// NullPointerException. Tabs are added in array order, so {1, 3} gives tab 0 for status 1
		// and tab 1 for status 3.
		int[] orderStatus = getIntent().getIntArrayExtra("order_types");
		for (int i = 0; i < orderStatus.length; i++) {
			addOrderFragment(orderStatus[i]);
		}
	}

	@Override
	public View getHeaderView() {
		View headerView = inflateView(R.layout.order_tab_header);
		headerView.setBackgroundColor(0xffffffff);
		// Full width; height is fixed at 44dp.
		headerView.setLayoutParams(LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, dpToPx(44)));
		return headerView;
	}
}
