// Stand-in for the ZEGO LiveRoom SDK: publish events.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.AuxData;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info);

    void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    AuxData onAuxCallback(int dataLen);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info);

    void onPublishQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate);
}
