// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk): the WeChat API object.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Talks to the WeChat client.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /**
     * Delivers WeChat's answers to the requests sent so far to the handler.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
