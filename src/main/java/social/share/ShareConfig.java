/*
 * Global settings kept as public static fields that any code can read or change at runtime. The
 * class has no logic beyond these defaults and two getters.
 */
package social.share;

import android.app.Dialog;

/**
 * 全局配置管理
 */
public class ShareConfig {
    // 默认标签
    public static String defaultTag = "share";

    public static String sdkName;

    // 调试开关
    public static boolean debugEnabled = true;

    // 日志启用状态
    public static final boolean LOG_ENABLED = true;

    // 应用标识
    public static String appId;
    public static String appKey;
    public static String appLabel;
    /**
     * appSecret starts as an empty string, while appId, appKey and appLabel start as null. A check
     * for a missing value has to handle both cases.
     */
    public static String appSecret = "";

    // 平台启用状态
    public static Boolean enableQQ = true;
    /**
     * These flags are boxed Boolean values, so they can be set to null, and unboxing a null one in
     * a condition throws NullPointerException.
     */
    public static Boolean enableSina = true;
    public static Boolean enableWeixin = true;

    // 功能开关
    public static boolean autoDismiss = true;
    public static boolean useSso = true;
    public static boolean showProgress = false;
    public static boolean testMode = false;
    public static boolean cacheEnabled = true;

    // 配置参数
    public static int retryCount = 0;
    public static int errorCount = 0;
    public static int connectTimeout = 30000;
    public static int readTimeout = 30000;
    public static int loginTimeout = 2;

    // 路径配置
    public static String sharePackage = "com.umeng.share";
    public static String serverUrl = "http://sns.whalecloud.com";

    // 界面配置
    public static Dialog shareDialog = null;
    public static Dialog loadingDialog = null;
    public static int dialogStyle = 0;

    // 分享配置
    public static boolean isSilent = false;
    public static String shareMode = "native";
    public static int shareType = 0;
    public static String shareTitle = "分享";

    // 图片配置
    public static float imageMaxSize = 3072.0f;

    // 缓存数据
    private static String cachedContent = "";
    private static String cachedTitle = "";

    // 获取缓存标题
    public static String getCachedTitle() {
        // cachedTitle and cachedContent start empty and no method of this class changes them, so
        // these getters return empty strings.
        return cachedTitle;
    }

    // 获取缓存内容
    public static String getCachedContent() {
        return cachedContent;
    }
}
