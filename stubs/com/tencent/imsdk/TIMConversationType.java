// Stand-in for the Tencent Cloud IM SDK (TIM): conversation kinds.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
