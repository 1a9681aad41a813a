package lib.ut.view.trtcwidget.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lays out the video views of a call, one per user and stream type, stacked with equal shares of
 * the space; the local user's view comes first.
 */
public class TRTCVideoLayoutManager extends LinearLayout {

    /**
     * One entry per pair of userId and streamType. Quality and volume only feed the view's content
     * description.
     */
    private static class Stream {
        String userId;
        int streamType;
        TXCloudVideoView view;
        int quality;
        int volume;
    }

    /**
     * Holds the same order as the child views, because both are inserted at the same index and
     * removed together.
     */
    private final List<Stream> streams = new ArrayList<>();
    private String selfUserId;

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMySelfUserId(String userId) {
        selfUserId = userId;
    }

    public TXCloudVideoView findVideoView(String userId, int streamType) {
        Stream s = find(userId, streamType);
        return s == null ? null : s.view;
    }

    public TXCloudVideoView getOrCreateVideoView(String userId, int streamType) {
        Stream s = find(userId, streamType);
        if (s == null) {
            s = new Stream();
            s.userId = userId;
            s.streamType = streamType;
            s.view = new TXCloudVideoView(getContext());
            // Only views created after setMySelfUserId go to the front. While no self id is set, a
            // null userId matches it.
            int at = Objects.equals(userId, selfUserId) ? 0 : streams.size();
            streams.add(at, s);
            // A height of 0 with weight 1 gives every visible view an equal share. A GONE view
            // gives its share up.
            addView(s.view, at, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            describe(s);
        }
        return s.view;
    }

    public void removeStream(String userId, int streamType) {
        // Removes only the given stream type; the user's other streams stay.
        Stream s = find(userId, streamType);
        if (s != null) {
            streams.remove(s);
            removeView(s.view);
        }
    }

    /** Shows or hides every view of the user. */
    public void setVideoVisible(String userId, boolean visible) {
        for (Stream s : streams) {
            if (Objects.equals(s.userId, userId)) {
                s.view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showAllVideos() {
        for (Stream s : streams) {
            s.view.setVisibility(View.VISIBLE);
        }
    }

    public void hideAllVideos() {
        for (Stream s : streams) {
            s.view.setVisibility(View.GONE);
        }
    }

    public void setNetworkQuality(String userId, int quality) {
        for (Stream s : streams) {
            // Applies to every stream of the user, not to one stream type.
            if (Objects.equals(s.userId, userId)) {
                s.quality = quality;
                describe(s);
            }
        }
    }

    public void setVolume(String userId, int volume) {
        for (Stream s : streams) {
            if (Objects.equals(s.userId, userId)) {
                s.volume = volume;
                describe(s);
            }
        }
    }

    private Stream find(String userId, int streamType) {
        for (Stream s : streams) {
            // getOrCreateVideoView never adds a second entry for a pair, so the first match is the
            // only one.
            if (Objects.equals(s.userId, userId) && s.streamType == streamType) {
                return s;
            }
        }
        return null;
    }

    /** The view's description tells whose video it holds, its network quality and volume. */
    private void describe(Stream s) {
        // For example, "u1 quality 3 volume 40".
        s.view.setContentDescription(s.userId + " quality " + s.quality + " volume " + s.volume);
    }
}
