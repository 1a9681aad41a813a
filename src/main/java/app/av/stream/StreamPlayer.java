/*
 * Audio-only participant: on login it publishes with mic and speaker on and camera and torch off,
 * and it plays remote streams without a view.
 */
package app.av.stream;

import android.support.annotation.Nullable;
import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;

public class StreamPlayer extends BaseStreamController {

    public StreamPlayer(ZegoLiveRoom room) {
        super(room);
    }

    @Override
    public void startPlaying(String streamId, @Nullable View view) {
        // The view argument is ignored, and null is passed to the room instead.
        room.startPlayingStream(streamId, null);
    }

    @Override
    public void startPublishing(String streamId) {
        room.enableMic(true);
        room.enableTorch(false);
        room.enableCamera(false);
        room.enableMic(true);
        room.enableSpeaker(true);
        room.setBuiltInSpeakerOn(false);
        room.startPublishing(streamId, streamId, 0);
    }
}
