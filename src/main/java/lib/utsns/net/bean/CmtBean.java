/*
 * Serializable comment record with creation and update times, content, id, state, author and
 * target user ids and objects, and a list of nested replies typed as MsgCmtSubBean.
 */
package lib.utsns.net.bean;

import java.io.Serializable;
import java.util.List;

public class CmtBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long c_time;
    private String content;
    private String id;
    private int state;
    /**
     * Replies of MsgCmtSubBean type, which has no reply list of its own, so nesting stops at one
     * level.
     */
    private List<MsgCmtSubBean> sub_comment;
    private String to_uid;
    private UserBean to_user;
    private long u_time;
    private String uid;
    private UserBean user;

    public long getC_time() {
        return c_time;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the stored list itself, so changes to it change this record.
     */
    public List<MsgCmtSubBean> getSub_comment() {
        return sub_comment;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public UserBean getTo_user() {
        return to_user;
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

    public void setC_time(long c_time) {
        this.c_time = c_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Stores the caller's list reference without copying.
     */
    public void setSub_comment(List<MsgCmtSubBean> sub_comment) {
        this.sub_comment = sub_comment;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public void setTo_user(UserBean to_user) {
        this.to_user = to_user;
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
}
