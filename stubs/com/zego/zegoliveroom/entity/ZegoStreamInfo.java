// Stand-in for the ZEGO LiveRoom SDK: a published stream.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String streamID;
    public String userID;
    public String userName;
}
