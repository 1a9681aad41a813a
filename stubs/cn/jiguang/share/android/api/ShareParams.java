// Stand-in for JiGuang JShare (cn.jiguang.share): what to share.
package cn.jiguang.share.android.api;

/**
 * Content of one share request.
 */
public class ShareParams {

    private int shareType;
    private String title;
    private String text;
    private String url;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
