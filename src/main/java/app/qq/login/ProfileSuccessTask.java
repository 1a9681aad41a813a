/*
 * Hands the finished profile map to the original listener as a completion for platform QQ with
 * action 2. ProfileFetchTask posts it to the main thread.
 */
package app.qq.login;

import java.util.Map;
import social.share.platform.SharePlatform;

class ProfileSuccessTask implements Runnable {
    final ProfileFetchTask fetchTask;
    final Map profile;

    ProfileSuccessTask(ProfileFetchTask fetchTask, Map profile) {
        this.fetchTask = fetchTask;
        this.profile = profile;
    }

    @Override
    public void run() {
        this.fetchTask.callback.listener.onComplete(SharePlatform.QQ, 2, this.profile);
    }
}
