// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk): base of WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request, matched by transaction.
 */
public abstract class BaseResp {

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
