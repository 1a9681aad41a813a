// Stand-in for the QQ SDK bundled with Umeng (com.umeng.qq.tencent, obfuscated IUiListener): outcome of a QQ call.
package com.umeng.qq.tencent;

/**
 * a() = cancelled, a(s) = error, a(Object) = complete.
 */
public interface k {

    void a();

    void a(s error);

    void a(Object response);
}
