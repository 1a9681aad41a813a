/*
 * Static entry points that start an Alipay payment from an amount and order id, or from a prepared
 * order string, or start a WeChat payment request. It also holds shared constants for pay types,
 * request codes, statuses, modes and the turnback broadcast action.
 */
package yt.co.app.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import yt.co.app.payment.alipay.AlipayHelper;
import yt.co.app.payment.wxpay.WxPayRequest;

public class PayLauncher {

    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WXPAY = 2;

    public static final int REQUEST_CODE_PAY = 5;

    public static final int STATUS_PENDING = 3;

    public static final int RESULT_FAILED = 2;

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ALT = 2;

    public static final String WXPAY_TURNBACK_ACTION = "yt.co.app.wxpay_turnback";

    /**
     * When oid is null no payment starts, but an AlipayHelper is still created with the given
     * handler.
     */
    public static void payAlipay(Activity a, Handler handler, int amount, String oid) {
        AlipayHelper helper = new AlipayHelper(a, handler);
        if (oid != null) {
            helper.pay(amount, oid);
        }
    }

    public static void payAlipayOrder(Activity a, Handler handler, String orderData) {
        AlipayHelper helper = new AlipayHelper(a, handler);
        helper.payByOrderInfo(orderData);
    }

    /**
     * The amount is multiplied by 100 before the request is sent, so 5 becomes 500.
     */
    public static void payWechat(Context context, BroadcastReceiver r, int amount, String oid) {
        WxPayRequest request = new WxPayRequest(context);
        // 金额以分为单位
        request.pay(amount * 100, oid);
    }
}
