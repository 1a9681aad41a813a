package yt.co.app.payment.wxpay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import yt.co.app.payment.XmlObjectParser;

/**
 * Pays an order with WeChat Pay: places the unified order with the WeChat Pay server, then hands
 * the prepaid order to the WeChat client. The result reaches the app from WeChat, not from here.
 */
public class WxPayRequest {

    private static final String TAG = "WxPayRequest";
    private static final String UNIFIED_ORDER_PATH = "pay/unifiedorder";

    private final Context context;

    public WxPayRequest(Context context) {
        // Keeps the application context, so the background thread holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * @param totalFee amount in fen (1/100 yuan)
     * @param orderId  the app's order id, sent as out_trade_no
     */
    public void pay(final int totalFee, final String orderId) {
        // Network work runs off the calling thread. Failures are only logged and the caller is
        // never told.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UnifiedOrder order = placeOrder(totalFee, orderId);
                    // prepay_id is used only when both return_code and result_code are SUCCESS.
                    if (order == null || !"SUCCESS".equals(order.return_code) || !"SUCCESS".equals(order.result_code)) {
                        Log.e(TAG, "unified order failed: " + (order == null ? "no answer" : order.return_msg + " " + order.err_code_des));
                        return;
                    }
                    sendPayReq(order.prepay_id);
                } catch (Exception e) {
                    Log.e(TAG, "pay failed", e);
                }
            }
        }).start();
    }

    private UnifiedOrder placeOrder(int totalFee, String orderId) throws Exception {
        // LinkedHashMap keeps insertion order for the XML body. The signature sorts the keys
        // itself.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", WxPayHelper.APP_ID);
        params.put("mch_id", WxPayHelper.MCH_ID);
        params.put("nonce_str", nonce());
        params.put("body", orderId);
        params.put("out_trade_no", orderId);
        params.put("total_fee", String.valueOf(totalFee));
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("notify_url", WxPayHelper.NOTIFY_URL);
        params.put("trade_type", "APP");
        // sign must be put last so it covers every other entry. sign() skips a sign key anyway.
        params.put("sign", WxPayHelper.sign(params));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Each value is wrapped in CDATA, so characters such as '<' and '&' need no escaping.
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
        }
        xml.append("</xml>");

        // The setting wxpay.domain ("host:port/path/") points the request at a stand-in of WeChat Pay's server.
        String domain = System.getProperty("wxpay.domain");
        // Without the setting, the request goes over HTTPS. With it, it goes over plain HTTP to
        // the given prefix followed by pay/unifiedorder.
        String url = domain == null ? "https://api.mch.weixin.qq.com/" + UNIFIED_ORDER_PATH : "http://" + domain + UNIFIED_ORDER_PATH;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(xml.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        in.close();
        conn.disconnect();
        List<UnifiedOrder> list = XmlObjectParser.parseXmlString(buf.toString("UTF-8"), UnifiedOrder.class, "xml");
        // A null or empty list gives null, which pay() logs as "no answer".
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private void sendPayReq(String prepayId) {
        PayReq req = new PayReq();
        req.appId = WxPayHelper.APP_ID;
        req.partnerId = WxPayHelper.MCH_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce();
        // Seconds, not milliseconds, e.g. 12345678 ms gives "12345".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // This request is signed over these six fields under their lower-case names, not the
        // PayReq field names.
        Map<String, String> signParams = new LinkedHashMap<>();
        signParams.put("appid", req.appId);
        signParams.put("partnerid", req.partnerId);
        signParams.put("prepayid", req.prepayId);
        signParams.put("package", req.packageValue);
        signParams.put("noncestr", req.nonceStr);
        signParams.put("timestamp", req.timeStamp);
        req.sign = WxPayHelper.sign(signParams);
        req.transaction = "pay" + System.currentTimeMillis();

        IWXAPI api = WXAPIFactory.createWXAPI(context, WxPayHelper.APP_ID, false);
        api.registerApp(WxPayHelper.APP_ID);
        api.sendReq(req);
    }

    private static String nonce() {
        // Gives 32 hex characters: a random UUID without its dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The fields of the unified order answer that are read; filled by XmlObjectParser.
     */
    public static class UnifiedOrder {
        String return_code;
        String return_msg;
        String result_code;
        String err_code_des;
        String prepay_id;
    }
}
