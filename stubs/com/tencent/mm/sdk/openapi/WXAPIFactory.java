// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk): records requests in this process; sign-in and payment answer cancelled, shares answer done.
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
 * answer "user cancelled", shares answer done.
 */
public class WXAPIFactory {

    private static final List<BaseReq> sent = new ArrayList<>();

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
                synchronized (pending) {
                    pending.add(req);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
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
        resp.transaction = req.transaction;
        return resp;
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
