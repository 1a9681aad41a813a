// Stand-in for Umeng share (d.l.f, obfuscated PlatformConfig): the app keys of the share platforms.
package d.l.f;

import java.util.HashMap;
import java.util.Map;

/**
 * App keys per platform, kept in memory.
 */
public class c_2 {

    private static final Map<String, String[]> keys = new HashMap<>();

    /** WeChat app id and secret. */
    public static void f(String appId, String appSecret) {
        keys.put("weixin", new String[]{appId, appSecret});
    }

    /** QQ app id and key. */
    public static void g(String appId, String appKey) {
        keys.put("qq", new String[]{appId, appKey});
    }

    /** Sina Weibo key and secret. */
    public static void i(String appKey, String appSecret) {
        keys.put("sina", new String[]{appKey, appSecret});
    }
}
