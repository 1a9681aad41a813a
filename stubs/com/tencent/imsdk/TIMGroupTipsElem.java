// Stand-in for the Tencent Cloud IM SDK (TIM): group tips element.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    private int tipsType;

    public int getTipsType() {
        return tipsType;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
