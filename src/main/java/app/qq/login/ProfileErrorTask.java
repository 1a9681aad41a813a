/*
 * Runs on the main thread after profile parsing fails. It reports the JSON error to the fetch
 * task's callback listener, with "json error:" before the message.
 */
package app.qq.login;

import org.json.JSONException;
import social.share.platform.SharePlatform;

class ProfileErrorTask implements Runnable {
    final ProfileFetchTask fetchTask;
    final JSONException error;

    ProfileErrorTask(ProfileFetchTask fetchTask, JSONException error) {
        this.fetchTask = fetchTask;
        this.error = error;
    }

    @Override
    public void run() {
        this.fetchTask.callback.listener.onError(SharePlatform.QQ, 2, new Throwable("json error:" + this.error.getMessage()));
    }
}
