// Stand-in for the ZEGO LiveRoom SDK: the result of sending a room message.
package com.zego.zegoliveroom.callback.im;

public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
