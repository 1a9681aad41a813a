// Stand-in for JiGuang JShare (cn.jiguang.share): the QQ platform, named for share calls.
package cn.jiguang.share.qqmodel;

/**
 * Platform name used by JShareInterface.share.
 */
public class QQ {

    public static final String Name = "QQ";
}
