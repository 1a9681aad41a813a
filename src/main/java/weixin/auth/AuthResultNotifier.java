/*
 * Passes a parsed auth result to the owning fragment through applyAuthResult, then tells the
 * listener held by its AuthResponseTask whether it succeeded.
 */
package weixin.auth;

import java.util.Map;
import social.share.platform.SharePlatform;

class AuthResultNotifier implements java.lang.Runnable {

     final AuthResponseTask parent;
     final Map result;
     
   AuthResultNotifier(AuthResponseTask parent, Map result) {
           this.parent = parent;
           this.result = result;
            
        }
         public void run() {
              parent.owner.applyAuthResult(result);
              // A non-null "errcode" entry marks failure, and "errmsg" is cast to String to become
              // the Throwable's message; otherwise the whole map goes to onComplete.
              if (result.get("errcode") != null)
              {
                  parent.listener.onError(SharePlatform.WEIXIN, (0), new Throwable((String) result.get("errmsg")));
              }
              else
              {
                  parent.listener.onComplete(SharePlatform.WEIXIN, (0), result);
              }
          }
         
}
