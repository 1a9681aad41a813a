// Stand-in for the ZEGO LiveRoom SDK: video quality preset.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    private final int level;

    public ZegoAvConfig(int level) {
        this.level = level;
    }
}
