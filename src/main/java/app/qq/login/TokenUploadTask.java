/*
 * Sends the QQ tokens in a bundle to the share API as a "qq" request. The bundle's uid goes out as
 * usid, along with the access token, refresh token and expiry, and the response is logged.
 */
package app.qq.login;

import android.os.Bundle;
import social.share.net.ApiClient;
import social.share.net.ApiRequest;
import social.share.util.ShareLog;

class TokenUploadTask implements Runnable {
    final QqLoginSession owner;
    final Bundle tokenBundle;

    TokenUploadTask(QqLoginSession owner, Bundle tokenBundle) {
        this.owner = owner;
        this.tokenBundle = tokenBundle;
    }

    @Override
    public void run() {
        // With no context, no bundle or no QQ client it returns without sending anything.
        if ((this.owner.getContext() == null) || (this.tokenBundle == null) || (this.owner.qqClient == null)) {
            return;
        }
        ApiRequest params = new ApiRequest(this.owner.getContext());
        params.addParam("to", "qq");
        params.addParam("usid", this.tokenBundle.getString("uid"));
        params.addParam("access_token", this.tokenBundle.getString("access_token"));
        params.addParam("refresh_token", this.tokenBundle.getString("refresh_token"));
        params.addParam("expires_in", this.tokenBundle.getString("expires_in"));
        // The response is only logged and is not passed back to the session.
        ShareLog.debug("upload token resp = " + ApiClient.execute(params));
    }
}
