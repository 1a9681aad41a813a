// Stand-in for JiGuang JShare (cn.jiguang.share): the QQ zone platform, named for share calls.
package cn.jiguang.share.qqmodel;

/**
 * Platform name used by JShareInterface.share.
 */
public class QZone {

    public static final String Name = "QZone";
}
