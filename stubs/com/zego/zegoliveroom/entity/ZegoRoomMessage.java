// Stand-in for the ZEGO LiveRoom SDK: a message broadcast in a room.
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public String content;
    public String fromUserID;
    public String fromUserName;
    public int messageCategory;
    public long messageID;
    public int messagePriority;
    public int messageType;
}
