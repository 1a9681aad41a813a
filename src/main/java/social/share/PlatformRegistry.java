/*
 * Holds one configuration object per share platform in a static map that is filled once when the
 * class loads, so lookups and the static setters act on the same shared instances. Each config
 * type decides in isConfigured whether its credentials are present. Some types can also load
 * credentials from JSON through parseConfig. Platforms from the same family get separate objects
 * of the same type, and the setters copy one set of values into each of them, so QQ, QZONE and
 * TENCENT, or the three WEIXIN entries, only stay in step when set through these methods.
 */
package social.share;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.share.platform.SharePlatform;

/**
 * 平台注册中心
 */
public class PlatformRegistry {

    /**
     * 平台配置接口
     */
    public interface PlatformConfig {
        /**
         * TextUtils.isEmpty treats null and a zero-length string alike, so a field left at null
         * and one parsed as empty both count as missing.
         */
        boolean isConfigured();
        SharePlatform getName();
        /**
         * Only the Alipay, Kakao, Sina, Tencent and Twitter classes read the JSON. The others
         * ignore it.
         */
        void parseConfig(JSONObject json);
    }

    /**
     * 平台映射表
     */
    public static Map<SharePlatform, PlatformConfig> platforms = new HashMap<>();

    static {
        // Each put runs once, at class load. Any platform not registered in this block makes
        // getPlatformConfig return null for it.
        SharePlatform qq = SharePlatform.QQ;
        platforms.put(qq, new TencentPlatformConfig(qq));

        SharePlatform qzone = SharePlatform.QZONE;
        platforms.put(qzone, new TencentPlatformConfig(qzone));

        SharePlatform weixin = SharePlatform.WEIXIN;
        platforms.put(weixin, new WeixinPlatformConfig(weixin));

        SharePlatform weixinCircle = SharePlatform.WEIXIN_CIRCLE;
        platforms.put(weixinCircle, new WeixinPlatformConfig(weixinCircle));

        SharePlatform weixinFav = SharePlatform.WEIXIN_FAVORITE;
        platforms.put(weixinFav, new WeixinPlatformConfig(weixinFav));

        // 默认配置平台
        SharePlatform douban = SharePlatform.DOUBAN;
        // DefaultPlatformConfig reports itself configured with no keys at all, so these platforms
        // need no setup to pass isConfigured.
        platforms.put(douban, new DefaultPlatformConfig(douban));

        SharePlatform laiwang = SharePlatform.LAIWANG;
        // Both Laiwang entries use DualTokenPlatformConfig, which counts as configured when either
        // appId or appSecret is non-empty.
        platforms.put(laiwang, new DualTokenPlatformConfig(laiwang));

        SharePlatform laiwangDyn = SharePlatform.LAIWANG_DYNAMIC;
        platforms.put(laiwangDyn, new DualTokenPlatformConfig(laiwangDyn));

        SharePlatform yixin = SharePlatform.YIXIN;
        // Both Yixin entries are configured by a single token, which setYixinAppId writes into
        // both.
        platforms.put(yixin, new TokenPlatformConfig(yixin));

        SharePlatform yixinCircle = SharePlatform.YIXIN_CIRCLE;
        platforms.put(yixinCircle, new TokenPlatformConfig(yixinCircle));

        // The Sina, Alipay, Pinterest and Kakao classes take no platform argument, because their
        // getName returns a fixed constant.
        platforms.put(SharePlatform.SINA, new SinaPlatformConfig());

        SharePlatform tencent = SharePlatform.TENCENT;
        // TENCENT uses the same config type as QQ and QZONE, so setQzoneKeys fills it as well.
        platforms.put(tencent, new TencentPlatformConfig(tencent));

        platforms.put(SharePlatform.ALIPAY, new AlipayPlatformConfig());

        SharePlatform renren = SharePlatform.RENREN;
        platforms.put(renren, new DefaultPlatformConfig(renren));

        SharePlatform gplus = SharePlatform.GOOGLEPLUS;
        platforms.put(gplus, new DefaultPlatformConfig(gplus));

        SharePlatform facebook = SharePlatform.FACEBOOK;
        // FACEBOOK is registered with DefaultPlatformConfig, not FacebookPlatformConfig, so its
        // isConfigured returns true here.
        platforms.put(facebook, new DefaultPlatformConfig(facebook));

        SharePlatform twitter = SharePlatform.TWITTER;
        platforms.put(twitter, new TwitterPlatformConfig(twitter));

        SharePlatform tumblr = SharePlatform.TUMBLR;
        platforms.put(tumblr, new DefaultPlatformConfig(tumblr));

        platforms.put(SharePlatform.PINTEREST, new PinterestPlatformConfig());

        SharePlatform pocket = SharePlatform.POCKET;
        platforms.put(pocket, new DefaultPlatformConfig(pocket));

        SharePlatform whatsapp = SharePlatform.WHATSAPP;
        platforms.put(whatsapp, new DefaultPlatformConfig(whatsapp));

        SharePlatform email = SharePlatform.EMAIL;
        platforms.put(email, new DefaultPlatformConfig(email));

        SharePlatform sms = SharePlatform.SMS;
        platforms.put(sms, new DefaultPlatformConfig(sms));

        SharePlatform linkedin = SharePlatform.LINKEDIN;
        platforms.put(linkedin, new DefaultPlatformConfig(linkedin));

        SharePlatform line = SharePlatform.LINE;
        platforms.put(line, new DefaultPlatformConfig(line));

        SharePlatform flickr = SharePlatform.FLICKR;
        platforms.put(flickr, new DefaultPlatformConfig(flickr));

        SharePlatform evernote = SharePlatform.EVERNOTE;
        platforms.put(evernote, new DefaultPlatformConfig(evernote));

        SharePlatform foursquare = SharePlatform.FOURSQUARE;
        platforms.put(foursquare, new DefaultPlatformConfig(foursquare));

        SharePlatform ynote = SharePlatform.YNOTE;
        platforms.put(ynote, new DefaultPlatformConfig(ynote));

        platforms.put(SharePlatform.KAKAO, new KakaoPlatformConfig());

        SharePlatform instagram = SharePlatform.INSTAGRAM;
        platforms.put(instagram, new DefaultPlatformConfig(instagram));

        SharePlatform more = SharePlatform.MORE;
        platforms.put(more, new DefaultPlatformConfig(more));
    }

    /**
     * 获取平台配置
     */
    public static PlatformConfig getPlatformConfig(SharePlatform platform) {
        // A plain map lookup that returns null for a null platform or for one not registered
        // above. The setters below cast the result to the concrete type they expect.
        return platforms.get(platform);
    }

    // ========== 静态辅助方法 ==========

    public static void setAlipayAppId(String userId) {
        // The cast assumes the ALIPAY entry still holds an AlipayPlatformConfig. Because the map
        // is public, replacing the entry with another type makes this throw ClassCastException,
        // and removing it makes the next line throw NullPointerException. The same holds for every
        // setter below.
        AlipayPlatformConfig config = (AlipayPlatformConfig) platforms.get(SharePlatform.ALIPAY);
        config.userId = userId;
    }

    public static void setKakaoAppId(String userId) {
        KakaoPlatformConfig config = (KakaoPlatformConfig) platforms.get(SharePlatform.KAKAO);
        config.userId = userId;
    }

    public static void setLaiwangKeys(String appId, String appSecret) {
        // Both Laiwang entries get the same id and secret, so they always report the same
        // configured state. One non-empty value is already enough for isConfigured.
        DualTokenPlatformConfig laiwang = (DualTokenPlatformConfig) platforms.get(SharePlatform.LAIWANG);
        laiwang.appId = appId;
        laiwang.appSecret = appSecret;

        DualTokenPlatformConfig laiwangDyn = (DualTokenPlatformConfig) platforms.get(SharePlatform.LAIWANG_DYNAMIC);
        laiwangDyn.appId = appId;
        laiwangDyn.appSecret = appSecret;
    }

    public static void setPinterestToken(String token) {
        PinterestPlatformConfig config = (PinterestPlatformConfig) platforms.get(SharePlatform.PINTEREST);
        // A null or empty token leaves Pinterest unconfigured.
        config.accessToken = token;
    }

    public static void setQzoneKeys(String appKey, String appSecret) {
        // One key pair is copied into all three Tencent-family entries. A later parseConfig on any
        // one of them changes only that entry. Example: setQzoneKeys("k", null) leaves all three
        // unconfigured, because TencentPlatformConfig requires both values.
        TencentPlatformConfig qzone = (TencentPlatformConfig) platforms.get(SharePlatform.QZONE);
        qzone.appKey = appKey;
        qzone.appSecret = appSecret;

        TencentPlatformConfig qq = (TencentPlatformConfig) platforms.get(SharePlatform.QQ);
        qq.appKey = appKey;
        qq.appSecret = appSecret;

        TencentPlatformConfig tencent = (TencentPlatformConfig) platforms.get(SharePlatform.TENCENT);
        tencent.appKey = appKey;
        tencent.appSecret = appSecret;
    }

    public static void setSinaKeys(String appKey, String appSecret) {
        // Sina needs both values non-empty before isConfigured returns true.
        SinaPlatformConfig sina = (SinaPlatformConfig) platforms.get(SharePlatform.SINA);
        sina.appKey = appKey;
        sina.appSecret = appSecret;
    }

    public static void setTwitterKeys(String appKey, String appSecret) {
        TwitterPlatformConfig twitter = (TwitterPlatformConfig) platforms.get(SharePlatform.TWITTER);
        twitter.appKey = appKey;
        twitter.appSecret = appSecret;
    }

    public static void setWeixinKeys(String appId, String appSecret) {
        // Weixin's parseConfig ignores its input, so this setter is the only method here that
        // fills the three WeChat entries.
        WeixinPlatformConfig weixin = (WeixinPlatformConfig) platforms.get(SharePlatform.WEIXIN);
        weixin.appId = appId;
        weixin.appSecret = appSecret;

        WeixinPlatformConfig weixinCircle = (WeixinPlatformConfig) platforms.get(SharePlatform.WEIXIN_CIRCLE);
        weixinCircle.appId = appId;
        weixinCircle.appSecret = appSecret;

        WeixinPlatformConfig weixinFav = (WeixinPlatformConfig) platforms.get(SharePlatform.WEIXIN_FAVORITE);
        weixinFav.appId = appId;
        weixinFav.appSecret = appSecret;
    }

    public static void setYixinAppId(String token) {
        // The argument is stored as the token of both Yixin entries, and the token is all that
        // their isConfigured checks.
        TokenPlatformConfig yixin = (TokenPlatformConfig) platforms.get(SharePlatform.YIXIN);
        yixin.token = token;

        TokenPlatformConfig yixinCircle = (TokenPlatformConfig) platforms.get(SharePlatform.YIXIN_CIRCLE);
        yixinCircle.token = token;
    }

    // ========== 配置类实现 ==========

    public static class AlipayPlatformConfig implements PlatformConfig {
        public static final String TAG = "alipay";
        public String userId = null;

        @Override
        public boolean isConfigured() {
            // True once a non-empty id arrives through setAlipayAppId or parseConfig.
            return !TextUtils.isEmpty(userId);
        }

        @Override
        public SharePlatform getName() {
            return SharePlatform.ALIPAY;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // optString returns an empty string when "id" is absent, and isConfigured treats that
            // as unset. A null json throws NullPointerException.
            userId = json.optString("id");
        }
    }

    /**
     * Used for platforms that need no credentials. isConfigured is constant true, parseConfig
     * ignores its input, and no method of this class reads appId or appSecret.
     */
    public static class DefaultPlatformConfig implements PlatformConfig {
        @Override
        public boolean isConfigured() {
            return true;
        }

        public static final String GOOGLE_PLUS_TAG = "g+";
        public String appId = null;
        public String appSecret = null;
        private SharePlatform platform = null;

        public DefaultPlatformConfig(SharePlatform platformName) {
            this.platform = platformName;
        }

        @Override
        public SharePlatform getName() {
            return platform;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // 空实现
        }
    }

    public static class DualTokenPlatformConfig implements PlatformConfig {
        public String appId = null;
        public String appSecret = null;
        private final SharePlatform mName;

        public DualTokenPlatformConfig(SharePlatform platformName) {
            this.mName = platformName;
        }

        @Override
        public boolean isConfigured() {
            // Either value alone is enough. For example, appId "a" with a null appSecret gives
            // true; only when both are empty is the result false.
            return !TextUtils.isEmpty(appId) || !TextUtils.isEmpty(appSecret);
        }

        @Override
        public SharePlatform getName() {
            return mName;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // 空实现
        }
    }

    /**
     * isConfigured is constant false whatever is set, and parseConfig ignores its input.
     */
    public static class FacebookPlatformConfig implements PlatformConfig {
        @Override
        public boolean isConfigured() {
            return false;
        }

        @Override
        public SharePlatform getName() {
            return SharePlatform.FACEBOOK;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // 空实现
        }
    }

    public static class KakaoPlatformConfig implements PlatformConfig {
        public static final String TAG = "kakao";
        public String userId = null;

        @Override
        public boolean isConfigured() {
            // Same rule as Alipay: a non-empty id from setKakaoAppId or parseConfig.
            return !TextUtils.isEmpty(userId);
        }

        @Override
        public SharePlatform getName() {
            return SharePlatform.KAKAO;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // Reads the same "id" key as Alipay. A missing key yields an empty string and leaves
            // Kakao unconfigured.
            userId = json.optString("id");
        }

        public boolean isSsoEnabled() {
            return false;
        }
    }

    public static class PinterestPlatformConfig implements PlatformConfig {
        public String accessToken = null;

        @Override
        public boolean isConfigured() {
            return !TextUtils.isEmpty(accessToken);
        }

        @Override
        public SharePlatform getName() {
            return SharePlatform.PINTEREST;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // 空实现
        }
    }

    public static class SinaPlatformConfig implements PlatformConfig {
        public String appKey = null;
        public String appSecret = null;

        @Override
        public boolean isConfigured() {
            // Both values must be non-empty. For example, parsing JSON that has only "key" leaves
            // Sina unconfigured.
            return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        }

        @Override
        public SharePlatform getName() {
            return SharePlatform.SINA;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // optString yields an empty string for a missing field, so parsing always replaces
            // both previous values, including values set through setSinaKeys.
            appKey = json.optString("key");
            appSecret = json.optString("secret");
        }
    }

    public static class TencentPlatformConfig implements PlatformConfig {
        public String appKey = null;
        public String appSecret = null;
        private final SharePlatform platform;

        public TencentPlatformConfig(SharePlatform platformName) {
            this.platform = platformName;
        }

        @Override
        public boolean isConfigured() {
            // Same two-value rule as Sina. It applies to each of the QQ, QZONE and TENCENT objects
            // separately.
            return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        }

        @Override
        public SharePlatform getName() {
            return platform;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // As with Sina, a missing field overwrites the earlier value with an empty string.
            appKey = json.optString("key");
            appSecret = json.optString("secret");
        }
    }

    public static class TokenPlatformConfig implements PlatformConfig {
        public String token = null;
        private final SharePlatform platform;

        public TokenPlatformConfig(SharePlatform platformName) {
            this.platform = platformName;
        }

        @Override
        public boolean isConfigured() {
            // Configured as soon as setYixinAppId stores a non-empty value.
            return !TextUtils.isEmpty(token);
        }

        @Override
        public SharePlatform getName() {
            return platform;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // 空实现
        }
    }

    public static class TwitterPlatformConfig implements PlatformConfig {
        public String appKey = null;
        public String appSecret = null;
        private final SharePlatform platform;

        public TwitterPlatformConfig(SharePlatform platformName) {
            this.platform = platformName;
        }

        @Override
        public boolean isConfigured() {
            // Same rule as Sina. The order of the two checks does not change the result.
            return !TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(appKey);
        }

        @Override
        public SharePlatform getName() {
            return platform;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // A missing field overwrites the earlier value with an empty string, as in the Sina
            // parser.
            appKey = json.optString("key");
            appSecret = json.optString("secret");
        }
    }

    public static class WeixinPlatformConfig implements PlatformConfig {
        public String appId = null;
        public String appSecret = null;
        private final SharePlatform platform;

        public WeixinPlatformConfig(SharePlatform platformName) {
            this.platform = platformName;
        }

        @Override
        public boolean isConfigured() {
            // Both id and secret are required. Only setWeixinKeys assigns them in this class.
            return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
        }

        @Override
        public SharePlatform getName() {
            return platform;
        }

        @Override
        public void parseConfig(JSONObject json) {
            // 空实现
        }
    }
}
