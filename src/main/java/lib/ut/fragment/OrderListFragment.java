/*
 * Paged list of the user's orders, filtered by the order_status argument. onLoadComplete requests
 * a page using the current counts, the status and the user id, parseResponse turns the reply into
 * orders for any request id, and the adapter is built with the same status. A tap on an order
 * opens a detail screen chosen by order type.
 */
package lib.ut.fragment;

import android.content.Intent;
import android.view.View;

import lib.ut.R;
import lib.ut.activity.CostOrderDetailActivity;
import lib.ut.activity.VipOrderDetailActivity;
import lib.ui.activity.dialog.BankInfoDialogAct;
import lib.ut.adapter.OrderAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.Profile;
import lib.ut.model.order.Order;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.view.ViewUtils;

import org.json.JSONException;

public class OrderListFragment extends EventBusLayoutFragment<Order> {
	/**
	 * Holds -1 until initData reads the argument; createAdapter passes whatever value this holds
	 * at the time it is called.
	 */
	private int orderStatus = -1;

	@Override
	public void setViews() {
		super.setViews();

		// Column count 0 is passed as is to the base list setup.
		setColumnCount(0);

		// This listener starts BankInfoDialogAct for any item, whatever its position.
		getAdapter().setOnItemClickListener(new ItemSelectListener() {
			@Override
			public void onItemSelected(int position, View data) {
				startActivity(BankInfoDialogAct.class);
			}
		});
	}

	@Override
	public ListResponse<Order> parseResponse(int requestId, String result) throws JSONException {
		return ResponseParser.parseOrders(result);
	}

	@Override
	public void initData() {
		// Falls back to -1 when the key is missing; getArguments must not return null here.
		orderStatus = getArguments().getInt("order_status", -1);
	}

	@Override
	public ItemAdapter2 createAdapter(){
		return new OrderAdapter(orderStatus);
	}

	@Override
	public void onItemClick3(View v, int position){
		Order order = getItem(position);
		Intent intent;
		// order_type 2 opens the VIP detail screen and every other value opens the cost detail
		// screen; both get order_id as a string.
		if (order.getInt(Order.OrderField.order_type) == 2) {
			intent = new Intent(getActivity(), VipOrderDetailActivity.class);
		} else {
			intent = new Intent(getActivity(), CostOrderDetailActivity.class);
		}
		intent.putExtra("order_id", order.getString(Order.OrderField.order_id));
		startActivity(intent);
	}

	@Override
	protected int getAdapter2(){
		return R.mipmap.ic_order_empty;
	}

	@Override
	protected int getPager(){
		return R.string.order_empty;
	}

	@Override
	public void onLoadComplete() {
		// Request id 0 is the one parseResponse receives, though it parses every id the same way.
		executeRequest(0, ApiRequests.getOrderList(getTotalCount(), getPageCount(), orderStatus, Profile.getInstance().getUid()));
	}

	@Override
	public void initNavBar() {

	}

	@Override
	public View createHeaderView(){
		return ViewUtils.createPaddedView(14);
	}
}
