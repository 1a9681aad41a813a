package lib.ut.adapter.trtc;

import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import lib.ut.adapter.trtc.config.AudioConfig;
import lib.ut.adapter.trtc.config.VideoConfig;

/**
 * Drives one video call room: entering and leaving, publishing, the local preview. Room events
 * go to the RoomListener, local state changes to the Callback.
 */
public class RoomPresenter extends TRTCCloudListener {

    /**
     * Local state changes.
     */
    public interface Callback {
        void onLocalPreviewChanged(boolean preview);

        void onLocalVideoChanged(boolean available);

        void onMicStateChanged(boolean mute);

        void onUserVideoVisibilityChanged(String userId, boolean visible);
    }

    private final TRTCCloud cloud;
    private final TRTCCloudDef.TRTCParams params;
    private final int appScene;
    private RoomListener roomListener;
    private Callback callback;
    private TXCloudVideoView localView;
    private boolean audioOnly;
    private boolean receiveVideo = true;
    private boolean receiveAudio = true;
    private boolean frontCamera = true;

    public RoomPresenter(TRTCCloud cloud, TRTCCloudDef.TRTCParams params, int appScene) {
        this.cloud = cloud;
        this.params = params;
        this.appScene = appScene;
        // Registers itself as the cloud listener at once; release removes it again.
        cloud.setListener(this);
    }

    public void setRoomListener(RoomListener roomListener) {
        this.roomListener = roomListener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Which remote streams are received on entering; audioOnly receives no video at all.
     */
    public void setAutoReceive(boolean audioOnly, boolean video, boolean audio) {
        // Read only by enterRoom, so set this before entering; later calls have no effect on the
        // room already entered.
        this.audioOnly = audioOnly;
        receiveVideo = video;
        receiveAudio = audio;
    }

    public int getRole() {
        return params.role;
    }

    /**
     * Enters with the camera and microphone as the shared configs say.
     */
    public void enterRoom() {
        VideoConfig video = TRTCAdapter.getInstance().getVideoConfig();
        AudioConfig audio = TRTCAdapter.getInstance().getAudioConfig();
        // Mute state comes from the shared configs at this moment, before the room is entered.
        cloud.muteLocalVideo(!video.isCameraEnabled());
        cloud.muteLocalAudio(!audio.isAudioEnabled());
        // audioOnly overrides video, so no remote video is received even when video is true.
        cloud.setDefaultStreamRecvMode(receiveVideo && !audioOnly, receiveAudio);
        cloud.enterRoom(params, appScene);
    }

    public void exitRoom() {
        cloud.exitRoom();
    }

    public void startPublish() {
        // The role goes into params too, so getRole and a later enterRoom use it.
        setRole(TRTCCloudDef.TRTCRoleAnchor);
        cloud.muteLocalVideo(false);
        cloud.startLocalAudio();
        if (callback != null) {
            callback.onMicStateChanged(false);
        }
    }

    public void stopPublish() {
        setRole(TRTCCloudDef.TRTCRoleAudience);
        cloud.muteLocalVideo(true);
        cloud.stopLocalAudio();
        if (callback != null) {
            callback.onMicStateChanged(true);
        }
    }

    public void setAudioQuality(int quality) {
        cloud.setAudioQuality(quality);
    }

    public void setLocalView(TXCloudVideoView view) {
        localView = view;
    }

    public void startPreview() {
        // localView must be set before this; frontCamera picks the camera to open.
        cloud.startLocalPreview(frontCamera, localView);
        if (callback != null) {
            callback.onLocalPreviewChanged(true);
        }
    }

    public void stopPreview() {
        cloud.stopLocalPreview();
        if (callback != null) {
            callback.onLocalPreviewChanged(false);
        }
    }

    public void switchCamera() {
        // Tracked here so the next startPreview opens the camera now in use.
        frontCamera = !frontCamera;
        cloud.switchCamera();
    }

    /**
     * Does not leave the room; it only stops events from reaching the listener and callback.
     */
    public void release() {
        cloud.setListener(null);
        roomListener = null;
        callback = null;
    }

    private void setRole(int role) {
        // Kept in params so the role survives into the next enterRoom.
        params.role = role;
        cloud.switchRole(role);
    }

    @Override
    public void onEnterRoom(long result) {
        if (roomListener != null) {
            roomListener.onJoinRoomResult(result);
        }
    }

    @Override
    public void onExitRoom(int reason) {
        if (roomListener != null) {
            roomListener.onRoomClosed();
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        if (roomListener != null) {
            roomListener.onError(errCode, errMsg, extraInfo);
        }
    }
}
