// Stand-in for JiGuang JShare (cn.jiguang.share): the Twitter platform, named for share calls.
package cn.jiguang.share.twitter;

/**
 * Platform name used by JShareInterface.share.
 */
public class Twitter {

    public static final String Name = "Twitter";
}
