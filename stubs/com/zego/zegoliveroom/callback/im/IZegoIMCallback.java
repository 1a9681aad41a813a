// Stand-in for the ZEGO LiveRoom SDK: room user and message events.
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoIMCallback {
    void onUserUpdate(ZegoUserState[] users, int updateType);

    void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message);

    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages);
}
