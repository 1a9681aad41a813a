/*
 * Sends the tokens from an auth result map as an API request with "to" set to "wxsession", and
 * logs the response at debug level.
 */
package weixin.auth;

import java.util.Map;

class TokenUploadTask implements java.lang.Runnable {
    final Map params;

     final BaseChatFragment owner;
     

      TokenUploadTask(BaseChatFragment p, Map params) {
    this.owner = p;
         this.params = params;
        }

      public void run() {
              // Nothing is sent without a context. Each map value is cast to String, so a value of
              // another type, such as a numeric expires_in, throws ClassCastException.
              if (owner.getContext() != null)
              {
                  social.share.net.ApiRequest req = new social.share.net.ApiRequest(owner.getContext());
                  req.addParam("to", "wxsession");
                  req.addParam("usid", (String) params.get("unionid"));
                  req.addParam("access_token", (String) params.get("access_token"));
                  req.addParam("refresh_token", (String) params.get("refresh_token"));
                  req.addParam("expires_in", (String) params.get("expires_in"));
                  social.share.util.ShareLog.debug("upload token resp = " + social.share.net.ApiClient.execute(req));
              }
          }
}
