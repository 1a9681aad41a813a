/*
 * Serializable post record with creation and update times, content, id, an int is_type, counters
 * for comments, forwards, likes and views, a list of image URLs, target and author ids, and an
 * author UserBean. Each member reads or writes exactly one field.
 */
package lib.utsns.net.bean;

import java.io.Serializable;
import java.util.List;

public class RpstBean implements Serializable {

    // 微博
    public static final int TYPE_NORMAL = 0;
    /**
     * Two int constants, 0 and 1, declared next to the int is_type field; nothing in this class
     * compares is_type against them.
     */
    public static final int TYPE_REPOST = 1;

    private static final long serialVersionUID = 1L;

    private long c_time;
    private int comments;
    private String content;
    private int forwarded;
    private String id;
    private int is_type;
    private int likes;
    /**
     * Uses the PicsBean nested below; MsgCmtSubBean has its own PicsBean, so code that builds
     * these lists must name the right one.
     */
    private List<PicsBean> pics;
    private String to_uid;
    private long u_time;
    private String uid;
    private UserBean user;
    private int views;

    public long getC_time() {
        return c_time;
    }

    public int getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public int getForwarded() {
        return forwarded;
    }

    public String getId() {
        return id;
    }

    public int getIs_type() {
        return is_type;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Returns the stored list itself, so changes to it change this record.
     */
    public List<PicsBean> getPics() {
        return pics;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public long getU_time() {
        return u_time;
    }

    public String getUid() {
        return uid;
    }

    public UserBean getUser() {
        return user;
    }

    public int getViews() {
        return views;
    }

    public void setC_time(long c_time) {
        this.c_time = c_time;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForwarded(int forwarded) {
        this.forwarded = forwarded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_type(int is_type) {
        this.is_type = is_type;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * Stores the caller's list reference without copying.
     */
    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public void setU_time(long u_time) {
        this.u_time = u_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setViews(int views) {
        this.views = views;
    }

    /**
     * Wraps one image URL so the list of images for a post holds objects rather than bare strings.
     */
    public static class PicsBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
