// Stand-in for the Tencent Cloud IM SDK (TIM): message states.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
