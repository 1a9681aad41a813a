/*
 * Holds one timeline entry as a serializable data object: view, forward, comment and like counts,
 * two long timestamps, text content, the posting UserBean, a ToUserBean for the target user, and a
 * list of picture URLs wrapped in nested PicsBean objects. Every getter and setter reads or writes
 * its field directly, with no checks or copying, so a list passed to setPics is the same list
 * getPics later returns.
 */
package lib.utsns.net.bean;

import java.io.Serializable;
import java.util.List;

public class TimeLineBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final int TYPE_NORMAL = 0;
	/**
	 * TYPE_REPOST is TYPE_NORMAL+1, so the two constants are 0 and 1; setIs_type does not check
	 * against them and stores any int.
	 */
	public static final int TYPE_REPOST = TYPE_NORMAL+1;
	
	private String id;
	private int is_type;
	
	private int views;
	private int forwarded;
	private int comments;
	private int likes;
	private int is_likes;
	private long c_time;
	private long u_time;
	private int source_type;
	private String to_uid;
	private String content;
	/**
	 * to_user is a ToUserBean, a different type from the UserBean in user, so the two cannot be
	 * assigned to each other.
	 */
	private ToUserBean to_user;
	private UserBean user;
	private List<PicsBean> pics;
	
	/**
	 * PicsBean implements Serializable itself because serializing a TimeLineBean also serializes
	 * every element of pics, and a non-serializable element would make writing fail.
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

	public int getIs_likes() {
		return is_likes;
	}

	public int getIs_type() {
		return is_type;
	}

	public int getLikes() {
		return likes;
	}

	public List<PicsBean> getPics() {
		return pics;
	}

	public int getSource_type() {
		return source_type;
	}

	public String getTo_uid() {
		return to_uid;
	}

	public ToUserBean getTo_user() {
		return to_user;
	}

	public long getU_time() {
		return u_time;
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

	public void setIs_likes(int is_likes) {
		this.is_likes = is_likes;
	}

	public void setIs_type(int is_type) {
		this.is_type = is_type;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setPics(List<PicsBean> pics) {
		this.pics = pics;
	}

	public void setSource_type(int source_type) {
		this.source_type = source_type;
	}

	public void setTo_uid(String to_uid) {
		this.to_uid = to_uid;
	}

	public void setTo_user(ToUserBean to_user) {
		this.to_user = to_user;
	}

	public void setU_time(long u_time) {
		this.u_time = u_time;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public void setViews(int views) {
		this.views = views;
	}
	
	
}
