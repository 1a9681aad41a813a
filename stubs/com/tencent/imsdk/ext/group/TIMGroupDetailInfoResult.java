// Stand-in for the Tencent Cloud IM SDK (TIM): the details of one group.
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult {
    private final String groupId;

    public TIMGroupDetailInfoResult(String groupId) {
        this.groupId = groupId;
    }

    /** Groups get no name in this process. */
    public String getGroupName() {
        return "";
    }
}
