package lib.ut.adapter.trtc.config;

/**
 * Video settings of a call: whether the camera is sent.
 */
public class VideoConfig {
    /**
     * Defaults to on: a new config sends the camera until setCameraEnabled(false).
     */
    private boolean cameraEnabled = true;

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }
}
