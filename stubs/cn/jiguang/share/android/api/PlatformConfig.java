// Stand-in for JiGuang JShare (cn.jiguang.share): the app keys of the share platforms.
package cn.jiguang.share.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App keys per platform; a platform with keys set is offered for sharing.
 */
public class PlatformConfig {

    final Map<String, String[]> keys = new LinkedHashMap<>();

    public PlatformConfig setWechat(String appId, String appSecret) {
        keys.put("Wechat", new String[]{appId, appSecret});
        return this;
    }

    public PlatformConfig setQQ(String appId, String appKey) {
        keys.put("QQ", new String[]{appId, appKey});
        return this;
    }
}
