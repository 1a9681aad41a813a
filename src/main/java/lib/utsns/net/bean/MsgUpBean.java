/*
 * Serializable flat record that pairs a like, with the liker's name, like id and uid, with the
 * liked post's creation time, author name, content, avatar URL, id, uid and user type. The post
 * fields match the post_ set in MsgCmtBean, and each member reads or writes exactly one field.
 */
package lib.utsns.net.bean;

import java.io.Serializable;

public class MsgUpBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String like_cname;
    private String like_id;
    private String like_uid;
    private long post_c_time;
    private String post_cname;
    private String post_content;
    private String post_header_s_url;
    private String post_id;
    private String post_uid;
    /**
     * Kept as a String, as in MsgCmtBean, while FriendBean stores its user type as an int.
     */
    private String post_user_type;

    public String getLike_cname() {
        return like_cname;
    }

    public String getLike_id() {
        return like_id;
    }

    public String getLike_uid() {
        return like_uid;
    }

    /**
     * Read and written only as a long; the time unit is not fixed in this class.
     */
    public long getPost_c_time() {
        return post_c_time;
    }

    public String getPost_cname() {
        return post_cname;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getPost_header_s_url() {
        return post_header_s_url;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_uid() {
        return post_uid;
    }

    public String getPost_user_type() {
        return post_user_type;
    }

    public void setLike_cname(String like_cname) {
        this.like_cname = like_cname;
    }

    public void setLike_id(String like_id) {
        this.like_id = like_id;
    }

    public void setLike_uid(String like_uid) {
        this.like_uid = like_uid;
    }

    public void setPost_c_time(long post_c_time) {
        this.post_c_time = post_c_time;
    }

    public void setPost_cname(String post_cname) {
        this.post_cname = post_cname;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public void setPost_header_s_url(String post_header_s_url) {
        this.post_header_s_url = post_header_s_url;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }

    public void setPost_user_type(String post_user_type) {
        this.post_user_type = post_user_type;
    }
}
