package lib.ut.adapter.trtc.render;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps track of which remote stream is drawn in which view, and draws it again in the view the
 * listener gives on refresh.
 */
public class VideoRenderer {

    /**
     * Gives the view a user's stream is drawn in.
     */
    public interface Listener {
        TXCloudVideoView getVideoView(String userId, int streamType);
    }

    private final TRTCCloud cloud;
    private final Listener listener;
    private final boolean renderSelf;
    /** "userId/streamType" of each rendered stream to its view. */
    private final Map<String, TXCloudVideoView> views = new LinkedHashMap<>();
    private String userId;

    /**
     * @param renderSelf whether the local user's streams are drawn here too (otherwise the local
     *                   preview shows them)
     */
    public VideoRenderer(TRTCCloud cloud, Listener listener, boolean renderSelf) {
        this.cloud = cloud;
        this.listener = listener;
        this.renderSelf = renderSelf;
    }

    /** The local user. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void startRender(String userId, int streamType, TXCloudVideoView view) {
        // Only when renderSelf is false is the local user skipped; before setUserId only a null
        // userId matches.
        if (!renderSelf && Objects.equals(userId, this.userId)) {
            return;
        }
        // Key is "userId/streamType": user "a" with type 1 gives "a/1". Starting the same stream
        // again replaces the stored view.
        views.put(userId + '/' + streamType, view);
        cloud.startRemoteView(userId, streamType, view);
    }

    public void stopRender(String userId, int streamType) {
        // Only streams this renderer started are stopped; stopping an unknown stream does nothing.
        if (views.remove(userId + '/' + streamType) != null) {
            cloud.stopRemoteView(userId, streamType);
        }
    }

    public void removeUser(String userId) {
        // Iterates a copy because stopRender removes keys from the map.
        for (String key : new ArrayList<>(views.keySet())) {
            // The trailing slash keeps user "a" from matching key "ab/0".
            if (key.startsWith(userId + '/')) {
                stopRender(userId, Integer.parseInt(key.substring(userId.length() + 1)));
            }
        }
    }

    /** Draws each stream again in the view the listener now gives for it. */
    public void refresh() {
        for (Map.Entry<String, TXCloudVideoView> e : new ArrayList<>(views.entrySet())) {
            // lastIndexOf, because the stream type part is an int and never holds '/', while the
            // user id might.
            int slash = e.getKey().lastIndexOf('/');
            String user = e.getKey().substring(0, slash);
            int type = Integer.parseInt(e.getKey().substring(slash + 1));
            TXCloudVideoView view = listener.getVideoView(user, type);
            // Compared by reference, so only a different view object restarts the stream. A null
            // view from the listener is passed on as is.
            if (view != e.getValue()) {
                startRender(user, type, view);
            }
        }
    }

    public void release() {
        for (String key : new ArrayList<>(views.keySet())) {
            int slash = key.lastIndexOf('/');
            stopRender(key.substring(0, slash), Integer.parseInt(key.substring(slash + 1)));
        }
    }
}
