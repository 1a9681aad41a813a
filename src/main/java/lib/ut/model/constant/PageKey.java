/*
 * String keys that name pages. PAGE_DEMAND_EDIT has the same value as CacheKey.KEY_DEMAND_EDIT, so
 * the two compare equal.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageKey {
    String PAGE_DEMAND_EDIT = "demand_edit";
    String PAGE_PROFILE = "profile";
    String PAGE_SERV_HALL = "serv_hall";
    String PAGE_CHAT_AV = "chat_av";
    String PAGE_CHAT_SERV_UM = "chat_serv_um";
    String PAGE_VIP_COUNTRIES = "vip_countries";
    String PAGE_MAIN_CALC = "main_calc";
    String PAGE_MAIN_HOME_INFO = "main_home_info";
    String PAGE_PUBLISH_DEMAND_DETAIL = "publish_demand_detail";
}
