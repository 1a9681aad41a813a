// Stand-in for JiGuang JShare (cn.jiguang.share): the Sina Weibo message platform, named for share calls.
package cn.jiguang.share.weibo;

/**
 * Platform name used by JShareInterface.share.
 */
public class SinaWeiboMessage {

    public static final String Name = "SinaWeiboMessage";
}
