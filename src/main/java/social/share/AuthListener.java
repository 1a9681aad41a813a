package social.share;

import java.util.Map;

import social.share.platform.SharePlatform;

/**
 * Outcome of a sign-in; action tells which step reported it.
 */
public interface AuthListener {

    /**
     * data is a raw Map of the values the sign-in returned.
     */
    void onComplete(SharePlatform platform, int action, Map data);

    void onError(SharePlatform platform, int action, Throwable error);

    void onCancel(SharePlatform platform, int action);
}
