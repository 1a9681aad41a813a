/*
 * Turns the three callbacks of interface k into ShareListener calls for the QZONE platform:
 * no-argument a() reports a cancel, a(s) an error and a(Object) a result, dropping the object.
 * Each call does nothing when the listener is null.
 */
package app.qq.login;

import com.umeng.qq.tencent.k;
import com.umeng.qq.tencent.s;

import social.share.ShareListener;
import social.share.platform.SharePlatform;

class QZoneAuthListener implements k {
    final ShareListener listener;
    final QqLoginHandler loginHandler;

    QZoneAuthListener(QqLoginHandler qqLoginHandler, ShareListener shareListener) {
        loginHandler = qqLoginHandler;
        listener = shareListener;
    }

    @Override
    public void a() {
        if (listener != null) {
            listener.onCancel(SharePlatform.QZONE);
        }
    }

    @Override
    public void a(s error) {
        if (listener != null) {
            // The error's b field becomes the message of a new Throwable.
            listener.onError(SharePlatform.QZONE, new Throwable(error.b));
        }
    }

    @Override
    public void a(Object object) {
        if (listener != null) {
            listener.onResult(SharePlatform.QZONE);
        }
    }
}
