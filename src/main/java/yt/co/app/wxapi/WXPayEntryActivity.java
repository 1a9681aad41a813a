package yt.co.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import lib.ut.events.Dispatcher;
import yt.co.app.R;
import yt.co.app.payment.PayLauncher;
import yt.co.app.payment.wxpay.WxPayHelper;

/**
 * The screen WeChat opens with the result of a payment (its fixed name in the app's package): a
 * paid order is announced as the Alipay result is, by the pay turn-back broadcast; any other result
 * shows its message and leaves the paying screen as it was.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, new WxPayHelper(this).appId, false);
        // This screen has no layout of its own; it exists only to receive the result intent and
        // closes right after handing it on.
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as paid; every other code, including a cancel, takes the message path
        // and sends no broadcast.
        if (resp.errCode == BaseResp.ERR_OK) {
            Dispatcher.getInstance().dispatch(10);
            Dispatcher.getInstance().dispatch(32);
            // The two events go out before the broadcast; paycode carries errCode, which is always
            // ERR_OK on this path.
            sendBroadcast(new Intent(PayLauncher.WXPAY_TURNBACK_ACTION).putExtra("paycode", resp.errCode));
        } else {
            // The SDK's own message wins; without one, a cancel and any other failure each get
            // their own text.
            String msg = !TextUtils.isEmpty(resp.errStr) ? resp.errStr
                    : getString(resp.errCode == BaseResp.ERR_USER_CANCEL ? R.string.wxpay_cancelled : R.string.wxpay_failed);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
