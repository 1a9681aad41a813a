package social.share;

import social.share.platform.SharePlatform;

/**
 * Outcome of a share or a sign-in started through a platform handler.
 */
public interface ShareListener {

    /**
     * For WeChat shares, this is called once WeChat has accepted the request.
     */
    void onResult(SharePlatform platform);

    void onError(SharePlatform platform, Throwable error);

    void onCancel(SharePlatform platform);
}
