// Stand-in for the QQ SDK bundled with Umeng (com.umeng.qq.tencent, obfuscated UiError): an error of a QQ call.
package com.umeng.qq.tencent;

/**
 * a = error code, b = message, c = detail.
 */
public class s {

    public int a;
    public String b;
    public String c;

    public s(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
