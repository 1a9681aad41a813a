/*
 * Shows a PDF inside a WebView by loading the pdf.js viewer page from the app's assets and passing
 * the PDF location as the viewer's file query parameter. onCreate inflates the layout and
 * configures the WebView: JavaScript is on, file pages may read other files, and the page gets a
 * wide viewport with pinch zoom but no on-screen zoom buttons. It also registers a JavaScript
 * bridge named "android" whose back() closes the activity, then loads a PDF from the cache
 * directory. Link clicks are routed through isNavigableUrl, so javascript: URLs and file: URLs
 * outside the asset folder are dropped. setupWebView repeats the same configuration on a webView
 * that must already be assigned.
 */
package lib.ut.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.model.CustomEVal;

public class PDFWebViewActivity extends AppCompatActivity{

    WebView webView;
    String pageUrl;
    private String defaultPdfUrl="http://fec.mofcom.gov.cn/article/gbdqzn/upload/xiongyali.pdf";

    private static boolean isNavigableUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("javascript".equalsIgnoreCase(scheme)) {
            return false;
        }
        if ("file".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            if (path == null || !path.startsWith("/android_asset/")) {
                return false;
            }
            // The prefix test alone is not enough, because a ".." segment after /android_asset/
            // would climb out of the asset folder; Uri.parse does not resolve it, so it shows up
            // here as its own segment.
            for (String segment : uri.getPathSegments()) {
                if ("..".equals(segment)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Posts to the UI thread because WebView calls must run there, so this may be called from any
     * thread. pdfUrl is concatenated into the query string without encoding.
     */
    private void loadPdf(final String pdfUrl){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int sdkInt = Build.VERSION.SDK_INT;
                // On API levels below 19 the runnable does nothing and no page is loaded.
                if (sdkInt >= 19) { // show the pdf through the bundled pdf.js viewer
                    webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + pdfUrl);

                }
            }
        });
    }

    /**
     * Needs webView to be assigned first, as onCreate does, or the first line throws
     * NullPointerException. Unlike onCreate, it loads a fixed absolute path rather than one built
     * from getCacheDir().
     */
    public void setupWebView() {
        final WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // Page script reaches the bridge as window.android; only methods annotated with
        // @JavascriptInterface, here back(), are callable from JavaScript.
        webView.addJavascriptInterface(new BackInterface(), "android");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isNavigableUrl(url)) {
                    view.loadUrl(url);
                }
                // Returning true means the WebView never navigates on its own: allowed URLs are
                // reloaded explicitly in this view, and rejected ones are silently dropped.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=/data/user/0/yt.co.app/cache/files/download/customer_xiongyali.pdf" );

        CustomEVal evalue=new CustomEVal();
        evalue.put(CustomEVal.CustomEValField.msg,"xiongyali");
        evalue.put(CustomEVal.CustomEValField.data,"http://fec.mofcom.gov.cn/article/gbdqzn/upload/xiongyali.pdf");

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_pdf_web_view);

        webView = (WebView) findViewById(ResIds.pdf_web_view);
        final WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView.addJavascriptInterface(new BackInterface(), "android");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isNavigableUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // getCacheDir() returns an absolute File, and its path string is concatenated directly, so
        // the query becomes ?file=<cache dir>/files/download/customer_xiongyali.pdf.
        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + getCacheDir() + "/files/download/customer_xiongyali.pdf" );

    }

    /**
     * Non-static inner class so that back() can call the enclosing activity's finish().
     */
    public class BackInterface {
        @JavascriptInterface
        public void back() {
            finish();
        }
    }
}
