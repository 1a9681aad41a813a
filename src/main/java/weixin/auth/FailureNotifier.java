/*
 * Reports a failure to an auth listener as a WEIXIN error with code 2, wrapping the message in a
 * Throwable.
 */
package weixin.auth;

import social.share.AuthListener;
import social.share.platform.SharePlatform;

class FailureNotifier implements java.lang.Runnable {
     final AuthListener listener;
     final BaseChatFragment owner;
     final String message;

FailureNotifier(BaseChatFragment p, AuthListener listener, String message) {
          owner = p;
            this.listener = listener;
            this.message = message;
       
        }

        public void run() {
            // The message can be null, for example from an exception without one.
            listener.onError(SharePlatform.WEIXIN,
                    (2), new Throwable(message));
        }
}
