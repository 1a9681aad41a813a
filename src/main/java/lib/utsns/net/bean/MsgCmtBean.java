/*
 * Serializable flat record that pairs a comment, with its author name, content, id, uid and
 * replies, with the post it belongs to: the post's creation time, author name, content, avatar
 * URL, id, uid and user type. Each member reads or writes exactly one field.
 */
package lib.utsns.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgCmtBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String comment_cname;
    private String comment_content;
    private String comment_id;
    /**
     * Declared as ArrayList rather than List, so setters only accept that concrete type.
     */
    private ArrayList<MsgCmtSubBean> comment_sub_comment;
    private String comment_uid;
    private long post_c_time;
    private String post_cname;
    private String post_content;
    private String post_header_s_url;
    private String post_id;
    private String post_uid;
    /**
     * Kept as a String here, while FriendBean stores user_type as an int.
     */
    private String post_user_type;

    public String getComment_cname() {
        return comment_cname;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getComment_id() {
        return comment_id;
    }

    /**
     * Returns the stored list itself, so changes to it change this record.
     */
    public ArrayList<MsgCmtSubBean> getComment_sub_comment() {
        return comment_sub_comment;
    }

    public String getComment_uid() {
        return comment_uid;
    }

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

    public void setComment_cname(String comment_cname) {
        this.comment_cname = comment_cname;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * Stores the caller's list reference without copying.
     */
    public void setComment_sub_comment(ArrayList<MsgCmtSubBean> comment_sub_comment) {
        this.comment_sub_comment = comment_sub_comment;
    }

    public void setComment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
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
