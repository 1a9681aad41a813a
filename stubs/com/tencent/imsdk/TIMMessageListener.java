// Stand-in for the Tencent Cloud IM SDK (TIM): listener of new incoming messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
