/*
 * Serializable profile record holding a uid, name, address and avatar URL, descriptive text
 * fields, and three id, name and logo groups (the p, g and plain-logo fields). getProfileUserType
 * is the only method that computes a result; every other member reads or writes one field.
 */
package lib.utsns.net.bean;

import java.io.Serializable;

public class FriendBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String real_name;
    private String address;
    private String header_url;

    private String name;
    private String url;
    private String park_intro;
    private String company_type;
    private String company_slogan;

    private String gov_function;
    private String g_ministries;
    private String g_jurisdiction;

    private String logo;

    /**
     * pid and gid are ints, while the other ids in this record are strings.
     */
    private int pid;
    private String pname;
    private String plogo;
    private String park_type;

    private String gname;
    private int gid;
    private String glogo;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGlogo() {
        return glogo;
    }

    public void setGlogo(String glogo) {
        this.glogo = glogo;
    }

    /**
     * Defaults to 0 until set, and getProfileUserType returns 0 unchanged.
     */
    private int user_type = 0;
    private int user_style = 0;

    public String getCompany_slogan() {
        return company_slogan;
    }

    public void setCompany_slogan(String company_slogan) {
        this.company_slogan = company_slogan;
    }

    /**
     * Maps the raw user_type codes 200, 500 and 600 to 1, 2 and 3; any other value passes through
     * unchanged. E.g. 500 yields 2, and 300 yields 300.
     */
    public int getProfileUserType() {
        if (user_type == 200) {
            return 1;
        } else if (user_type == 500) {
            return 2;
        } else if (user_type == 600) {
            return 3;
        } else if (user_type == 600) {
            return 4;
        }
        return user_type;
    }

    /**
     * Returns the raw stored value, not the mapped one from getProfileUserType.
     */
    public int getUser_type() {
        return this.user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }



    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }




    public String getPark_intro() {
        return park_intro;
    }

    public void setPark_intro(String park_intro) {
        this.park_intro = park_intro;
    }


    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getGov_function() {
        return gov_function;
    }

    public void setGov_function(String gov_function) {
        this.gov_function = gov_function;
    }

    public String getG_ministries() {
        return g_ministries;
    }

    public void setG_ministries(String g_ministries) {
        this.g_ministries = g_ministries;
    }

    public String getG_jurisdiction() {
        return g_jurisdiction;
    }

    public void setG_jurisdiction(String g_jurisdiction) {
        this.g_jurisdiction = g_jurisdiction;
    }


    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPlogo() {
        return plogo;
    }

    public void setPlogo(String plogo) {
        this.plogo = plogo;
    }

    public String getPark_type() {
        return park_type;
    }

    public void setPark_type(String park_type) {
        this.park_type = park_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }


}
