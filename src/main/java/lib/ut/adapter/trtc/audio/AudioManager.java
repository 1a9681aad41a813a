package lib.ut.adapter.trtc.audio;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * Owns the local audio of a call and stops it on release.
 */
public class AudioManager {
    private TRTCCloud cloud;

    public AudioManager(TRTCCloud cloud, TRTCCloudDef.TRTCParams params) {
        this.cloud = cloud;
    }

    /**
     * Clears the cloud after stopping, so a second release does nothing.
     */
    public void release() {
        if (cloud != null) {
            cloud.stopLocalAudio();
            cloud = null;
        }
    }
}
