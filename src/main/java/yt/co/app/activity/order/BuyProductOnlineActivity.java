/*
 * Payment screen for one goods item, paid with WeChat or Alipay. WeChat pays right away when an
 * order id was passed in; otherwise it first creates an order (REQUEST_ORDER) and pays with the
 * price and order id from the reply. Alipay always asks the server for a pay string
 * (REQUEST_ALIPAY_SUB), sending the order id or "-1", and hands it on from the app_id part onward.
 * WeChat results come back as a broadcast; the receiver is registered in setViews and unregistered
 * in onDestroy, and it opens the success screen and closes this one.
 */
package yt.co.app.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import app.net.request.Response;

import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.CustomEVal;
import lib.ut.model.ServiceOrderModel;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import yt.co.app.payment.PayLauncher;

public class BuyProductOnlineActivity extends BaseActivity {
    /**
     * Request codes tell onNetworkResponse and onNetworkSuccess how to parse and handle each
     * reply.
     */
    private static final int REQUEST_ORDER = 10000;
    private static final int REQUEST_ALIPAY_SUB = 1002;

    private String orderId = "";
    private int price;
    private String goodsName;
    private int goodsId;
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "yt.co.app.wxpay_turnback".equals(intent.getAction())) {
                stopRefresh();
                // The pay code is only logged. The success screen opens for any code the broadcast
                // carries.
                int payCode = intent.getIntExtra("paycode", -1);
                Log.d("paylog", "wxpay statuscode:" + payCode);
                Intent i = new Intent(BuyProductOnlineActivity.this, BuyProductOnlineSuccessActivity.class);
                i.putExtra("goods_name", goodsName);
                startActivity(i);
                finish();
            }
        }
    };

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        price = getIntent().getIntExtra("price", 0);
        goodsName = getIntent().getStringExtra("goods_name");
        goodsId = getIntent().getIntExtra("goods_id", -1);

    }

    @Override
    public void initNavBar() {
        setBackClick();
        getNavBar().setTitleRes(R.string.str_buy_service_order);

    }

    @Override
    public void setViews() {
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(payResultReceiver, new IntentFilter("yt.co.app.wxpay_turnback"));

    }

    @Override
    public void findViews() {
        setOnClickListener(R.id.buy_service_by_wx);
        setOnClickListener(R.id.buy_service_by_alipay);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_product_online;
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object result) {

        if (requestCode == REQUEST_ORDER) {
            ApiListResult res = (ApiListResult) result;
            if (res.isSucceed()) {
                ServiceOrderModel order = (ServiceOrderModel) res.getData();
                // Pays with the server's price and order id, not the ones from the intent.
                PayLauncher.payWechat(this, payResultReceiver,
                        order.getInt(ServiceOrderModel.ServiceOrderModelProperty.price),
                        order.getString(ServiceOrderModel.ServiceOrderModelProperty.order_id));
            } else {
                ToastUtils.show(res.getError());
            }
        } else if (requestCode == REQUEST_ALIPAY_SUB) {
            ApiListResult res = (ApiListResult) result;
            if (res.isSucceed()) {
                String sub = ((CustomEVal) res.getData()).getString(CustomEVal.CustomEValField.data);
                Log.e("paylog", "sub data " + sub);
                if (StringUtils.isNotEmpty(sub)) {
                    // Keeps the text from the first app_id onward. For example, "x&app_id=1"
                    // becomes "app_id=1".
                    int start = sub.indexOf("app_id");
                    // An empty pay string or one without app_id does nothing and shows no message.
                    if (start >= 0) {
                        String subInfo = sub.substring(start);
                        Log.e("paylog", "sub info " + subInfo);
                        PayLauncher.payAlipayOrder(this, null, subInfo);

                    }
                }
            } else {
                ToastUtils.show(res.getError());

            }
        }
    }

    @Override
    public Object onNetworkResponse(int requestCode, Response result) throws Exception {
        if (requestCode == REQUEST_ORDER) {
            return ResponseParser.parseObject(result.getMessage(), ServiceOrderModel.class);
        } else if (requestCode == REQUEST_ALIPAY_SUB) {
            return ResponseParser.parseObject(result.getMessage(), CustomEVal.class);
        }
        // Request codes other than the two above are parsed by the base class.
        return super.onNetworkResponse(requestCode, result);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buy_service_by_wx:
                // With an existing order id, WeChat pays directly with the price from the intent.
                if (StringUtils.isNotEmpty(orderId)) {
                    PayLauncher.payWechat(this, payResultReceiver, price, orderId);

                } else {
                    exeNetworkReq(REQUEST_ORDER, ApiRequests.createOrder(goodsName, goodsId,
                            2, price));
                }
                break;
            case R.id.buy_service_by_alipay:
                if (StringUtils.isNotEmpty(orderId)) {
                    exeNetworkReq(REQUEST_ALIPAY_SUB, ApiRequests.createAppPay(goodsName, goodsId,
                            price, 2, orderId));
                } else {
                    // Without an order id, "-1" is sent in the order id slot.
                    exeNetworkReq(REQUEST_ALIPAY_SUB, ApiRequests.createAppPay(goodsName, goodsId,
                            price, 2, "-1"));
                }
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }
}
