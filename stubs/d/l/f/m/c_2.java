// Stand-in for Umeng share (d.l.f.m, obfuscated SHARE_MEDIA): the share platforms.
package d.l.f.m;

/**
 * Share platforms.
 */
public enum c_2 {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, MORE
}
