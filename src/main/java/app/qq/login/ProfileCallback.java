/*
 * Wraps an outer AuthListener for the QQ profile step. Errors and cancels go straight to listener.
 * A completion starts a background ProfileFetchTask that reads the user info through owner.
 */
package app.qq.login;

import java.util.Map;
import social.share.AuthListener;
import social.share.platform.SharePlatform;
import social.share.task.TaskRunner;

class ProfileCallback implements AuthListener {
    final QqLoginSession owner;
    final AuthListener listener;

    ProfileCallback(QqLoginSession owner, AuthListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onError(SharePlatform platform, int action, Throwable t) {
        // The platform and action passed in are ignored and replaced by QQ and 2.
        this.listener.onError(SharePlatform.QQ, 2, t);
    }

    @Override
    public void onComplete(SharePlatform platform, int action, Map data) {
        TaskRunner.runInBackground(new ProfileFetchTask(this));
    }

    @Override
    public void onCancel(SharePlatform platform, int action) {
        this.listener.onCancel(SharePlatform.QQ, 2);
    }
}
