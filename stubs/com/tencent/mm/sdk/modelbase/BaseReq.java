// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk): base of a request to WeChat.
package com.tencent.mm.sdk.modelbase;

/**
 * A request sent to WeChat; the transaction ties its answer to it.
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
