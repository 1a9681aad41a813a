// Stand-in for JiGuang JShare (cn.jiguang.share): the Facebook Messenger platform, named for share calls.
package cn.jiguang.share.facebook.messenger;

/**
 * Platform name used by JShareInterface.share.
 */
public class FbMessenger {

    public static final String Name = "FbMessenger";
}
