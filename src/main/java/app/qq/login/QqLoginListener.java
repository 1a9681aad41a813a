/*
 * Adapts the QQ callback interface k to a ShareListener for platform QQ. The response overload
 * reports a result. The s overload reports an error built from its b field. The no-argument
 * overload reports a cancel.
 */
package app.qq.login;

import com.umeng.qq.tencent.k;
import com.umeng.qq.tencent.s;
import social.share.ShareListener;
import social.share.platform.SharePlatform;

class QqLoginListener implements k {
    final QqLoginSession owner;
    final ShareListener listener;

    QqLoginListener(QqLoginSession owner, ShareListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(Object response) {
        this.listener.onResult(SharePlatform.QQ);
    }

    @Override
    public void a(s error) {
        this.listener.onError(SharePlatform.QQ, new Throwable(error.b));
    }

    @Override
    public void a() {
        this.listener.onCancel(SharePlatform.QQ);
    }
}
