/*
 * Shows a payment screen where a "mode" intent extra can hide one of the two pay buttons,
 * pre-fills the amount from the "money" extra and hides the order-id field. It shows WeChat pay
 * results that arrive by broadcast in a result text view. The receiver is registered in onCreate
 * and unregistered in onDestroy, so results can only reach the screen between those two calls. The
 * WeChat API object is set up last in onCreate, using the app id held by WxPayHelper.
 */
package yt.co.app.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import lib.ys.util.StringUtils;

import yt.co.app.R;
import yt.co.app.payment.wxpay.WxPayHelper;

public class PayActivity extends FragmentActivity implements View.OnClickListener {

    public static final String ACTION_WXPAY_RESULT = "yt.co.app.wxpay.result";

    private EditText orderIdInput;
    private EditText moneyInput;
    private EditText payResultView;

    private final String tag = PayActivity.class.getSimpleName();

    private WxPayHelper wxPayHelper;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay);

        // A mode of "alipay" hides the WeChat button and "wxpay" hides the Alipay button; any
        // other value, or no extra at all, leaves both visible, since TextUtils.equals accepts
        // null.
        String mode = getIntent().getStringExtra("mode");
        if (TextUtils.equals(mode, "alipay")) {
            findViewById(R.id.btn_wx_pay).setVisibility(View.GONE);
        } else if (TextUtils.equals(mode, "wxpay")) {
            findViewById(R.id.btn_ali_pay).setVisibility(View.GONE);
        }

        moneyInput = (EditText) findViewById(R.id.et_money);
        orderIdInput = (EditText) findViewById(R.id.et_order_id);
        payResultView = (EditText) findViewById(R.id.pay_result);
        // The order-id field is still looked up into orderIdInput but hidden straight away, so the
        // user sees only the amount.
        findViewById(R.id.et_order_id).setVisibility(View.GONE);

        // With no "money" extra the field shows 0; otherwise the int becomes text, for example 25
        // becomes "25".
        int money = getIntent().getIntExtra("money", 0);
        moneyInput.setText(money + "");

        // This registration is paired with unregisterReceiver in onDestroy; both must stay, or the
        // receiver would outlive the activity.
        registerReceiver(resultReceiver, new IntentFilter(ACTION_WXPAY_RESULT));

        initWxApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(resultReceiver);
    }

    private void initWxApi() {
        wxPayHelper = new WxPayHelper(this);
        // WxPayHelper must be built first, because both the API creation and registerApp read its
        // appId.
        wxApi = WXAPIFactory.createWXAPI(this, wxPayHelper.appId, false);
        wxApi.registerApp(wxPayHelper.appId);
    }

    /**
     * Returns -1 for empty text or for text that Double.parseDouble rejects, so a caller can treat
     * negative values as invalid; for example "12.5" gives 12.5 and "abc" gives -1.
     */
    private Double parseAmount(String s) {
        double amount = -1;
        if (StringUtils.isEmpty(s)) {
            return amount;
        }
        try {
            amount = Double.parseDouble(s);
        } catch (Exception e) {}
        return amount;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two pay buttons fall through and do nothing.
        switch (v.getId()) {
        case R.id.btn_ali_pay:
            startAliPay();
            break;
        case R.id.btn_wx_pay:
            startWxPay();
            break;
        }
    }

    void showLog(String log) {

    }

    private void startAliPay() {

    }

    private void startWxPay() {

    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with ACTION_WXPAY_RESULT copy their "pay_log" extra into the result
            // view; a missing extra sets the text to null.
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals(ACTION_WXPAY_RESULT)) {
                String log = intent.getStringExtra("pay_log");
                payResultView.setText(log);
            }
        }
    };
}
