// Stand-in for the Tencent Cloud IM SDK (TIM): the details of one group.
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult {
    private final String groupId;
    private final String name;

    public TIMGroupDetailInfoResult(String groupId, String name) {
        this.groupId = groupId;
        this.name = name;
    }

    /** The name the group was created with. */
    public String getGroupName() {
        return name;
    }
}
