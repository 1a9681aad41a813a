package lib.ut.adapter.trtc;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

/**
 * Room events of a video call, as RoomPresenter passes them on.
 */
public interface RoomListener {
    /** costTime in ms, negative when entering failed. */
    void onJoinRoomResult(long costTime);

    /**
     * RoomPresenter sends no exit reason with this call.
     */
    void onRoomClosed();

    void onError(int errorCode, String errorMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg);

    void onUserLeft(String userId, int reason);

    /**
     * Of these events, RoomPresenter forwards only the room join, the room close and errors.
     */
    void onRemoteUserChanged(String userId);

    void onMainVideoChanged(String userId, boolean available);

    void onSubVideoChanged(String userId, boolean available);

    void onRemoteAudioChanged(String userId, boolean available);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality local, ArrayList<TRTCCloudDef.TRTCQuality> remote);

    void onStatistics(TRTCStatistics statistics);

    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes, int totalVolume);

    void onEffectFinished(int effectId, int code);

    void onCustomMessage(String userId, byte[] message);

    void onSeiMessage(String userId, int streamType, int messageId, byte[] data);

    void onCrossRoomResult(String userId, int reason, String msg);
}
