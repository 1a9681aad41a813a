package social.share.media;

/**
 * A video to share, by URL.
 */
public class VideoSource extends MediaSource {

    public VideoSource(String url) {
        // No extra fields; only the class marks this media as a video.
        super(url);
    }
}
