// Stand-in for the ZEGO LiveRoom SDK: a room user's state (none is reported here).
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
}
