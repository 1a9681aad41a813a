package social.share.media;

/**
 * Media to share, by URL, with an optional title and description.
 */
public class MediaSource {

    /**
     * Only url is set at construction; title and description stay null until assigned.
     */
    public String url;
    public String title;
    public String description;

    public MediaSource(String url) {
        this.url = url;
    }
}
