// Stand-in for the Tencent Cloud IM SDK (TIM): connection state listener.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
