/*
 * Loads one order by its "order_id" intent extra, then shows its nations, a price line with the
 * price and currency colored, the discount and the total, followed by a set of order info rows.
 * bindViews starts the request; parseNetworkResponse turns the reply message into an Order, and
 * onRequestResult fills the views on success or passes the error to handleError. initForm adds
 * nothing, because the form rows are built only after the order arrives.
 */
package lib.ut.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.AppResources.ColorIds;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.config.GlConfig;
import lib.ut.model.order.Order;
import lib.ut.util.ProfileViews;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.DateUtils;
import lib.ys.resource.ResourceUtil;

public class VipOrderDetailActivity extends BaseFormActivity {

    private TextView priceText;
    private ViewGroup nationsContainer;
    private TextView discountText;
    private View discountRow;

    private TextView totalPriceText;
    private View bottomBar;

    private String orderId;


    /**
     * Status 0 gives the unpaid text and 1 the paid text; any other value gives an empty string.
     */
    private String getPayStatusText(int status) {
        String result = "";
        switch (status) {
            case 0:
                result = getString(StringIds.order_unpaid);
                break;
            case 1:
                result = getString(StringIds.order_paid);
                break;
        }
        return result;
    }

    /**
     * Adds a type 10 item, then type 21 rows for status, number and creation time; times are in
     * seconds, formatted as year/month/day and 24-hour time. Pay time is added only when
     * pay_status is not 0, and confirm time only when confirm_status is not 0.
     */
    private void addOrderInfo(Order order) {
        addFormItem(createFormItem(10));

        int payStatus = order.getInt(Order.OrderField.pay_status);
        addFormItem(createFormItem(21)
                .setLabel(StringIds.order_pay_status).setValue(getPayStatusText(payStatus)));

        addFormItem(createFormItem(21)
                .setLabel(StringIds.order_number).setValue(order.getString(Order.OrderField.order_id)));

        addFormItem(createFormItem(21)
                .setLabel(StringIds.order_create_time)
                .setValue(DateUtils.formatSeconds(order.getLong(Order.OrderField.c_time), "yyyy/MM/dd HH:mm:ss")));

        if (payStatus != 0) {
            addFormItem(createFormItem(21)
                    .setLabel(StringIds.order_pay_time)
                    .setValue(DateUtils.formatSeconds(
                            order.getLong(Order.OrderField.pay_time), "yyyy/MM/dd HH:mm:ss")));
        }
        int confirmStatus = order.getInt(Order.OrderField.confirm_status);
        if (confirmStatus != 0) {
            addFormItem(createFormItem(21)
                    .setLabel(StringIds.order_confirm_time)
                    .setValue(DateUtils.formatSeconds(order.getLong(Order.OrderField.confirm_time), "yyyy/MM/dd HH:mm:ss")));
        }
    }


    /**
     * Colors the characters from start up to start + length, with the end not included.
     */
    private void setColorSpan(SpannableString ss, int color, int start, int length) {
        ForegroundColorSpan foreColor = new ForegroundColorSpan(color);
        ss.setSpan(foreColor, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public void bindViews() {
        super.bindViews();
        // The bottom bar is hidden before the request; orderId must already be set by initData.
        goneView(bottomBar);
        setPageState(1);
        loadData(0, ApiRequests.getOrderInfo(orderId));
    }

    @Override
    protected void initForm() {

    }

    @Override
    public void initToolbar() {
        getToolbar().setTitle(StringIds.vip_order_detail_title);
        setBackClick();
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    public void onRequestResult(int what, Object data) {
        // The parsed response is cast to ApiListResult here.
        AbstractSingleResponse result = (ApiListResult) data;
        if (result.isSuccess()) {
            final Order order = (Order) result.getData();
            String currency = getString(StringIds.price_unit);
            // A missing discount counts as 0, which hides the discount row; otherwise it shows
            // with a minus sign, so a discount of 30 shows "-30" followed by the currency unit.
            int discount = order.getIntOr(Order.OrderField.discount, 0);
            if (discount == 0) {
                goneView(discountRow);
            } else {
                discountText.setText("-" + order.getString(Order.OrderField.discount) + currency);
            }
            String price = order.getString(Order.OrderField.original_price);

            // The comma-separated English nation codes each become a name tag, and their count
            // goes into the price line; "a,b" gives 2, and an empty string still splits into one
            // element.
            String[] codes = order.getString(Order.OrderField.nation_code_en).split(",");
            for (int i = 0; i < codes.length; i++) {
                ProfileViews.addStringTag(GlConfig.getInstance().getNationName(codes[i]),
                        nationsContainer, null);
            }
            showView(nationsContainer);
            String day = getString(StringIds.day_unit);
            String priceLine = getString(StringIds.vip_price_format, codes.length, price, currency, day);
            SpannableString ss = new SpannableString(priceLine);
            int color = ResourceUtil.getColor(ColorIds.price_highlight);
            // Only the first place where the price text and the currency text appear in the
            // formatted line gets the highlight color.
            setColorSpan(ss, color, priceLine.indexOf(price), price.length());
            setColorSpan(ss, color, priceLine.indexOf(currency), currency.length());
            priceText.setText(ss);

            // The total is original_price read as an int, minus the discount, so 300 with a
            // discount of 30 shows 270 followed by the currency.
            totalPriceText.setText(
                    String.valueOf(order.getInt(Order.OrderField.original_price) - discount)
                            + currency);

            // Tapping the discount row opens a web view with the order's huodong_desc value.
            discountRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.launch(
                            VipOrderDetailActivity.this,
                            null,
                            order.getString(Order.OrderField.huodong_desc),
                            "60");
                }
            });
            addOrderInfo(order);
            showContent();
            setLoadState(0);
        } else {
            handleError(what, new NetException(result.getError()));
            setLoadState(2);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        priceText = (TextView) findView(ResIds.vip_order_price);
        nationsContainer = (ViewGroup) findView(ResIds.vip_order_nations);
        discountText = (TextView) findView(ResIds.vip_order_discount);
        discountRow = findView(ResIds.vip_order_discount_layout);

        totalPriceText = (TextView) findView(ResIds.vip_order_total);
        bottomBar = findView(ResIds.vip_order_bottom);
    }

    @Override
    public ApiListResult<Order> parseNetworkResponse(int what, Response response) throws Exception {
        // The whole response message is parsed as a single Order.
        return ResponseParser.parseObject(response.getMessage(), Order.class);
    }

    @Override
    public View getTopView() {
        return inflateLayout(LayoutIds.activity_vip_order_detail);
    }
}
