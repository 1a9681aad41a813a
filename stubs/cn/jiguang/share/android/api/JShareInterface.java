// Stand-in for JiGuang JShare (cn.jiguang.share): records share requests in this process and reports them done.
package cn.jiguang.share.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Share entry points. No platform client is reachable here: each share request is recorded
 * (see {@link #getSharedRequests}) and reported complete to the listener.
 */
public class JShareInterface {

    private static final List<String> platforms = new ArrayList<>();
    private static final List<ShareParams> shared = new ArrayList<>();

    /**
     * Offers the platforms whose keys are set: WeChat gives chat, moments and favorites, QQ gives
     * QQ and QZone.
     */
    public static void init(Context context, PlatformConfig config) {
        platforms.clear();
        if (config.keys.containsKey("Wechat")) {
            Collections.addAll(platforms, "Wechat", "WechatMoments", "WechatFavorite");
        }
        if (config.keys.containsKey("QQ")) {
            Collections.addAll(platforms, "QQ", "QZone");
        }
    }

    public static List<String> getPlatformList() {
        return new ArrayList<>(platforms);
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        synchronized (shared) {
            shared.add(params);
        }
        if (listener != null) {
            // Completes at once and reaches no platform, unlike JShare, which sends the share out
            // first.
            listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /**
     * Test hook: the share requests taken so far, oldest first.
     */
    public static List<ShareParams> getSharedRequests() {
        synchronized (shared) {
            return new ArrayList<>(shared);
        }
    }
}
