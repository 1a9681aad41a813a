/*
 * Contract for room controllers: start joins a room, then streams are published, played or stopped
 * by stream id.
 */
package app.av.stream;

import android.support.annotation.Nullable;
import android.view.View;

public interface StreamController {
    void startPlaying(String stream, @Nullable View playView);

    void stopPlaying(String stream);

    void startPublishing(String stream);

    void start(String userId, String roomId, @Nullable View publishView, @Nullable String message);
}
