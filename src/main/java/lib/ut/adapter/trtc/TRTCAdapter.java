package lib.ut.adapter.trtc;

import lib.ut.adapter.trtc.config.AudioConfig;
import lib.ut.adapter.trtc.config.VideoConfig;

/**
 * Holds the video and audio settings shared by every video call.
 */
public class TRTCAdapter {
    /**
     * Created eagerly, so every call reads the same configs, and a change applies to the next
     * enterRoom.
     */
    private static final TRTCAdapter INSTANCE = new TRTCAdapter();

    private final VideoConfig videoConfig = new VideoConfig();
    private final AudioConfig audioConfig = new AudioConfig();

    public static TRTCAdapter getInstance() {
        return INSTANCE;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }
}
