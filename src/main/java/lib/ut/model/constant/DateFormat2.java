/*
 * Date pattern strings in SimpleDateFormat style, with slashes between the date parts and HH
 * giving a 24-hour clock.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DateFormat2 {

    String FORMAT_MONTH_DAY = "MM/dd";
    String FORMAT_DATE = "yyyy/MM/dd";
    String FORMAT_FULL_DATETIME = "yyyy/MM/dd HH:mm:ss";
    String FORMAT_TIME = "HH:mm";

}
