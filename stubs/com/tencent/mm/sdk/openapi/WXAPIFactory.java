// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk): records requests in this process; sign-in and payment answer cancelled (payment: unless a test's own call sets another answer), shares answer done.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the API object. There is no WeChat client here: sendReq records each request (see
 * {@link #getSentRequests}) and handleIntent answers the pending ones. Sign-in and payment
 * answer "user cancelled", shares answer done. A payment is answered as WeChat answers it: by
 * starting the app's wxapi.WXPayEntryActivity, whose handleIntent reads the answer from the intent;
 * only a test's own call to {@link #setPayAnswer} changes that answer. A paid answer is first
 * reported as WeChat Pay's server reports it: a payment notice of the prepay id to the merchant's
 * notify route (wxpay/notify at the wxpay.domain setting).
 */
public class WXAPIFactory {

    private static final List<BaseReq> sent = new ArrayList<>();

    private static Integer payAnswer;

    /**
     * Test hook: the errCode the next payments answer, or null for "user cancelled".
     */
    public static synchronized void setPayAnswer(Integer errCode) {
        payAnswer = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {

            private final List<BaseReq> pending = new ArrayList<>();

            @Override
            public boolean registerApp(String id) {
                return id != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                synchronized (sent) {
                    sent.add(req);
                }
                if (req instanceof PayReq) {
                    BaseResp r = answer(req);
                    if (r.errCode == BaseResp.ERR_OK) {
                        notifyPaid(((PayReq) req).prepayId, r.transaction);
                    }
                    final Intent back = new Intent().setClassName(context.getPackageName(), context.getPackageName()
                            + ".wxapi.WXPayEntryActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("_wxapi_baseresp_errcode", r.errCode).putExtra("_wxapi_baseresp_transaction", r.transaction)
                            .putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> context.startActivity(back));
                    return true;
                }
                synchronized (pending) {
                    pending.add(req);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent != null && intent.hasExtra("_wxapi_payresp_prepayid")) {
                    PayResp r = new PayResp();
                    r.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ERR_USER_CANCEL);
                    r.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                    r.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                    handler.onResp(r);
                    return true;
                }
                List<BaseReq> reqs;
                synchronized (pending) {
                    reqs = new ArrayList<>(pending);
                    pending.clear();
                }
                for (BaseReq req : reqs) {
                    handler.onResp(answer(req));
                }
                return !reqs.isEmpty();
            }
        };
    }

    private static BaseResp answer(BaseReq req) {
        BaseResp resp;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp r = new SendAuth.Resp();
            r.state = ((SendAuth.Req) req).state;
            resp = r;
        } else if (req instanceof PayReq) {
            PayResp r = new PayResp();
            r.prepayId = ((PayReq) req).prepayId;
            resp = r;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = resp instanceof SendMessageToWX.Resp ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL;
        synchronized (WXAPIFactory.class) {
            if (req instanceof PayReq && payAnswer != null) {
                resp.errCode = payAnswer;
            }
        }
        resp.transaction = req.transaction;
        return resp;
    }

    /** Posts WeChat Pay's payment notice of the paid prepay id; a notice that fails leaves the order unpaid. */
    private static void notifyPaid(String prepayId, String transaction) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://"
                    + System.getProperty("wxpay.domain") + "wxpay/notify").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("prepay_id=" + prepayId + "&result_code=SUCCESS&transaction_id=" + transaction)
                    .getBytes("UTF-8"));
            c.getResponseCode();
            c.disconnect();
        } catch (java.io.IOException e) {
            // no notice: the order stays unpaid
        }
    }

    /**
     * Test hook: the requests sent so far, oldest first.
     */
    public static List<BaseReq> getSentRequests() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
