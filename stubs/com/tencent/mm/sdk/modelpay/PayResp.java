// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk): payment answer.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Answer to a payment; only errCode 0 means paid.
 */
public class PayResp extends BaseResp {

    public String prepayId;

    @Override
    public int getType() {
        return 5;
    }
}
