// Stand-in for JiGuang JShare (cn.jiguang.share): the WeChat chat platform, named for share calls.
package cn.jiguang.share.wechat;

/**
 * Platform name used by JShareInterface.share.
 */
public class Wechat {

    public static final String Name = "Wechat";
}
