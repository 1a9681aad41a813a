// Stand-in for the ZEGO LiveRoom SDK: auxiliary audio data.
package com.zego.zegoliveroom.entity;

public class AuxData {
}
