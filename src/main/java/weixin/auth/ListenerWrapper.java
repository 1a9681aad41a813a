/*
 * Wraps an auth listener. Errors and cancels pass straight through, but a completion drops its
 * result and starts a new authorize call with the wrapped listener on a background thread.
 */
package weixin.auth;

import java.util.Map;
import social.share.AuthListener;
import social.share.platform.SharePlatform;
import social.share.task.TaskRunner;

class ListenerWrapper implements AuthListener {
 final BaseChatFragment     owner;
 final AuthListener listener; 

    ListenerWrapper(BaseChatFragment p, AuthListener listener) {
    
            this.owner = p;
            this.listener = listener;
        }

        @Override
        public void onError(SharePlatform p1, int p2, Throwable p3) {
            listener.onError(p1, p2, p3);
        }

        @Override
        public void onComplete(SharePlatform p1, int p2, Map p3) {
            // The platform, code and map are discarded; ReauthTask calls owner.authorize with the
            // wrapped listener.
            TaskRunner.runInBackground(new ReauthTask(this));
        }

@Override
public void onCancel(SharePlatform p1, int p2)
{
    listener.onCancel(p1, p2);
}

        
    
}
