/*
 * Order detail screen: it fetches one order by the "order_id" extra and builds the form only after
 * the response arrives. Order type 1 shows the demand card in the top area; other types hide that
 * area. The form then lists the order's pictures (skipped for type 2), the amount in a form that
 * depends on the user type, the pay status, the order id and the created time. The paid time
 * appears only when pay_status is non-zero, and the confirm time only when confirm_status is
 * non-zero. A failed response goes to onError and switches the view to the error state.
 */
package lib.ut.activity;

import android.view.View;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.base.BaseFormActivity;
import lib.viewholder.BadgeHolder;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Demand;
import lib.ut.model.Pic;
import lib.ut.model.Profile;
import lib.ut.model.order.Order;
import lib.ut.util.ProfileViews;
import lib.ys.decor.DecorLayout;
import lib.ys.util.DateUtils;
import lib.ys.resource.ResourceUtil;

public class CostOrderDetailActivity extends BaseFormActivity {
    private String orderId;

    /**
     * Status 0 maps to Zm and 1 to Bc; any other value gives an empty string, so the row shows no
     * value.
     */
    private String getPayStatusText(int status) {
        switch (status) {
            case 0:
                return getString(AppResources.StringIds.Zm);
            case 1:
                return getString(AppResources.StringIds.Bc);
            default:
                return "";
        }

    }

    private void showDemand(Order order) {
        Demand demand = order.getDemand();
        // Binds the demand fields to views found inside the container view, which holds the
        // inflated top layout.
        BadgeHolder viewHolder = new BadgeHolder(getContainerView());
        ProfileViews.bindDemandItem(viewHolder, demand);
    }

    @Override
    public View getTopView() {
        return inflateLayout(AppResources.LayoutIds.w2);
    }

    /**
     * Left empty because every row is added after the order response arrives.
     */
    @Override
    protected void initForm() {

    }

    private void fillOrderInfo(Order order) {
        addOrderPics(order);
        // Customers see cny_amount with a localized suffix and the amount_detail data attached;
        // every other user type sees home_amount followed by the profile's currency sign.
        if (AppUT.getUserType().equals("customer")) {
            addFormItem(createFormItem(29).setLabel(AppResources.StringIds.uc).setValue(order.getString(Order.OrderField.cny_amount) + ResourceUtil.getString(AppResources.StringIds.G2))
                    .data(order.getString(Order.OrderField.amount_detail)));
        } else {
            addFormItem(createFormItem(29).setLabel(AppResources.StringIds.uc).setValue(order.getString(Order.OrderField.home_amount) + Profile.getInstance().getCurrencySign()));
        }
        int payStatus = order.getInt(Order.OrderField.pay_status);
        addFormItem(createFormItem(21).setLabel(AppResources.StringIds.vc).setValue(getPayStatusText(payStatus)));
        addFormItem(createFormItem(10));
        addFormItem(createFormItem(21).setLabel(AppResources.StringIds.sc).setValue(order.getString(Order.OrderField.order_id)));
        // Order times are formatted with DateUtils.formatSeconds as year/month/day
        // hours:minutes:seconds.
        addFormItem(createFormItem(21).setLabel(AppResources.StringIds.rc).setValue(DateUtils.formatSeconds(order.getLong(Order.OrderField.c_time), "yyyy/MM/dd HH:mm:ss")));
        // A pay status of 0 has no paid time to show.
        if (payStatus != 0) {
            addFormItem(createFormItem(21).setLabel(AppResources.StringIds.tc).setValue(DateUtils.formatSeconds(order.getLong(Order.OrderField.pay_time), "yyyy/MM/dd HH:mm:ss")));
        }
        if (order.getInt(Order.OrderField.confirm_status) != 0) {
            addFormItem(createFormItem(21).setLabel(AppResources.StringIds.qc).setValue(DateUtils.formatSeconds(order.getLong(Order.OrderField.confirm_time), "yyyy/MM/dd HH:mm:ss")));
        }
    }

    @Override
    public void initData() {
        super.initData();
        setStatus(1);
        // Request code 0; onResponse and parseResponse ignore the code, so any code would go
        // through the same path.
        sendRequest(0, ApiRequests.getOrderInfo(orderId));
    }


    @Override
    public void initTitleBar() {
        getTitleBar().setTitle(AppResources.StringIds.Hl);
        setFormBackClick();
    }

    @Override
    public void initParams() {
        super.initParams();
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    public void onResponse(int requestCode, Object responseObj) {
        // parseResponse always returns an ApiListResult<Order>, so the cast holds for every
        // response.
        ApiListResult<Order> orderResponse = (ApiListResult<Order>) responseObj;
        if (orderResponse.isSuccess()) {
            Order order = orderResponse.getData();
            int orderType = order.getInt(Order.OrderField.order_type);
            if (orderType == 1) {
                showDemand(order);
            } else {
                hideTopContainer();
            }
            fillOrderInfo(order);
            showContent();
            setViewState(DecorLayout.ViewState.CONTENT);
        } else {
            onError(requestCode, new NetException(orderResponse.getError()));
            // onError runs first and the error view state is set afterwards.
            setViewState(DecorLayout.ViewState.ERROR);
        }
    }

    protected void addOrderPics(Order item) {
        // For type 2 the early return also skips the trailing separator row, not only the
        // pictures.
        if (item.getInt(Order.OrderField.order_type) == 2) return;
        List<Pic> picList = item.getDemand().getList(Demand.DemandField.pics);
        // With a null or empty list no picture row is added, but the separator row below still is.
        if (picList != null && !picList.isEmpty()) {
            List<String> picUrlList = new ArrayList<>();
            for (Pic pic : picList) {
                picUrlList.add(pic.getString(Pic.PicProperty.url));
            }
            addFormItem(createFormItem(51).column(0).data(picUrlList));
        }
        addFormItem(createFormItem(10));
    }

    @Override
    public ApiListResult<Order> parseResponse(int requestCode, Response response) throws Exception {
        // Every response is parsed as a single Order, whatever the request code.
        return ResponseParser.parseObject(response.getMessage(), Order.class);
    }
}
