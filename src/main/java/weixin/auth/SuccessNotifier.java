/*
 * Reports a successful result to an auth listener as a WEIXIN completion with code 2, passing the
 * given map through unchanged.
 */
package weixin.auth;

import java.util.Map;
import social.share.AuthListener;

class SuccessNotifier implements java.lang.Runnable {
  
     final Map result;
      final BaseChatFragment owner;
     final AuthListener listener;

      SuccessNotifier(BaseChatFragment p, AuthListener listener, Map result) {
       owner =  p;
            this.listener = listener;
            this.result = result;
          
        }

         public void run() {
              listener.onComplete(social.share.platform.SharePlatform.WEIXIN, (2), result);
          }
}
