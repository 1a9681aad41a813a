package lib.ut.adapter.trtc.config;

import com.tencent.trtc.TRTCCloudDef;

/**
 * Audio settings of a call: whether the microphone is sent, and at which quality.
 */
public class AudioConfig {
    private boolean audioEnabled = true;
    /**
     * There is no setter, so this stays TRTCAudioQualityDefault.
     */
    private int audioQuality = TRTCCloudDef.TRTCAudioQualityDefault;

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public int getAudioQuality() {
        return audioQuality;
    }
}
