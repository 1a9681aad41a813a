/*
 * ShareDialog is a popup with buttons that share a web page to a WeChat chat or to the timeline,
 * built from the url, title, content and shareImage entries of the given map. The constructor
 * inflates the view and then registers with the WeChat API, so api is set before any share method
 * can run. Each network share builds the message on a new thread, sets a thumbnail from a bundled
 * image, then tries to replace it with one downloaded from shareImage, keeping the bundled one if
 * the download fails.
 */
package lib.ut.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import lib.ut.R;
import lib.ut.util.PicListHelper;
import lib.base.AppEx;

public class ShareDialog extends PopupWindow implements View.OnClickListener {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";// WeChat app id
    /**
     * Width and height in pixels of downloaded thumbnails; a 640x480 image becomes 100x100,
     * ignoring aspect ratio.
     */
    private static final int thumbSize = 100;

    private IWXAPI api;
    private Activity activity;
    private Map<String, String> params;

    public ShareDialog(Activity activity, Map params) {
        super(activity);

        this.activity = activity;
        this.params = params;

        initView(activity);

        registerApp2();
    }

    /**
     * Appends the current time in milliseconds to the tag, e.g. "webpage" plus the millis; a null
     * tag gives the millis alone.
     */
    private String transactionId(String tag) {
        return tag == null ? String.valueOf(System.currentTimeMillis()) : tag + System.currentTimeMillis();
    }

    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_popup, null);
        view.findViewById(R.id.share_session).setOnClickListener(this);
        view.findViewById(R.id.share_timeline).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        view.findViewById(R.id.share_close).setOnClickListener(this);
        setContentView(view);

        setAnimationStyle(R.style.share_popup_anim);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background, together with setFocusable, lets the popup close on a touch
        // outside it or the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    /**
     * Sends a GET with a 5 second connect timeout and returns the body stream only for HTTP 200;
     * any other status returns null, and a malformed or null URL throws.
     */
    public InputStream openImageStream(String imageUrl) throws Exception {
        URL url = new URL(imageUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5 * 1000);
        connection.setRequestMethod("GET");
        if (connection.getResponseCode() == 200) {
            return connection.getInputStream();
        }

        return null;
    }

    /**
     * Exceptions are printed and swallowed, so api can stay unset if creation or registration
     * fails.
     */
    public void registerApp2() {
        try {
            api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
            // registers the app id with WeChat
            api.registerApp(APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the web page to a WeChat chat, using the share image as thumbnail
     */
    public void shareWebpage() {
        // Runs on a new thread because the thumbnail download must not block the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = params.get("url");
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = params.get("title");
                msg.description = params.get("content");
                String shareImage = params.get("shareImage");

                Bitmap bmp = BitmapFactory.decodeResource(AppEx.getCurrentContext().getResources(), R.mipmap.share_thumb);
                msg.thumbData = PicListHelper.bitmapToBytes(bmp, true);
                SendMessageToWX.Req reRunquest = new SendMessageToWX.Req();
                reRunquest.transaction = transactionId("webpage");
                Bitmap[] bitmaps = new Bitmap[1];
                // A scaled copy of the bundled image is stored before the original is recycled, so
                // it remains as the thumbnail if the download below fails.
                bitmaps[0] = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
                bmp.recycle();
                try {
                    InputStream is = openImageStream(shareImage);
                    // If the stream is null, decodeStream returns null and createScaledBitmap
                    // throws; the catch then leaves the bundled thumbnail in place.
                    bmp = BitmapFactory.decodeStream(is);
                    bitmaps[0] = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
                    bmp.recycle();
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Overwrites the unscaled thumbnail set earlier with whichever 100x100 bitmap
                // ended up in the array.
                msg.thumbData = PicListHelper.bitmapToBytes(bitmaps[0], true);
                reRunquest.message = msg;
                // No scene is set, so the request goes to the SDK default scene.
                api.sendReq(reRunquest);
            }
        }).start();
    }

    /**
     * Shares the web page to a WeChat chat
     */

    public void shareToSession() {
        // Unlike shareWebpage, a null stream is checked explicitly and the bundled thumbnail is
        // sent unscaled.
        new Thread(new Runnable() {
            @Override
            public void run() {

                WXWebpageObject webpageObj = new WXWebpageObject();
                webpageObj.webpageUrl = params.get("url");
                WXMediaMessage msgObj = new WXMediaMessage(webpageObj);
                msgObj.title = params.get("title");
                msgObj.description = params.get("content");
                String shareImage = params.get("shareImage");
                Bitmap bitmap = BitmapFactory.decodeResource(AppEx.getCurrentContext().getResources(), R.mipmap.share_thumb);
                msgObj.thumbData = PicListHelper.bitmapToBytes(bitmap, true);
                SendMessageToWX.Req reRunquest = new SendMessageToWX.Req();
                reRunquest.transaction = transactionId("webpage");
                try {
                    Log.e("ShareDebug", "shareToWX imageUrl " + shareImage);
                    InputStream is = openImageStream(shareImage);
                    if (is != null) {
                        bitmap = BitmapFactory.decodeStream(is);
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);
                        msgObj.thumbData = PicListHelper.bitmapToBytes(thumbBmp, true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();

                }
                Log.e("ShareDebug", "shareToWX send ");
                reRunquest.message = msgObj;
                api.sendReq(reRunquest);
            }
        }).start();
    }

    /**
     * Shares the web page to the WeChat timeline
     */

    public void shareToTimeline() {
        // Builds the same message as shareToSession, but sends it with the timeline scene.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpageObj = new WXWebpageObject();
                webpageObj.webpageUrl = params.get("url");
                WXMediaMessage msgObj = new WXMediaMessage(webpageObj);
                msgObj.title = params.get("title");
                msgObj.description = params.get("content");
                String shareImage = params.get("shareImage");
                Bitmap bitmap = BitmapFactory.decodeResource(AppEx.getCurrentContext().getResources(), R.mipmap.share_thumb);
                msgObj.thumbData = PicListHelper.bitmapToBytes(bitmap, true);
                SendMessageToWX.Req reRunquest = new SendMessageToWX.Req();
                reRunquest.transaction = transactionId("webpage");
                try {
                    Log.e("ShareDebug", "shareToWX imageUrl " + shareImage);
                    InputStream is = openImageStream(shareImage);
                    if (is != null) {
                        bitmap = BitmapFactory.decodeStream(is);
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);
                        msgObj.thumbData = PicListHelper.bitmapToBytes(thumbBmp, true);
                    }


                } catch (Throwable e) {
                    e.printStackTrace();

                }
                Log.e("ShareDebug", "shareToWX send ");
                reRunquest.message = msgObj;
                reRunquest.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(reRunquest);
            }
        }).start();
    }


    /**
     * Shares the web page with the bundled thumbnail only
     */

    public void shareLocal() {
        // Runs on the calling thread with no download, always using the bundled image decoded from
        // the activity's resources.
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = params.get("url");
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = params.get("title");
            msg.description = params.get("content");
            String shareImage = params.get("shareImage");
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_thumb);
            msg.thumbData = PicListHelper.bitmapToBytes(bmp, true);
            SendMessageToWX.Req reRunquest = new SendMessageToWX.Req();
            reRunquest.transaction = transactionId("webpage");
            reRunquest.message = msg;
            api.sendReq(reRunquest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.share_session) {
            shareToSession();
        } else if (i == R.id.share_timeline) {
            shareToTimeline();
        } else if (i == R.id.share_cancel) {
            if (isShowing()) {
                dismiss();
            }
        } else if (i == R.id.share_close) {
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
