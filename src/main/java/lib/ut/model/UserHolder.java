/*
 * Holds one Cba value for app-wide access through a lazily created singleton. getUser returns null
 * until setUser is called, and each setUser replaces the value.
 */
package lib.ut.model;

public class UserHolder {

    private static UserHolder user = null;

    private Cba userInfo;


    private UserHolder(){}


    public static UserHolder getInstance(){

        if( user == null ){
            user = new UserHolder();
        }

        return user;
    }

    public Cba getUser(){

        return  userInfo;
    }

    public void setUser( Cba userInfo ){

        this.userInfo = userInfo;
    }

}
