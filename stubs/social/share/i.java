// Stand-in for Umeng share (obfuscated UMShareListener, named into the app's social.share package): outcome of a share.
package social.share;

import d.l.f.m.c_2;

/**
 * a = done, b = cancelled, c = failed.
 */
public interface i {

    void a(c_2 platform);

    void b(c_2 platform);

    void c(c_2 platform, Throwable error);
}
