// Stand-in for JiGuang JShare (cn.jiguang.share): the WeChat moments platform, named for share calls.
package cn.jiguang.share.wechat;

/**
 * Platform name used by JShareInterface.share.
 */
public class WechatMoments {

    public static final String Name = "WechatMoments";
}
