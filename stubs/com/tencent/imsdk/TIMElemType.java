// Stand-in for the Tencent Cloud IM SDK (TIM): element kinds.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, Face, GroupTips
}
