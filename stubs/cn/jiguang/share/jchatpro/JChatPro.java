// Stand-in for JiGuang JShare (cn.jiguang.share): the JChatPro platform, named for share calls.
package cn.jiguang.share.jchatpro;

/**
 * Platform name used by JShareInterface.share.
 */
public class JChatPro {

    public static final String Name = "JChatPro";
}
