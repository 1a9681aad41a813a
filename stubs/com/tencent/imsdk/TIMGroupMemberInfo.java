// Stand-in for the Tencent Cloud IM SDK (TIM): a group member's card.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    /** No name card is set in this process. */
    public String getNameCard() {
        return "";
    }
}
