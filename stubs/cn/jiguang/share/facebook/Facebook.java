// Stand-in for JiGuang JShare (cn.jiguang.share): the Facebook platform, named for share calls.
package cn.jiguang.share.facebook;

/**
 * Platform name used by JShareInterface.share.
 */
public class Facebook {

    public static final String Name = "Facebook";
}
