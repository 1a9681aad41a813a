/*
 * Camera participant: start joins the room without sending a message and binds a front-camera
 * local preview. On login it publishes with mic and camera on, and it plays remote streams into a
 * given view.
 */
package app.av.stream;

import android.support.annotation.Nullable;
import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;

public class StreamPublisher extends BaseStreamController {
    public StreamPublisher(ZegoLiveRoom room) {
        super(room);
    }

    private void bindPreview(View publisher) {
        this.room.setPreviewView(publisher);
        room.setPreviewViewMode(1);
        room.setFrontCam(true);
        room.startPreview();
    }

    @Override
    public void startPublishing(String streamId) {
        room.enableMic(true);
        room.enableCamera(true);
        room.setFrontCam(true);
        room.startPublishing(streamId, streamId, 0);
    }

    @Override
    public void start(String userId, String roomId, @Nullable View publisher, @Nullable String message) {
        // Any message argument is dropped, and the preview is bound right after login is
        // requested.
        super.start(userId, roomId, publisher, null);
        bindPreview(publisher);
    }

    @Override
    public void startPlaying(String streamId, @Nullable View playView) {
        // With no view to render into, the stream is not played at all.
        if (playView == null) {
            return;
        }
        this.room.setViewMode(1, streamId);
        this.room.startPlayingStream(streamId, playView);
    }
}
