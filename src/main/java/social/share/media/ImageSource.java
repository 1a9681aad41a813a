package social.share.media;

/**
 * An image to share, by URL.
 */
public class ImageSource extends MediaSource {

    public ImageSource(String url) {
        // The URL is stored as given; title and description start out null.
        super(url);
    }
}
