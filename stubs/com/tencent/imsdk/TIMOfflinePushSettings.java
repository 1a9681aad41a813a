// Stand-in for the Tencent Cloud IM SDK (TIM): account offline push switch.
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
