/*
 * Pays for a product online through WeChat or Alipay. initData takes an existing order id, or the
 * goods to order when there is none. For WeChat, an existing order is paid at once; otherwise the
 * order is created first and paid with the price and id the server returns. Alipay always asks the
 * server for a signed order string and launches the payment with it. A broadcast receiver,
 * registered in initView and unregistered in onDestroy, catches the WeChat return, opens the
 * success screen and closes the page.
 */
package yt.co.app.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.ScrollableEventBusFragment;
import lib.ut.model.CustomEVal;
import lib.ut.model.ServiceOrderModel;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import app.net.request.Response;

import yt.co.app.R;
import yt.co.app.activity.order.BuyProductOnlineSuccessActivity;
import yt.co.app.payment.PayLauncher;

/**
 * 购买订单线上支付页面
 */

public class BuyProductOnlineFrag extends ScrollableEventBusFragment {
    private int quantity;
    private String goodsName;
    private int goodsId;
    private int price;
    /**
     * These request codes are shared by parseNetworkData and onRequestSuccess and must stay
     * distinct.
     */
    private static final int REQ_CREATE_ORDER = 1000;//创建订单
    private static final int REQ_ALIPAY_SIGN = 1002;
    private ScrollView scrollView;
    private String orderId = "";

    @Override
    public void initView() {
        // Registers for the same action string the receiver checks. This pairs with the unregister
        // in onDestroy.
        getContext().registerReceiver(wxPayReceiver, new IntentFilter("yt.co.app.wxpay_turnback"));
    }

    @Override
    public Object parseNetworkData(int requestCode, Response response) throws Exception {
        if (requestCode == REQ_CREATE_ORDER) {
            // The order reply is read from its "data" key, while the sign reply below is parsed as
            // a whole object.
            ApiListResult result = ResponseParser.parseObjectAt(response.getMessage(), ServiceOrderModel.class, "data");
            return result;
        } else if (requestCode == REQ_ALIPAY_SIGN) {
            ApiListResult result = ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
            return result;
        } else {
            return super.parseNetworkData(requestCode, response);
        }
    }

    @Override
    public void resetPage() {
        refresh();
    }

    @Override
    public void initData() {
        orderId = getArguments().getString("orderId");
        price = getArguments().getInt("price");
        // Goods fields are read only when no order id is given. With an order id they stay null
        // and 0, and the Alipay request still sends them.
        if (StringUtils.isEmpty(orderId)) {
            goodsName = getArguments().getString("goods_name");
            goodsId = getArguments().getInt("goods_id");
            quantity = 1;
        }
        Log.e("BuyProduct", "orderId " + orderId + ", goodsName "
                + goodsName + ", goodsId " + goodsId + ", price " + price);
    }

    @Override
    public void onRequestSuccess(int requestType, Object content) {
        if (requestType == REQ_CREATE_ORDER) {
            ApiListResult result = (ApiListResult) content;
            if (result.isSuccess()) {
                ServiceOrderModel data = (ServiceOrderModel) result.getData();
                // Pays with the price and order id from the server's reply, not the local price.
                PayLauncher.payWechat(getContext(), wxPayReceiver,
                        data.getInt(ServiceOrderModel.ServiceOrderModelProperty.price),
                        data.getString(ServiceOrderModel.ServiceOrderModelProperty.order_id));
            } else {
                ToastUtils.show(result.getError());
            }
        } else if (requestType == REQ_ALIPAY_SIGN) {
            ApiListResult result = (ApiListResult) content;
            if (result.isSuccess()) {
                CustomEVal data = (CustomEVal) result.getData();
                // The signed order string sits in the "data" field of the reply.
                String sign = data.getString(CustomEVal.CustomEValField.data);
                Log.e("BuyProduct", "sub data " + sign);
                if (StringUtils.isNotEmpty(sign)) {
                    // Everything before "app_id" is dropped, and nothing is launched when the key
                    // is absent. For example, "abc" followed by "app_id=1&x=2" becomes
                    // "app_id=1&x=2".
                    int index = sign.indexOf("app_id");
                    if (index >= 0) {
                        String subInfo = sign.substring(index);
                        Log.e("BuyProduct", "sub info " + subInfo);
                        // Passes null where the WeChat call passes the receiver.
                        PayLauncher.payAlipayOrder(getActivity(), null, subInfo);
                    }
                }
            } else {
                ToastUtils.show(result.getError());
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_buy_product_online;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public void bindViews() {
        scrollView = (ScrollView) findView(R.id.scroll_layout);
        setClickListener(R.id.buy_service_by_wx);
        setClickListener(R.id.buy_service_by_alipay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_service_by_wx:
                if (StringUtils.isNotEmpty(orderId)) {
                    // An existing order is paid directly with the price from the arguments.
                    PayLauncher.payWechat(getContext(), wxPayReceiver, price, orderId);
                } else {
                    // Creates the order with the fixed value 2, where the offline page passes 1.
                    sendRequest(REQ_CREATE_ORDER, ApiRequests.createOrder(goodsName, goodsId, 2, price));
                }
                break;
            case R.id.buy_service_by_alipay:
                if (StringUtils.isNotEmpty(orderId)) {
                    // Both branches send the same request; without an order id, "-1" is sent in
                    // its place.
                    sendRequest(REQ_ALIPAY_SIGN, ApiRequests.createAppPay(goodsName, goodsId, price, 2, orderId));
                } else {
                    sendRequest(REQ_ALIPAY_SIGN, ApiRequests.createAppPay(goodsName, goodsId, price, 2, "-1"));
                }

                break;
        }
    }

    /**
     * Created as a field initialiser, so it already exists when initView registers it and when
     * PayLauncher receives it.
     */
    BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again because the receiver is also handed to PayLauncher.
            if (intent != null && "yt.co.app.wxpay_turnback".equals(intent.getAction())) {
                dismissLoading();
                // The pay code is only logged, and any broadcast with this action leads to the
                // success screen.
                Log.d("BuyProduct", "wxpay statuscode:" + intent.getIntExtra("paycode", -1));
                Intent orderSuccess = new Intent(getContext(), BuyProductOnlineSuccessActivity.class);
                orderSuccess.putExtra("goods_name", goodsName);
                startActivity(orderSuccess);
                finishPage();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the same fragment context that registered the receiver.
        getContext().unregisterReceiver(wxPayReceiver);
    }
}
