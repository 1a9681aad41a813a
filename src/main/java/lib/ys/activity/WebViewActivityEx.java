/*
 * Hosts a web page with a progress bar and passes actions from the page back to native code.
 * findViews looks up the two views; setViews then applies settings from the overridable is/get
 * hooks, registers a JsBridge object for page scripts, installs the chrome and page clients, and
 * finally calls the subclass's initWebView. Navigation to ytwebaction links is caught and sent to
 * overridable hook methods, most of which do nothing here, while other links load in the same
 * view. File picks requested by the page open an image chooser and are answered in
 * onActivityResult under request code 1 or 2.
 */
package lib.ys.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.base.AppEx;
import lib.base.R;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ys.util.view.ViewUtils;

@SuppressLint("SetJavaScriptEnabled")
public abstract class WebViewActivityEx extends ActivityEx {

    /**
     * Static, so one value is shared by every instance; onReceivedError fills in its fixed code
     * only while the value is still empty.
     */
    public static String errorCode = "";
    public String sharePath = "";
    /**
     * Set by onPageFinished for userPage URLs to the loaded URL with &share=1 appended.
     */
    public String shareUrl = "";
    /**
     * Follows the last setBottomOptEnabled call; onPageStarted also writes it directly for every
     * non-empty URL.
     */
    public boolean bottomOptEnabled = true;

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Pending callback from the openFileChooser overloads, answered and cleared under request code
     * 1.
     */
    protected ValueCallback<Uri> filePathCallback;
    /**
     * Pending callback from onShowFileChooser, answered and cleared under request code 2.
     */
    protected ValueCallback<Uri[]> filePathCallbackLollipop;

    // 通过URI获取文件路径
    public static String getFilePathFromUri(Uri uri) {
        // Asks the content resolver for the media DATA column of the uri and returns the first
        // row's value. When no cursor comes back, the uri's own path is returned instead, and a
        // null uri gives null.
        String data = MediaStore.Images.Media.DATA;
        String[] proj = {data};
        Cursor cursor = AppEx.getAppResolver().query(uri, proj, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            String result = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            return result;
        } else {
            if (uri != null) {
                System.gc();
                return uri.getPath();
            }
            return null;
        }
    }

    /**
     * Returns the value of the first pr parameter in str, or null when none matches. A trailing &
     * is appended so the last parameter also ends in &. Example: str "x?uid=12&n=3" with pr "uid"
     * matches "?uid=12&"; splitting on = gives "12&", and removing & leaves "12". A value with any
     * character other than letters, digits or % does not match at all.
     */
    public static String getUrlParam(String str, String pr) {
        // 将url的参数和url地址分离开
        str = str + "&";
        String regExp = "(\\?|&){1}#{0,1}" + pr + "=[a-zA-Z0-9%]*(&{1})";
        Pattern pattern = Pattern.compile(regExp);
        Matcher match = pattern.matcher(str);

        // Returns inside the loop, so only the first match counts.
        while (match.find()) {
            String str2 = match.group(0);
            String[] strs = str2.split("=");
            str2 = strs[1];
            str2 = str2.replace("&", "");
            return str2;
        }

        return null;
    }

    // 是否可以向前
    protected boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void setViews() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.acceptCookie();
        String cookieStr = cookieManager.getCookie("www.app.example");
        Log.e("WebViewEx", "getCookie " + cookieStr);

        Drawable drawable = getProgressDrawable();

        if (drawable != null) {
            // Wrapping the drawable in a left-anchored horizontal ClipDrawable makes it show from
            // the left edge in proportion to the bar's progress.
            Drawable progressDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(progressDrawable);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(getCacheMode());
        webSettings.setJavaScriptEnabled(isJavaScriptEnabled());
        webSettings.setUseWideViewPort(isWideViewPortEnabled());
        JsBridge jsBridge = new JsBridge(this);
        // Page scripts reach the JsBridge methods through the global name JSInterface; only its
        // @JavascriptInterface methods are visible to them.
        webView.addJavascriptInterface(jsBridge, "JSInterface");
        webSettings.setBuiltInZoomControls(isZoomEnabled());
        webSettings.setDomStorageEnabled(isDomStorageEnabled());
        webSettings.setAllowFileAccess(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The mixed-content setting exists only from API 21; ALWAYS_ALLOW lets HTTPS pages load
        // HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setScrollBarStyle(getScrollBarStyle());
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the load is complete and the bar is removed from layout; any lower value
                // shows the bar again with the new progress.
                if (newProgress == 100) {
                    ViewUtils.setGone(progressBar);
                } else {
                    ViewUtils.show(progressBar);
                    progressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
                // The subclass hook runs after the bar is updated, for every step including 100.
                onProgressUpdate(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onReceivedTitle2(title);
            }

            // These openFileChooser overloads are not part of the WebChromeClient API; all three
            // route to updateFile whatever the accept type or capture value.
            @JavascriptInterface
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                updateFile(uploadMsg);
            }

            @JavascriptInterface
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                updateFile(uploadMsg);
            }

            @JavascriptInterface
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                updateFile(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells WebView that this activity will answer the callback, which
                // onActivityResult does under request code 2.
                updateFileForLollipop(callback);
                return true;
            }
        });

        initWebView();
    }

    protected abstract void initWebView();

    protected WebView getWebView() {
        return webView;
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("WebViewEx", "onPageFinished " + url);
                // Empty URLs leave the share and bottom-option state untouched.
                if (!StringUtils.isNotEmpty(url)) {
                    return;
                }

                // isShowBottomOpt is tested first, so a URL containing both markers is handled as
                // isShowBottomOpt.
                if (url.contains("isShowBottomOpt")) {
                    setShareVisible(false);
                    setBottomOptEnabled(true);
                } else if (url.contains("userPage")) {
                    setShareVisible(true);
                    setBottomOptEnabled(false);
                    // For example, a finished URL ending in ?id=5 gives a share URL ending in
                    // ?id=5&share=1; the & is appended even when the URL has no query.
                    shareUrl = url + "&share=1";
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("WebViewEx", "onPageStarted " + url);
                if (!StringUtils.isNotEmpty(url)) {
                    return;
                }

                // Every page start resets the bottom option, off for userPage URLs and on
                // otherwise; onPageFinished may change it again when the load ends.
                if (url.contains("userPage")) {
                    setBottomOptEnabled(false);
                    bottomOptEnabled = false;
                } else {
                    setBottomOptEnabled(true);
                    bottomOptEnabled = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String msg = "";
                // msg is always empty, and errorCode is the shared static, so a value set
                // elsewhere is passed on unchanged.
                if (StringUtils.isEmpty(errorCode)) {
                    errorCode = "60";
                }
                onReceivedError2(view, request, error, msg, errorCode);
            }

            // ytwebaction 协议的链接分发到对应动作,其余链接在当前WebView中加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("WebViewEx", "shouldOverrideUrlLoading " + url);
                // Checks run in order and the first substring found wins, so a URL containing
                // several action names goes to the earliest branch. A ytwebaction URL that matches
                // none of them is neither dispatched nor loaded.
                if (StringUtils.isNotEmpty(url) && url.startsWith("ytwebaction")) {
                    if (url.contains("toBusinessList")) { // 企业发起的需求
                        // These branches skip the first 14 characters, take the part after the
                        // first ?, and pass the text between the first and second =. With a query
                        // of uid=42 this passes "42"; with uid=42&x=1 it passes "42&x".
                        String uids = url.substring(14);
                        uids = uids.split("[?]")[1];
                        String[] uids2 = uids.split("=");
                        toBusinessList2(uids2[1]);
                    } else if (url.contains("createServiceDemand")) { // 创建服务需求
                        String uids = url.substring(14);
                        uids = uids.split("[?]")[1];
                        String[] uids2 = uids.split("=");
                        createServiceDemand(uids2[1]);
                    } else if (url.contains("actionToChat")) {
                        String uids = url.substring(14);
                        uids = uids.split("[?]")[1];
                        String[] uids2 = uids.split("=");
                        startChat(uids2[1]);
                    } else if (url.contains("actionNeedLogin")) {
                        goToLogin();
                    } else if (url.contains("actionToPurchase")) {
                        String uids = url.substring(14);
                        uids = uids.split("[?]")[1];
                        String[] uids2 = uids.split("=");
                        openPurchase(uids2[1]);
                    } else if (url.contains("actionToConsultation")) {
                        openConsultation();
                    } else if (url.contains("actionBuyServiceProduct")) {
                        String uids = url.substring(14);
                        uids = uids.split("[?]")[1];
                        String[] uids2 = uids.split("=");
                        buyServiceProduct(uids2[1]);
                    } else if (url.contains("setRightShareItem")) {
                        String uids = url.substring(14);
                        uids = uids.split("[?]")[1];
                        String[] uids2 = uids.split("=");
                        setRightShareItem(uids2[1]);
                    } else if (url.contains("actionPopWebVC")) { //关闭当前页面 actionPopWebVC
                        closeWebView();
                    } else if (url.contains("actionAppointExpert")) { //预约专家
                        // The appointment branches use getUrlParam instead, so each parameter may
                        // appear anywhere in the query; the numeric ones are parsed with
                        // Long.valueOf or Integer.valueOf.
                        String uid = getUrlParam(url, "uid");
                        Long uids2 = Long.valueOf(uid);
                        appointExpert(uids2);
                    } else if (url.contains("actionAppointOperate")) { //同意预约 actionAppointOperate
                        String meetingId = getUrlParam(url, "meetingId");
                        String meetingStatus = getUrlParam(url, "meetingStatus");
                        String fromId = getUrlParam(url, "fromId");
                        String toId = getUrlParam(url, "toId");
                        String extra = getUrlParam(url, "extra");
                        Long meetingId2 = Long.valueOf(meetingId);
                        Integer meetingStatus2 = Integer.valueOf(meetingStatus);
                        appointOperate(meetingId2, meetingStatus2, fromId, toId, extra);
                    } else if (url.contains("actionAppointRefuse")) { //拒绝预约 actionAppointRefuse
                        String meetingId = getUrlParam(url, "meetingId");
                        Long meetingId2 = Long.valueOf(meetingId);
                        appointRefuse(meetingId2);
                    } else if (url.contains("actionAppointCancel")) { //取消预约 actionAppointCancel
                        String meetingId = getUrlParam(url, "meetingId");
                        Long meetingId2 = Long.valueOf(meetingId);
                        appointCancel(meetingId2);
                    } else if (url.contains("actionShopFeedback")) { //写反馈
                        String uids = url.substring(14);
                        uids = uids.split("[?]")[1];
                        String[] uids2 = uids.split("=");
                        shopFeedback(uids2[1]);
                    }
                } else if (StringUtils.isNotEmpty(url) && url.endsWith("/login.html")) {
                    goToLogin();
                } else {
                    // Loaded explicitly, because returning true below stops WebView from loading
                    // the URL on its own.
                    view.loadUrl(url);
                }

                return true;
            }
        };
    }

    // 是否可以向后
    protected boolean canGoBack() {
        return webView.canGoBack();
    }

    // 是否可以缩放
    protected boolean isZoomEnabled() {
        return true;
    }

    // 是否启用DOM存储
    protected boolean isDomStorageEnabled() {
        return true;
    }

    // 是否启用JavaScript
    protected boolean isJavaScriptEnabled() {
        return true;
    }

    // 是否启用WideViewPort
    protected boolean isWideViewPortEnabled() {
        return true;
    }

    // 获取缓存模式
    protected int getCacheMode() {
        return WebSettings.LOAD_DEFAULT;
    }

    // 获取进度呈现
    protected Drawable getProgressDrawable() {
        return null;
    }

    // 后退
    protected void goBack() {
        webView.goBack();
    }

    // 前进
    protected void goForward() {
        webView.goForward();
    }

    // 获取滚动条样式
    protected int getScrollBarStyle() {
        return View.SCROLLBARS_INSIDE_OVERLAY;
    }

    // 加载URL
    protected void loadUrl(String url) {
        // An empty header map, so the request carries only WebView's default headers.
        Map<String, String> extraHeaders = new HashMap<>();
        webView.loadUrl(url, extraHeaders);
    }

    // 加载URL
    protected void loadUrl(String url, long delay) {
        Map<String, String> extraHeaders = new HashMap<>();
        webView.loadUrl(url, extraHeaders);
    }

    // 业务方法
    public void onBusinessAction(int actionId, String uid) {
    }

    // 当前标题接收
    public void onReceivedTitle2(String title) {
    }

    // 当进度更新时
    public void onProgressUpdate(WebView view, int newProgress) {
    }

    public void toBusinessList2(String uid) {
        // Does the same as JsBridge.toBusinessList: starts an activity by implicit action with the
        // id in the uid extra; startActivity throws ActivityNotFoundException if nothing handles
        // that action.
        Log.e("WebViewEx", "toBusinessList uid " + uid);

        android.content.Intent intent = new android.content.Intent("yt.co.app.app.my_publish_demand_detail");
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void createServiceDemand(String uid) {
    }

    public void setBottomOptEnabled(boolean bottomOptEnabled) {

        // This base version only records the flag in bottomOptEnabled.
        this.bottomOptEnabled = bottomOptEnabled;
    }

    public void setShareVisible(boolean isVisible) {
    }

    // 选择文件
    @JavascriptInterface
    protected void updateFile(ValueCallback<Uri> uploadMsg) {
        // Holds the callback until onActivityResult; the chooser offers only openable image
        // content and uses request code 1.
        filePathCallback = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择要使用的应用"), 1);
    }

    // 返回布局资源ID
    @Override
    public int getContentViewId() {
        return R.layout.activity_web_view;
    }

    // 初始化视图
    @Override
    public void findViews() {
        // setViews dereferences both views without null checks, so both ids must exist in the
        // layout from getContentViewId.
        webView = findView(R.id.web_view);
        progressBar = findView(R.id.web_progress_bar);
    }

    // 当Activity返回结果时
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 turns the pick into a file uri when the provider exposes a path and otherwise
        // falls back to the returned uri; a cancel or missing data delivers null.
        if (requestCode == 1) {
            if (filePathCallback == null) {
                return;
            }

            Uri uri = null;

            if (data != null && resultCode == RESULT_OK) {
                String path = getFilePathFromUri(data.getData());
                uri = path != null ? Uri.fromFile(new File(path)) : data.getData();
            }

            // The callback is always answered, then cleared so a later result cannot reach an old
            // callback.
            filePathCallback.onReceiveValue(uri);
            filePathCallback = null;
        } else if (requestCode == 2) {
            if (filePathCallbackLollipop == null) {
                return;
            }

            // Request 2 parses the returned data string into a one-element array; a cancel or
            // empty data delivers null.
            String path = data != null ? data.getDataString() : null;
            Uri[] uris = null;

            if (!StringUtils.isEmpty(path)) {
                Uri uri = Uri.parse(path);
                uris = new Uri[]{uri};
            }

            filePathCallbackLollipop.onReceiveValue(uris);
            // Cleared after answering so the next onShowFileChooser starts with a fresh callback.
            filePathCallbackLollipop = null;
        }
    }

    // 前往登录页面
    public void goToLogin() {
        Log.e("WebViewEx", "actionNeedLogin ");
        // Opens login through an implicit action and finishes this page, so Back does not return
        // here.
        android.content.Intent intent = new Intent("yt.co.app.app.login_action");
        startActivity(intent);
        this.finish();
    }

    // 开始会话
    public void startChat(String uid) {
    }

    // 开始会话
    public void openChat(String uid) {
        Log.e("WebViewEx", "actionToChat ");
        // Only logs and forwards to the startChat hook, which does nothing unless overridden.
        startChat(uid);
    }

    //执行反馈
    public void shopFeedback(String url) {
    }

    //执行预约专家
    public void appointExpert(Long uid) {
    }

    //appointOperate
    public void appointOperate(Long uid, Integer uid2, String uid3, String uid4, String uid5) {
    }

    //appointRefuse
    public void appointRefuse(Long uid) {
    }

    //appointCancel
    public void appointCancel(Long uid) {
    }

    public void appointAccept(Long uid) {
    }

    //分享设置
    public void setRightShareItem(String id) {
    }

    //关闭当前页面 actionPopWebVC
    public void closeWebView() {
        Log.e("WebViewEx", "actionWebviewFinish ");
        // Used by the actionPopWebVC link, so the page can close its own screen.
        finish();
    }

    //购买服务页面
    public void openPurchase(String url) {
    }

    //申请服务的页面
    public void openConsultation() {
    }

    public void buyServiceProduct(String url) {
    }

    //追加需求
    public void promoteDemand2(String demandId) {
    }

    // 更新文件
    @JavascriptInterface
    protected void updateFileForLollipop(ValueCallback<Uri[]> uploadMsg) {
        // Works like updateFile but for onShowFileChooser, using request code 2 so
        // onActivityResult answers the array callback.
        filePathCallbackLollipop = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择要使用的应用"), 2);
    }

    public void onReceivedError2(WebView view, WebResourceRequest request,
                                 WebResourceError error, String msg, String errorCode) {
    }

    /**
     * Registered as JSInterface in setViews. WebView runs these methods on its own background
     * thread rather than the UI thread, so subclass overrides of the hooks they call run there
     * too.
     */
    public class JsBridge {

        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void promoteDemand(String demandId) {
            Log.e("WebViewEx", "promoteDemand demandId " + demandId);
            // Only logs and forwards the id to the promoteDemand2 hook.
            promoteDemand2(demandId);
        }

        @JavascriptInterface
        public void actionDetail(String uid) {
            // Id 1 marks a detail action and 2 marks an invest action in actionInvest, so
            // subclasses can tell them apart in onBusinessAction.
            onBusinessAction(1, uid);
        }

        @JavascriptInterface
        public void actionCopy(String url) {
            Log.e("WebViewEx", "actionCopy url " + url);

            // Copies the given text to the clipboard as plain text and confirms with a toast.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clipData = ClipData.newPlainText("text", url);
            clipboard.setPrimaryClip(clipData);
            ToastUtils.show(R.string.copy_success);
        }

        @JavascriptInterface
        public void actionInvest(String uid) {
            onBusinessAction(2, uid);
        }

        //企业发起的需求
        @JavascriptInterface
        public void toBusinessList(String uid) {
            Log.e("WebViewEx", "toBusinessList uid " + uid);

            // Duplicates toBusinessList2, including the implicit action and the uid extra.
            Intent intent = new Intent("yt.co.app.app.my_publish_demand_detail");
            intent.putExtra("uid", uid);
            startActivity(intent);
        }
    }
}
