/*
 * Product web page screen built on WebViewActivity, adding actions for service demands, chat,
 * purchase and consultation. Actions that need a profile with a user type send event id 20 instead
 * when it is missing. A purchase posts ApiRequests.offlineSubmit under request id TYPE_PRODUCT;
 * parsing and the success or error toast for that id are handled here, and every other id goes to
 * the base class. sharePath is reloaded on each resume after a pause and on back presses the base
 * leaves unhandled, and shareUrl gets "&share=true" with sharing enabled.
 */
package lib.ut.activity.web;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.R;
import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ys.activity.WebViewActivityEx;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class ProductWebViewActivity extends WebViewActivity {

    /**
     * Request id for the purchase call; parseResponse and onResponse both branch on it.
     */
    private static final int TYPE_PRODUCT = 2;
    /**
     * Set in onPause and cleared in onResume after the reload, so the first resume after creation
     * does not reload.
     */
    boolean paused = false;

    public static Intent buildIntent(@NonNull Context context, @Nullable String title, @NonNull String data,
                                     String errorCode) {

        // errorCode is written to a static field on WebViewActivityEx, shared by every instance,
        // and also sent as the "id" extra.
        WebViewActivityEx.errorCode = errorCode;
        Log.e("debug","url "+data);
        return new Intent(context, ProductWebViewActivity.class)
                .putExtra("title", title)
                .putExtra("data", data)
                .putExtra("id", errorCode);
    }


    @Override
    public void createServiceDemand(String demand) {
        Profile profile = Profile.getInstance();

        // Without a user type, event 20 is sent and no demand screen opens.
        if (!profile.hasUserType()) {
            sendEventId(20);
            return;
        }

        // Starts an implicit action. demand must be a decimal integer string, because
        // Integer.parseInt throws NumberFormatException otherwise, and that is not caught here.
        Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
        intent.putExtra("country_id", profile.getCountry());
        intent.putExtra("demand_serv_id_2nd", Integer.parseInt(demand));
        intent.putExtra("uid", profile.getUid());

        startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public Object parseResponse(int requestId, Response response) throws Exception {

        if (requestId == TYPE_PRODUCT) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        } else {
            return super.parseResponse(requestId, response);
        }
    }

    @Override
    public void onNetError(int requestId, NetException e) {
        super.onNetError(requestId, e);
        setPageState(2);
    }

    @Override
    public void setBottomOptEnabled(boolean enabled) {
        // Only stores the flag; onKeyDown reads it to decide whether back walks the web history.
        bottomOptEnabled = enabled;
    }

    @Override
    public void onReceivedTitle2(String title) {

        //忽略站内链接的标题
        if (StringUtils.isNotEmpty(title) && title.contains("iutou")) {
            return;
        }

        // An unset title takes the first title received. Later titles replace it only if they are
        // non-empty, do not contain "HTTP" in any case, and differ from the current one. Both
        // paths ellipsize with "…" to 16 times the text size, so a 40px text size allows 640px.
        if (StringUtils.isEmpty(this.title)) {
            this.title = StringUtils.ellipsize(title, titleView.getTextSize(),
                    titleView.getTextSize() * 16, "\u2026");
            titleView.setText(this.title);
        } else if (StringUtils.isNotEmpty(title) && !title.toUpperCase().contains("HTTP") && !this.title.equals(title)) {
            this.title = StringUtils.ellipsize(title, titleView.getTextSize(),
                    titleView.getTextSize() * 16, "\u2026");
            titleView.setText(this.title);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The suffix starts with "&", so shareUrl is expected to already carry a query string.
        shareUrl += "&share=true";
        canShare = true;
    }

    @Override
    public void setShareVisible(boolean visible) {
        // Always hides the share view, whatever the visible argument is.
        goneView(findView(R.id.share));
    }

    @Override
    public void startChat(String targetId) {
        try {
            Profile profile = Profile.getInstance();
            // Only the user-type check happens here. Exceptions from the profile lookup are
            // printed and not rethrown.
            if (!profile.hasUserType()) {
                sendEventId(20);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(int requestId, Object obj) {

        // Loading is hidden for every response before branching.
        hideLoading();

        if (requestId == TYPE_PRODUCT) {
            AbstractSingleResponse response = (ApiListResult) obj;
            if (response.isSuccess()) {

                hideLoading();

                ToastUtils.show(R.string.ys_exp_purchased);
            } else {
                ToastUtils.show(response.getError());
            }
        } else {
            super.onResponse(requestId, obj);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_web_view;
    }

    @Override
    public void initOther() {
        super.initOther();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back walks web history only when bottomOptEnabled is true and history exists; otherwise
        // the base key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack() && bottomOptEnabled) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads sharePath on the first resume after each pause, so the page is fetched again
        // after visits to other screens.
        if (paused) {
            loadUrl(sharePath);
            paused = false;
        }
    }

    @Override
    public void openPurchase(String itemId) {

        Profile profile = Profile.getInstance();
        if (!profile.hasUserType()) {
            sendEventId(20);
            return;
        }


        // Loading type 0 is set before the purchase request goes out.
        setLoadingType(0);
        request(TYPE_PRODUCT, ApiRequests.offlineSubmit(itemId));
    }

    @Override
    public void openConsultation() {


        openCustomerProfile();

    }

    @Override
    public boolean onBackPress() {

        // When the base class does not handle back, sharePath is reloaded and false is returned.
        if(!super.onBackPress()) {
            loadUrl(sharePath);
            return false;
        }

        return true;
    }

    @Override
    protected int getCacheMode() {
        // Pages always load from the network, never from the WebView cache.
        return WebSettings.LOAD_NO_CACHE;
    }
}
