/*
 * Shows order rows with the demand title, an amount whose currency depends on the app's current
 * user type, and two optional action labels. The mode given at construction decides whether the
 * title view becomes a clickable action, and the contract file type decides whether the subtitle
 * opens the contract page.
 */
package lib.ut.adapter;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.WebViewActivity;
import lib.viewholder.FourTextHolder;
import lib.ut.model.Profile;
import lib.ut.model.order.Order;
import lib.ut.model.order.Order.OrderField;
import lib.ys.adapter.ItemAdapter;
import lib.ys.resource.ResourceUtil;

public class OrderAdapter extends ItemAdapter<Order, FourTextHolder> {
	private int mode;

	public OrderAdapter(int mode) {
		this.mode = mode;
	}

	@Override
	public int getItemType() {
		return AppResources.LayoutIds.item_order;
	}

	@Override
	protected void bindRow(int position, FourTextHolder h) {
		final Order order = getItem(position);
		h.getDate().setText(order.getString(OrderField.demand_title_cn));

		// Customer users see cny_amount followed by the CNY unit string; any other user type sees
		// home_amount followed by the profile's currency sign.
		if (AppUT.getUserType().equals("customer")) {
			h.getNote().setText(
					order.getString(OrderField.cny_amount)
							+ ResourceUtil.getString(AppResources.StringIds.currency_cny_unit));
		} else {
			h.getNote().setText(
					order.getString(OrderField.home_amount)
							+ Profile.getInstance().getCurrencySign());
		}

		TextView textView = h.getTitle();
		if (mode == 1) {
			textView.setBackgroundResource(AppResources.DrawableIds.bg_order_action);
			showView(textView);
			 setClickListener(position, textView);
		} else {
			 goneView(textView);
		}

		TextView textView2 = h.getSubtitle();
		int type = order.getInt(OrderField.contract_file_type);
		// Type 0 hides the contract link and 1 or 2 show it; any other value leaves the view as
		// the recycled row had it.
		if (type == 0) {
			goneView(textView2);
		} else if (type == 1
				|| type == 2) {
			showView(textView2);
			textView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					WebViewActivity.launch(
							getContext(),
							null,
							order.getString(OrderField.contract_url),
							"60");
				}
			});
		}

	}

}
