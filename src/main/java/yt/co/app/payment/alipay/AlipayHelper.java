/*
 * Starts an Alipay app payment on a background thread, either from an amount and order id turned
 * into signed request parameters, or from a ready order string. The SDK's result map is posted to
 * an internal handler, which broadcasts and dispatches events on success or shows a toast
 * otherwise. pay and payByOrderInfo check connectivity first and post message 3 instead of
 * starting a thread when offline. The activity passed in is kept for the SDK call, for toasts and
 * for broadcasts.
 */
package yt.co.app.payment.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lib.ut.events.Dispatcher;

import yt.co.app.payment.alipay.util.AlipaySigner;
import yt.co.app.payment.alipay.util.NetworkUtils;
import yt.co.app.payment.alipay.util.config.AlipayConfig;

public class AlipayHelper {
    private final String tag = "AlipayHelper";

    // 构造支付订单参数列表
    private Map buildParams(double amount, String orderId) {
        // Builds the request parameters the signer works from. In biz_content the amount is a
        // double, so 12 appears as "total_amount":12.0, and the order id is placed inside quotes
        // as out_trade_no.
        Map<String, String> keyValues = new HashMap<String, String>();

        keyValues.put("app_id", AlipayConfig.APP_ID);

        keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":" + amount + ",\"subject\":\"人民币\",\"body\":\"购买甜蜜币\","
                + "\"out_trade_no\":\"" + orderId + "\"}");

        keyValues.put("charset", "utf-8");

        keyValues.put("method", "alipay.trade.app.pay");

        keyValues.put("sign_type", "RSA2");

        // The timestamp uses the device's default time zone, precise to the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        keyValues.put("timestamp", dateFormat.format(new Date()));

        keyValues.put("version", "1.0");

        return keyValues;
    }

    private Activity activity = null;

    // 传入的Handler不使用，结果由内部handler处理
    public AlipayHelper(Activity a, Handler h) {
        this.activity = a;
    }

    /**
     * The string is passed to payV2 unchanged, so it must already be a complete signed order
     * string.
     */
    private void payWithOrderInfo(final String orderInfo) {
        // 必须异步调用
        Thread payThread = new Thread() {
            @Override
            public void run() {
                try {

                    Log.e("Constants", "startPay payInfo " + orderInfo);
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.e("Constants", "startPay result " + result.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // what=1 carries the SDK result map to handleMessage. The handler is built
                    // when this object is constructed, on the constructing thread's looper, so the
                    // helper must be created on a thread with a looper, such as the main thread.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("dev", e.getMessage());
                }
            }
        };

        // 必须异步调用
        payThread.start();
    }

    private void payWithParams(double amount, String orderId) {
        Thread payThread = new Thread() {

            @Override
            public void run() {

                try {
                    // 订单参数
                    Map keyValues = buildParams(amount, orderId);
                    Log.e("Constants", "startPay params " + keyValues);

                    // 订单前半段
                    String info = AlipaySigner.buildOrderParam(keyValues);

                    Log.e("Constants", "startPay orderParam " + info);

                    // 完整的符合支付宝参数规范的订单信息
                    final String payInfo = info + "&" + AlipaySigner.sign(keyValues, "", true);

                    Log.e("Constants", "startPay orderInfo " + payInfo);

                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Log.e("Constants", "startPay result " + result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("dev", e.getMessage());
                }
            }
        };

        // 必须异步调用
        payThread.start();
    }

    /**
     * When offline, message 3 shows a toast and no thread is started; the same check guards
     * payByOrderInfo.
     */
    public void pay(double amount, String orderId) {
        boolean networkAvailable = NetworkUtils.isConnected(activity);
        if (!networkAvailable) {
            handler.sendEmptyMessage(3);
        } else {
            payWithParams(amount, orderId);
        }
    }

    public void payByOrderInfo(String orderInfo) {
        boolean networkAvailable = NetworkUtils.isConnected(activity);
        if (!networkAvailable) {
            handler.sendEmptyMessage(3);
        } else {
            payWithOrderInfo(orderInfo);
        }
    }

    // 1: 支付结果, 2: 授权结果, 3: 无网络
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                Log.e("Constants", "SDK_PAY_FLAG resultInfo " + resultInfo);
                String resultStatus = payResult.getResultStatus();
                Log.e("Constants", "SDK_PAY_FLAG resultStatus " + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Dispatcher.getInstance().dispatch(10);
                    Dispatcher.getInstance().dispatch(32);
                    Intent intent = new Intent("yt.co.app.wxpay_turnback");
                    intent.putExtra("paycode", 9000);
                    activity.sendBroadcast(intent);
                } else {
                    // Any other status shows the memo from the result map as a toast.
                    Toast.makeText(activity, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                Log.e("Constants", "SDK_AUTH_FLAG authResult " + authResult);
                Log.e("Constants", "SDK_AUTH_FLAG resultStatus " + resultStatus);

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Toast.makeText(activity, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(activity, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                }
                break;
            }
            // Message 3 is posted by pay and payByOrderInfo when no network is found.
            case 3: {
                Toast.makeText(activity, "没有网络链接，支付失败", Toast.LENGTH_SHORT).show();
                Log.e("Constants", "WHAT_NETWORK_ERROR resultStatus ");
                break;
            }
            default:
                break;
            }
        };
    };
}
