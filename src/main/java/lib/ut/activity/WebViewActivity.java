/*
 * Shows a web page under a toolbar and turns page callbacks into native actions: opening another
 * page, sharing, buying a product, raising a demand, or closing. launch and buildIntent pass the
 * title, url and id as extras. initData reads them, starts a one-second watchdog Handler and fills
 * the share fields, and initToolbar hides the share button until setRightShareItem shows it. The
 * watchdog counts ticks in tickCount until onProgressUpdate reports 100: it offers a slow-load
 * dialog at tick 10 and reports an error at tick 60. The share fields are read only when the share
 * button builds its ShareDialog.
 */
package lib.ut.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.HashMap;

import lib.ut.AppResources.StringIds;
import lib.ut.AppResources.ToolbarIds;
import lib.ut.AppUT;
import lib.ut.activity.base.BaseWebViewActivity;
import lib.ut.api.ApiUrls;
import lib.ut.dialog.TwoOptionDialog;
import lib.ut.model.Profile;
import lib.ut.share.ShareDialog;
import lib.ut.util.AesCrypto;
import lib.ys.layout.Callbacks;
import lib.ys.model.ConfigBase;
import lib.ys.util.ActivityLauncher;
import lib.ys.util.StringUtils;

import org.json.JSONObject;

public class WebViewActivity extends BaseWebViewActivity {
    /**
     * Toolbar title, also sent as the share title. setRightShareItem overwrites it with
     * shareTitle, and onReceivedTitle2 fills it only while it is empty.
     */
    public String title;
    /**
     * Created in initData, and onDestroy calls removeMessages on it, so onDestroy relies on
     * initData having run.
     */
    Handler handler = null;
    /**
     * Watchdog counter. It runs from 0 to 60 while the page loads and is set to -1 once loading
     * reaches 100, so any pending tick returns at once.
     */
    public int tickCount = 0;

    /**
     * Appends the current time in milliseconds to s; a null s gives the bare millisecond value.
     */
    private String withTimestamp(String s) {
        return s == null ? String.valueOf(System.currentTimeMillis()) : s + System.currentTimeMillis();
    }

    /**
     * A url ending in "pdf" opens ContentsTipActivity with the url under "url", and the title is
     * not passed. The check is case-sensitive, so ".PDF" does not match. Every other url,
     * including an empty one, goes through buildIntent to this activity.
     */
    public static void launch(@NonNull Context context, @Nullable String title, @NonNull String url, String id) {
        if(!TextUtils.isEmpty(url)&& url.endsWith("pdf")){
            Intent intent = new Intent(context, ContentsTipActivity.class);
            intent.putExtra("url",url);
            context.startActivity(intent);
        }else{
            Log.e("WebViewLog","profileUrl " +url);
            ActivityLauncher.start(context, buildIntent(context, title, url, id));
        }

    }

    /**
     * Besides building the intent, this stores id in the inherited static errorCode. The latest
     * call therefore wins for every instance, and the watchdog falls back to "60" only when
     * errorCode is empty.
     */
    public static Intent buildIntent(@NonNull Context context, @Nullable String title, @NonNull String url, String id) {
        errorCode = id;
        return new Intent(context, WebViewActivity.class)
                .putExtra("title", title)
                .putExtra("data", url)
                .putExtra("id", id);
    }


    /**
     * Toolbar title view, written by onReceivedTitle2 when no title was supplied.
     */
    protected TextView titleView;
    /**
     * Read from the "isCanShare" extra and forwarded to pages opened by onBusinessAction action 1.
     */
    public boolean canShare = false;
    public boolean active = true;

    @Override
    public void initToolbar() {
        // An empty title still gets a view, holding a single space, so onReceivedTitle2 has one to
        // write into.
        if (StringUtils.isEmpty(title)) {
            titleView = findTextViewByText(" ");
        } else {
            titleView = findTextViewByText(title);
        }
        // The base setRightClick sets the navigation click to step back in web history or finish.
        setRightClick();
        getToolbar().setLeftClick(ToolbarIds.nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });
        // The share click reads the share fields when it runs, so values set later by
        // setRightShareItem are used.
        getToolbar().setRightClick(ToolbarIds.nav_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> lmap = new HashMap<>();
                lmap.put("url", shareUrl);
                lmap.put("title", title);
                lmap.put("content", shareContent);
                lmap.put("shareImage", shareImage);
                Log.e("WebViewLog", "title " + shareContent + ", content " + title);
                shareDialog = new ShareDialog(WebViewActivity.this, lmap);
                shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            }
        });
        // The share area stays hidden until the page calls setRightShareItem.
        getToolbar().getLayoutRight().setVisibility(View.GONE);
    }

    @Override
    protected void initWebView() {
        // The page url comes from the "data" extra written by buildIntent.
        loadUrl(getIntent().getStringExtra("data"));
    }


    @Override
    public void onReceivedError2(WebView wv, WebResourceRequest request, WebResourceError error, String url, String id) {
        super.onReceivedError2(wv, request, error, url, id);

    }

    public boolean loaded = false;


    @Override
    public void onReceivedTitle2(final String t) {
        // Only a missing title is filled from the page. The text is cut to a width of 16 times the
        // text size, so a 40 px font allows 640 px before the ellipsis.
        if (StringUtils.isEmpty(title)) {
            float textSize = titleView.getTextSize();
            title = StringUtils.ellipsize(t, titleView.getTextSize(), 16 * textSize, "…");
            titleView.setText(title);
        }


    }


    @Override
    public void initData() {
        // The first message arrives after one second with tickCount 0. The dialog appears at about
        // 11 s (tick 10) and the error at about 61 s (tick 60). The counter then becomes 61 and no
        // further message is posted.
        tickCount = 0;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // -1 means loading has finished, so the chain stops without rescheduling.
                if (tickCount == -1) return;
                if (tickCount == 10) {
                    TwoOptionDialog dialog = new TwoOptionDialog(WebViewActivity.this);
                    dialog.setMainText(StringIds.slow_load_message);
                    dialog.setOption1Text(StringIds.slow_load_option1);
                    dialog.setOption2Text(StringIds.slow_load_option2);
                    dialog.setCallback(new Callbacks.OnResultCallback() {
                        @Override
                        public void onResult(Object... results) {
                            int choice = (Integer) results[0];
                            // Option 1 keeps waiting and any other choice closes the activity. The
                            // counter keeps running while the dialog is open.
                            if (choice != 1) finish();
                        }
                    });
                    dialog.show();
                }
                if (tickCount == 60) {
                    // An empty errorCode defaults to "60" before the error is reported with a null
                    // request, error and url.
                    if (StringUtils.isEmpty(errorCode)) {
                        errorCode = "60";
                    }
                    onReceivedError2(getWebView(), null, null, null, errorCode);
                }
                tickCount++;
                // Rescheduling stops after tick 60, so the chain posts at most 61 messages.
                if (tickCount <= 60) {
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        };

        // Starts the chain; later ticks are posted from handleMessage.
        handler.sendEmptyMessageDelayed(1, 1000);

        title = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("share_title");
        canShare = getIntent().getBooleanExtra("isCanShare", false);
        // Unless a "share_url" extra is given, the share url falls back to the loaded page url.
        sharePath = getIntent().getStringExtra("data");
        shareUrl = getIntent().getStringExtra("share_url");
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = sharePath;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A share dialog still showing when the activity returns to the front is closed.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so no dialog or error fires after the activity is gone.
        handler.removeMessages(1);
        super.onDestroy();
    }


    private String shareContent;

    @Override
    public void setRightShareItem(String title) {
        // The page passes an AES-CBC encrypted JSON string. After decryption, shareContent,
        // shareTitle, shareImage and shareLink each replace their field only when present. The
        // share area is shown even when decryption or parsing throws, and fields set before the
        // exception keep their new values.
        getToolbar().getLayoutRight().setVisibility(View.VISIBLE);
        Log.e("WebViewLog", "setRightShareItem params " + title);
        try {
            title = AesCrypto.decryptCbc(title);
            Log.e("WebViewLog", "setRightShareItem paramsKV " + title);
            JSONObject js = new JSONObject(title);
            if (js.has("shareContent")) {
                shareContent = js.getString("shareContent");
            }
            if (js.has("shareTitle")) {
                // This also replaces the toolbar title field, which stops onReceivedTitle2 from
                // changing it; the title view's text is not updated here.
                this.title = js.getString("shareTitle");
            }
            if (js.has("shareImage")) shareImage = js.getString("shareImage");
            if (js.has("shareLink")) shareUrl = js.getString("shareLink");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String shareImage;
    ShareDialog shareDialog;


    @Override
    public void handle(int eventId, Object data) {
        super.handle(eventId, data);
        // Dispatcher event 32 closes this page.
        if (eventId == 32) {
            finish();
        }
    }

    @Override
    public void onBusinessAction(int action, String params) {
        super.onBusinessAction(action, params);

        // Action 1 opens params as a url in a new instance with an empty title, so the page title
        // is used. It passes id "60", which buildIntent also stores in errorCode. Action 2 starts
        // an implicit intent with no extras, and other actions do nothing here.
        if (action == 1) {
            Intent intent = buildIntent(this, "", params, "60");
            intent.putExtra("isCanShare", canShare);
            ActivityLauncher.start(this, intent);
        } else if (action == 2) {
            Intent intent1 = new Intent("yt.co.app.app.four_invest");
            startActivity(intent1);
        }
    }


    @Override
    public void onProgressUpdate(WebView wv, int progress) {
        super.onProgressUpdate(wv, progress);
        // Full progress stops the watchdog: -1 makes any tick return, and removeMessages clears
        // the queue.
        if (progress == 100) {
            tickCount = -1;
            handler.removeMessages(1);
        }
    }


    @Override
    public void promoteDemand2(String params) {
        super.promoteDemand2(params);
        String userType = AppUT.getUserType();
        // Only "customer" users act here, and getUserType must not return null. Without a stored
        // user type the login screen opens. Otherwise the demand screen gets params as the
        // first-level id and a null second-level list.
        if (userType.equals("customer")) {
            Intent intent = new Intent();
            if (!Profile.getInstance().hasUserType()) {
                intent.setAction("yt.co.app.app.login_action");
                startActivity(intent);
            } else {
                intent.putExtra("uid", "")
                      .putExtra("country_id", Profile.getInstance().getVipId())
                      .putExtra("demand_serv_id_1st", params)
                      .putExtra("demand_serv_ids_2nd", (java.util.ArrayList<String>) null);
                intent.setAction("yt.co.app.app.co_demand_l2_action");
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history while that is possible and bottomOptEnabled is set;
        // otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack() && bottomOptEnabled) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void buyServiceProduct(String params) {
        // params is AES-ECB encrypted JSON. goods_id, order_type and price go in as ints and
        // goods_name and goods_picture as strings, each only when present. The order screen opens
        // even when decryption or parsing fails, carrying whatever extras were added before the
        // exception.
        Log.e("WebViewLog","actionBuyServiceProduct params "+params);
        Intent intent1 = new Intent("yt.co.app.app.buy_service_order");
        try {
            params = AesCrypto.decryptEcb(params);
            Log.e("WebViewLog","actionBuyServiceProduct paramsKV "+params);
            JSONObject js = new JSONObject(params);
            if(js.has("goods_id"))intent1.putExtra("goods_id", js.optInt("goods_id"));
            if(js.has("order_type"))intent1.putExtra("order_type", js.optInt("order_type"));
            if(js.has("price"))intent1.putExtra("price", js.optInt("price"));
            if(js.has("goods_name"))intent1.putExtra("goods_name", js.optString("goods_name"));
            if(js.has("goods_picture"))intent1.putExtra("goods_picture", js.optString("goods_picture"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivity(intent1);
    }

    public void openCustomerProfile() {
        ConfigBase profile = Profile.getInstance();
        // The customer service url is built from the profile's uid, name and logo_url, then opened
        // with a null title so the page title fills the toolbar.
        String customerServiceUrl = ApiUrls.getCustomerServiceUrl(profile.getString(Profile.ProfileProperty.uid), profile.getString(Profile.ProfileProperty.name), profile.getString(Profile.ProfileProperty.logo_url));
        startActivity(buildIntent(this, null, customerServiceUrl, "60"));
    }
}
