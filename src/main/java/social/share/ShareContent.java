package social.share;

import java.io.File;

import social.share.media.MediaSource;

/**
 * What to share: texts, a link and media.
 */
public class ShareContent {

    public String title;
    public String subtitle;
    public String text;
    /**
     * ShareDispatcher sends this link along with title and text only.
     */
    public String mediaUrl;
    public MediaSource source;
    public MediaSource mediaSource;
    public File imageFile;
    public File videoFile;
}
