package social.share;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import social.share.platform.SharePlatform;

/**
 * Carries out a ShareAction. The WeChat platforms send the page through the WeChat API; the
 * other platforms have no handler in this app and report an error.
 */
public class ShareDispatcher {

    private static ShareDispatcher instance;

    private final Context context;

    private ShareDispatcher(Context context) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later context arguments are ignored.
     */
    public static synchronized ShareDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ShareDispatcher(context);
        }
        return instance;
    }

    public void doShare(Activity activity, ShareAction action, ShareListener listener) {
        SharePlatform platform = action.getPlatform();
        int scene;
        if (platform == SharePlatform.WEIXIN) {
            scene = SendMessageToWX.Req.WXSceneSession;
        } else if (platform == SharePlatform.WEIXIN_CIRCLE) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (platform == SharePlatform.WEIXIN_FAVORITE) {
            scene = SendMessageToWX.Req.WXSceneFavorite;
        } else {
            // Other platforms get an error and nothing is sent. The listener may be null.
            if (listener != null) {
                listener.onError(platform, new Throwable("no share handler for " + platform));
            }
            return;
        }
        // The cast requires a WeChat config to be registered for all three WeChat platforms.
        PlatformRegistry.WeixinPlatformConfig config =
                (PlatformRegistry.WeixinPlatformConfig) PlatformRegistry.getPlatformConfig(platform);
        // The activity is preferred, with the application context as the fallback.
        IWXAPI api = WXAPIFactory.createWXAPI(activity != null ? activity : context, config.appId, false);
        api.registerApp(config.appId);

        ShareContent content = action.getContent();
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = content.mediaUrl;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = content.title;
        msg.description = content.text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction id differ for each millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // onResult means WeChat accepted the request, not that the user finished sharing.
        boolean sent = api.sendReq(req);
        if (listener != null) {
            if (sent) {
                listener.onResult(platform);
            } else {
                listener.onError(platform, new Throwable("WeChat did not take the share"));
            }
        }
    }
}
