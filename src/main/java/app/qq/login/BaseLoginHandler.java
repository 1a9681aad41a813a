package app.qq.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.qq.tencent.a_2;

import java.lang.ref.WeakReference;

import social.share.PlatformRegistry;
import social.share.ShareContent;
import social.share.ShareListener;

/**
 * Base of a platform sign-in handler: keeps the context, the platform config, the calling
 * activity, the QQ API and the current listener.
 */
public abstract class BaseLoginHandler {

    protected ShareListener listener;
    /**
     * Starts as a reference to null, so activityRef.get() yields null rather than the field being
     * null when init got no activity.
     */
    protected WeakReference<Activity> activityRef = new WeakReference<>(null);
    protected a_2 qqApi;
    private Context context;
    private PlatformRegistry.PlatformConfig config;

    /**
     * Binds the handler to a context; when it is an activity, sign-in starts from it.
     */
    public void init(Context context, PlatformRegistry.PlatformConfig config) {
        // Only the application context is kept strongly; the activity goes into the weak reference
        // so the handler does not hold it alive.
        this.context = context.getApplicationContext();
        this.config = config;
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
        }
        // The app id is null for any config that is not a TencentPlatformConfig, and a_2 is built
        // with it anyway.
        String appId = config instanceof PlatformRegistry.TencentPlatformConfig
                ? ((PlatformRegistry.TencentPlatformConfig) config).appKey : null;
        qqApi = new a_2(appId, this.context);
    }

    public Context getContext() {
        return context;
    }

    public PlatformRegistry.PlatformConfig getConfig() {
        return config;
    }

    public abstract int getRequestCode();

    public abstract boolean needsWebView();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean login(ShareContent content, ShareListener listener);
}
