// Stand-in for the ZEGO LiveRoom SDK: play events (none is used).
package com.zego.zegoliveroom.callback;

public interface IZegoLivePlayerCallback {
}
