// Stand-in for the Tencent Cloud IM SDK (TIM): groups and their members, kept in this process.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** The app's server creates the group under its name (the IM service's REST call, made in this process). */
    public void createGroup(String groupId, String name) {
        names.put(groupId, name);
    }

    /** Adds the logged-in user to the group. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String user = TIMManager.getInstance().user;
        if (user == null) {
            cb.onError(6014, "not logged in");
            return;
        }
        members(groupId).add(user);
        cb.onSuccess();
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        List<TIMGroupDetailInfoResult> list = new ArrayList<>();
        for (String id : groupIds) {
            list.add(new TIMGroupDetailInfoResult(id, names.getOrDefault(id, "")));
        }
        cb.onSuccess(list);
    }

    Set<String> members(String groupId) {
        Set<String> set = groups.get(groupId);
        if (set == null) {
            set = new LinkedHashSet<>();
            groups.put(groupId, set);
        }
        return set;
    }
}
