// Stand-in for Umeng share (com.umeng.socialize.shareboard, obfuscated SnsPlatform): one entry of the share board.
package com.umeng.socialize.shareboard;

import social.share.platform.SharePlatform;

/**
 * A share board entry: label, keyword, icon names, position and platform.
 */
public class c_2 {

    public String showWord;
    public String keyword;
    public String icon;
    public String grayIcon;
    public int index;
    public SharePlatform platform;
}
