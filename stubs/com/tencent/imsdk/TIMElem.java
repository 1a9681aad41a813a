// Stand-in for the Tencent Cloud IM SDK (TIM): one element of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
