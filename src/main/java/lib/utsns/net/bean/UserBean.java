/*
 * Holds a user's ids, names, two header image URLs and a user type kept as a String. It also
 * defines int codes for that type, and getProfileUserType turns the stored string into a smaller
 * profile number on each call.
 */
package lib.utsns.net.bean;

import java.io.Serializable;

import lib.ys.util.StringUtils;

public class UserBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * These constants are compared against the parsed user_type, so user_type must hold one of
	 * these numbers written as decimal text.
	 */
	public static final int USER_TYPE_SERVER = 200;
	public static final int USER_TYPE_COMPANY = 100;
	public static final int USER_TYPE_YOUMI = 300;
	public static final int USER_TYPE_KUHUJINGLI = 400;
	public static final int USER_TYPE_GOVERNMENT = 500;
	public static final int USER_TYPE_PARK = 600;
	public static final int USER_TYPE_EMBASSY = 700;
	public static final int USER_TYPE_SOCIOGROUP = 800;

	
	private String uid;
	private String cname;
	private String nickname;
	private String header_url;
	private String header_s_url;
	private String user_type;
	

	public String getCname() {
		return cname;
	}

	

	public String getHeader_s_url() {
		return header_s_url;
	}



	public String getHeader_url() {
		return header_url;
	}

	public String getNickname() {
		return nickname;
	}

	// maps the server user type to the profile user type; other values pass through
	public int getProfileUserType() {
		// An empty user_type gives 4, the same value an embassy code of 700 maps to.
		if(StringUtils.isEmpty(user_type)){
			return 4;
		}else{
			// parseInt throws NumberFormatException for text that is not a whole number, for
			// example "abc", and that exception leaves this method.
			int t = Integer.parseInt(user_type);
			if(t == USER_TYPE_SERVER){
				t = 1;
			}else if(t == USER_TYPE_GOVERNMENT){
				t = 2;
			}else if(t == USER_TYPE_PARK){
				t = 3;
			}else if(t == USER_TYPE_EMBASSY){
				t = 4;
			}else if(t == USER_TYPE_SOCIOGROUP){
				t = 5;
			}
			// Codes 100, 300 and 400 have no branch and come back unchanged; for example "600"
			// returns 3, but "100" returns 100.
			return t;
		}
	}
	
	
	
	public String getUid() {
		return uid;
	}
	public String getUser_type() {
		return user_type;
	}



	public void setCname(String cname) {
		this.cname = cname;
	}



	public void setHeader_s_url(String header_s_url) {
		this.header_s_url = header_s_url;
	}



	public void setHeader_url(String header_url) {
		this.header_url = header_url;
	}



	public void setNickname(String nickname) {
		this.nickname = nickname;
	}



	public void setUid(String uid) {
		this.uid = uid;
	}



	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	
}
