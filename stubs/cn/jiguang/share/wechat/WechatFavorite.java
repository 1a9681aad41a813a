// Stand-in for JiGuang JShare (cn.jiguang.share): the WeChat favorites platform, named for share calls.
package cn.jiguang.share.wechat;

/**
 * Platform name used by JShareInterface.share.
 */
public class WechatFavorite {

    public static final String Name = "WechatFavorite";
}
