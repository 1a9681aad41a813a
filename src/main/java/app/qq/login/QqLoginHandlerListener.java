package app.qq.login;

import com.umeng.qq.tencent.k;
import com.umeng.qq.tencent.s;

import social.share.ShareListener;
import social.share.platform.SharePlatform;

/**
 * Maps the three QQ callbacks of a QqLoginHandler sign-in onto the share listener for the QQ
 * platform; without a listener nothing is reported.
 */
class QqLoginHandlerListener implements k {
    final QqLoginHandler handler;
    final ShareListener listener;

    QqLoginHandlerListener(QqLoginHandler handler, ShareListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void a() {
        // Cancel; every callback is dropped when no listener was given.
        if (listener != null) {
            listener.onCancel(SharePlatform.QQ);
        }
    }

    @Override
    public void a(s error) {
        if (listener != null) {
            // The field b of the error becomes the Throwable's message.
            listener.onError(SharePlatform.QQ, new Throwable(error.b));
        }
    }

    @Override
    public void a(Object response) {
        if (listener != null) {
            // Only the platform is reported; the response object is not passed on.
            listener.onResult(SharePlatform.QQ);
        }
    }
}
