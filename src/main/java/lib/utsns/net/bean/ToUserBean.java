/*
 * Holds a target user together with a post id and content, as a serializable data object whose
 * accessors store and return each field unchanged. source_type is an int while demand_type is a
 * String, so the two cannot be compared directly.
 */
package lib.utsns.net.bean;

import java.io.Serializable;

public class ToUserBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String post_id;
	private String uid;
	private int source_type;
	private String cname;
	private String demand_type;
	private String photo;
	private String nickname;
	private String content;
	
	public String getCname() {
		return cname;
	}
	public String getContent() {
		return content;
	}
	public String getDemand_type() {
		return demand_type;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPhoto() {
		return photo;
	}
	public String getPost_id() {
		return post_id;
	}
	public int getSource_type() {
		return source_type;
	}
	public String getUid() {
		return uid;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDemand_type(String demand_type) {
		this.demand_type = demand_type;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}
	public void setSource_type(int source_type) {
		this.source_type = source_type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
