// Stand-in for JiGuang JShare (cn.jiguang.share): the Sina Weibo platform, named for share calls.
package cn.jiguang.share.weibo;

/**
 * Platform name used by JShareInterface.share.
 */
public class SinaWeibo {

    public static final String Name = "SinaWeibo";
}
