/*
 * Shared app-wide values: picture and text limits, page size, the list separator, filter labels in
 * Chinese and English, package and activity names for the client and merchant apps, and preference
 * keys for a download. The interface extends CommonConstants, so any class that implements it sees
 * both sets of constants unqualified.
 */
package lib.ut;

import lib.base.CommonConstants;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers on some of
 * these lines change nothing.
 */
public interface AppConstants extends CommonConstants {
    public static final String TAG_NAME = "Constants";
    public static final int MAX_PICS = 9;
    String PIC_APPEND_KEY = "pic_append";
    int MAX_TEXT_LENGTH = 16;
    public static final int PAGE_SIZE = 6;
    String SEPARATOR = ",";

    String COUNTRY_CODE_CHINA = "86";
    int MAX_AMOUNT = 100000;

    // 全部地区
    String ALL_AREA_LABEL = "全部";
    // 全部国家
    String ALL_COUNTRY_LABEL = "All Country";
    // 全部行业
    String ALL_INDUSTRY_LABEL_ZH = "全部行业";
    String ALL_INDUSTRY_LABEL = "All Industry";
    // 全部服务
    String ALL_SERVICE_LABEL_ZH = "全部服务";
    String ALL_SERVICE_LABEL = "All Service";
    // 免费国家
    String FREE_COUNTRY_LABEL_ZH = "免费国家";
    String FREE_COUNTRY_LABEL = "Free Country";

    /**
     * Kept as a String rather than an int, so it is compared with string ids.
     */
    String ALL_ID = "-1";
    // 客户端包名
    String APP_PACKAGE = "yt.co.app";
    // 客户端主页
    String MAIN_ACTIVITY = "yt.co.app.activity.NewMainActivity";
    // 商户端主页
    String BIZ_MAIN_ACTIVITY = "ut.biz.activity.MainActivity";
    String DOWNLOAD_ID_KEY = "sp_download_id";
    String DOWNLOAD_URL_KEY = "sp_download_url";
}
