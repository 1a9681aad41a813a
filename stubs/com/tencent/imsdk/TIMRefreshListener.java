// Stand-in for the Tencent Cloud IM SDK (TIM): conversation refresh listener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
