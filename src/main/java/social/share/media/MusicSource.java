package social.share.media;

/**
 * A piece of music to share, by URL.
 */
public class MusicSource extends MediaSource {

    public MusicSource(String url) {
        // No extra fields; only the class marks this media as music.
        super(url);
    }
}
