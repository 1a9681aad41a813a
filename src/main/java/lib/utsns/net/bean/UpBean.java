/*
 * Holds one like record as a serializable data object: an id, content, an int state, two long
 * timestamps, and the ids and UserBean objects of both users. Here to_user is a UserBean, whereas
 * TimeLineBean uses ToUserBean for the same field name.
 */
package lib.utsns.net.bean;

import java.io.Serializable;

public class UpBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String content;
	private int state;
	
	private long c_time;
	private long u_time;
	private String uid;
	
	private String to_uid;
	
	private UserBean to_user;
	private UserBean user;
    
	/**
	 * This PicsBean is a separate type from TimeLineBean.PicsBean even though both hold only a
	 * url, so a list of one cannot be assigned to a variable typed as the other.
	 */
	public static class PicsBean implements Serializable{
		private static final long serialVersionUID = 1L;
		private String url;
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}
    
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
