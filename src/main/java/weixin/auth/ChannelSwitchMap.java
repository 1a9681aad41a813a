/*
 * Maps each SharePlatform ordinal to a small index: 1 to 3 for the three WeChat platforms and 0
 * for every other platform. The array is sized from values(), so a lookup by any ordinal stays in
 * range.
 */
package weixin.auth;

import social.share.platform.SharePlatform;

// Index table for switching on the WeChat platforms
class ChannelSwitchMap {
      static final int[] platformIndex = new int[SharePlatform.values().length];

      static {
          // Each assignment is guarded separately, so a NoSuchFieldError for one constant still
          // leaves the others set.
          try {
              platformIndex[SharePlatform.WEIXIN.ordinal()] = 1;
          } catch (NoSuchFieldError e) {}
          try {
              platformIndex[SharePlatform.WEIXIN_CIRCLE.ordinal()] = 2;
          } catch (NoSuchFieldError e) {}
          try {
              platformIndex[SharePlatform.WEIXIN_FAVORITE.ordinal()] = 3;
          } catch (NoSuchFieldError e) {}
      }
}
