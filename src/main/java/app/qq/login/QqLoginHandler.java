/*
 * Drives QQ login from an Android activity. init creates a token store keyed by the QQ platform
 * name. login checks that the QQ client is installed and then hands the content and a wrapped
 * listener to qqApi. login returns false on every path, so the outcome arrives only through the
 * listener.
 */
package app.qq.login;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import com.umeng.qq.tencent.a_2;
import com.umeng.qq.tencent.k;
import social.share.PlatformRegistry;
import social.share.ShareConfig;
import social.share.ShareContent;
import social.share.ShareListener;
import social.share.platform.SharePlatform;
import social.share.util.ShareLog;

public class QqLoginHandler extends BaseLoginHandler {
    private TokenStore client;

    @Override
    public int getRequestCode() {
        return 10104;
    }

    @Override
    public boolean needsWebView() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with the code from getRequestCode are routed to a_2.h with a fresh wrapped
        // listener. Other codes are ignored.
        if (requestCode == 10104) {
            a_2.h(requestCode, resultCode, data, createListener(listener));
        }
    }

    @Override
    public void init(Context context, PlatformRegistry.PlatformConfig config) {
        super.init(context, config);
        client = new TokenStore(context, SharePlatform.QQ.toString());
    }

    @Override
    public boolean login(ShareContent content, ShareListener listener) {
        // A null argument keeps the listener from an earlier call.
        if (listener != null) {
            this.listener = listener;
        }
        PlatformRegistry.PlatformConfig config = this.getConfig();
        if (!this.ensureQqInstalled(config)) {
            // Uses the stored field, so a null argument still reports the error to the last caller.
            this.listener.onError(SharePlatform.QQ, new Throwable("qq not install"));
            return false;
        } else {
            // If the activity is gone or finishing, nothing is started and the listener is never
            // called.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                qqApi.l(activityRef.get(), content, this.createListener(this.listener));
            }
            return false;
        }

    }

    // Shows a hint and reports false when the activity is alive but the QQ client is missing
    private boolean ensureQqInstalled(PlatformRegistry.PlatformConfig config) {
        // A gone or finishing activity counts as installed here, so login goes on to its own
        // activity check.
        if (activityRef.get() != null && !activityRef.get().isFinishing() && !qqApi.e(activityRef.get())) {
            String msg = "请安装" + "qq" + "客户端";
            ShareLog.error(msg);
            // The error is always logged, but the toast appears only when ShareConfig.autoDismiss
            // is set.
            if (ShareConfig.autoDismiss) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            }
            return false;
        } else {
            return true;
        }
    }

    public k createListener(ShareListener listener) {
        return new QqLoginHandlerListener(this, listener);
    }
}
