/*
 * Language code strings for Chinese (China) and English, written in lowercase.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 语言码
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LanguageCode {
    String LANG_ZH_CN = "zh-cn";
    String LANG_EN = "en";

}
