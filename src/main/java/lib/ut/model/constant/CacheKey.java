/*
 * Preference key strings. The timestamp_ keys are the per-config keys returned by each BaseConfig
 * subclass's getTimestampKey.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 缓存KEY常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CacheKey {

    /**
     * These values must stay distinct, since each config reads and writes its own timestamp under
     * its key in the shared ConfigPrefs.
     */
    String KEY_GL = "timestamp_gl";
    String KEY_TOPIC = "timestamp_topic";
    String KEY_SUBSCRIBE = "timestamp_subscribe";
    String KEY_TOPIC_WIN_SER = "timestamp_topic_win_ser";
    String KEY_ATT_TAG = "timestamp_att_tag";
    String KEY_NATION_TAG = "timestamp_nation_tag";
    String KEY_CITY = "timestamp_city";
    String KEY_CITY_FOREIGN = "timestamp_city_foreign";
    /**
     * Same text as the "single_config" literal that BaseConfig uses for the stored config body, so
     * changing one without the other splits them.
     */
    String KEY_SINGLE_CONFIG = "single_config";

    String KEY_LANGUAGE = "language";
    String KEY_INVITE_INFO = "invite_info";
    String KEY_FIRST_LOGIN = "first_login";
    String KEY_FIRST_SHOW_STATE = "first_show_state";
    String KEY_LOGIN_TYPE = "login_type";
    String KEY_LAST_USER_UPDATE = "last_user_update";
    String KEY_LAST_CHECK_NEW = "last_check_new";
    String KEY_SHOW_NEW_TIPS = "show_new_tips";
    String KEY_VERSION_CODE_CACHE = "version_code_cache";

    /**
     * Same value as PageKey.PAGE_DEMAND_EDIT.
     */
    String KEY_DEMAND_EDIT = "demand_edit";

    String KEY_SP_DOWNLOAD_ID = "sp_download_id";
    String KEY_SP_DOWNLOAD_URL = "sp_download_url";

    String KEY_BANK_CARD = "bank_card";

    String KEY_SEARCH_HISTORY = "search_history";

    String KEY_REFRESH_VIDEO_CONSULT_LIST = "refresh_video_consult_list";

    String KEY_SESSION_ID = "session_id";

    String KEY_AGREE_PRIVACY_AGREEMENT = "agree_privacy_agreement";
}
