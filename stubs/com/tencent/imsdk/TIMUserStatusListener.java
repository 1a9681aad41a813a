// Stand-in for the Tencent Cloud IM SDK (TIM): user status listener.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
