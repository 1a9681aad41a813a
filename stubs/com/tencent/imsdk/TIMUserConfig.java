// Stand-in for the Tencent Cloud IM SDK (TIM): per-user listeners.
package com.tencent.imsdk;

/**
 * Here only refreshListener is ever called.
 */
public class TIMUserConfig {
    TIMUserStatusListener statusListener;
    TIMConnListener connListener;
    TIMGroupEventListener groupListener;
    TIMRefreshListener refreshListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener l) {
        statusListener = l;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener l) {
        connListener = l;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener l) {
        groupListener = l;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener l) {
        refreshListener = l;
        return this;
    }
}
