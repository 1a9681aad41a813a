// Stand-in for the ZEGO LiveRoom SDK: a conversation message (none is sent here).
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
}
