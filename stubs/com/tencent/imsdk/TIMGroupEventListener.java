// Stand-in for the Tencent Cloud IM SDK (TIM): group tips listener.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
