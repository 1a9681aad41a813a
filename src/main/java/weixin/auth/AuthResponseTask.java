package weixin.auth;

import android.os.Bundle;
import java.util.Map;
import social.share.AuthListener;
import social.share.task.TaskRunner;

class AuthResponseTask implements java.lang.Runnable {
final BaseChatFragment owner;
     final StringBuilder builder;

     final AuthListener listener;

      AuthResponseTask(BaseChatFragment p, StringBuilder builder, AuthListener listener) {
    
            this.owner = p;
            this.builder = builder;
            this.listener = listener;
        }

      public void run()
          {
              // fetchText returns "" on any failure, so parsing continues with empty text.
              String text = HttpUtil.fetchText(builder.toString());
              try
              {
                  Map authResult = social.share.util.ShareUtils.jsonToMap(text);
                  // Fall back to the stored tokens when the response holds nothing
                  if ((authResult == null) || (authResult.size() == (0)))
                  {
                      authResult = owner.tokenStore.getTokens();
                  }
                  
                  Bundle responseBundle = owner.parseAuthBundle(text);
                  // The bundle comes from the raw text, not from authResult, so the fallback
                  // tokens are not saved again.
                  owner.tokenStore.saveTokens(responseBundle);
                  // Listeners are notified on the main thread; any exception above is reported
                  // to them as a failure.
                  TaskRunner.runOnMain(new AuthResultNotifier(this, authResult));
              }
              catch (Exception e)
              {
                  TaskRunner.runOnMain(new FailureNotifier(owner, listener, e.getMessage()));
              }
          }
}
