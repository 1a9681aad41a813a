/*
 * Thin wrapper that forwards each camera, speaker and mic switch to the ZegoLiveRoom it was given.
 */
package app.av;

import android.support.annotation.NonNull;

import com.zego.zegoliveroom.ZegoLiveRoom;

public class DeviceController {

    private ZegoLiveRoom liveRoom;

    public DeviceController(@NonNull ZegoLiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }
    // on for enable camera
    public void setCameraEnabled(boolean enabled) {
        liveRoom.enableCamera(enabled);
    }
    public void setBuiltInSpeaker(boolean enabled) {
        liveRoom.setBuiltInSpeakerOn(enabled);
    }
    public void setSpeakerEnabled(boolean enabled) {
        liveRoom.enableSpeaker(enabled);
    }
    // off for enable mic
    public void setMicMuted(boolean enabled) {
        liveRoom.enableMic(!enabled);
    }
    public void setFrontCamera(boolean isFrontCamera) {
        liveRoom.setFrontCam(isFrontCamera);
    }
}
