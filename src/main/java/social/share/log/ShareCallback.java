package social.share.log;

import com.umeng.socialize.shareboard.c_2;

import social.share.platform.SharePlatform;

/**
 * Called when an entry of the share board is tapped.
 */
public interface ShareCallback {

    /**
     * Called with the tapped board entry and the platform it stands for.
     */
    void onClick(c_2 item, SharePlatform platform);
}
