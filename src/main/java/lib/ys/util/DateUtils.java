/*
 * Formats epoch time as text with android.text.format.DateFormat, taking milliseconds or seconds
 * as either a number or a decimal string. The Pattern constants supply ready-made format strings.
 */
package lib.ys.util;

import android.text.format.DateFormat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 日期与秒数之间的转换工具
 */
public class DateUtils {

    public static String formatDate(long dateInMillisSeconds, String pattern) {
        // Formatting uses the device's default time zone, so the same instant can print
        // differently in different zones.
        return DateFormat.format(pattern,dateInMillisSeconds).toString();
    }

    public static String formatDate(String dateInMillisSeconds, String pattern) {
        // Long.parseLong throws NumberFormatException for null, empty or non-integer text such as
        // "12.5".
        return formatDate(Long.parseLong(dateInMillisSeconds),pattern);
    }

    public static String formatSeconds(long seconds, String pattern) {
        // Scales seconds to milliseconds, so 1 becomes 1000. Values above about 9.2e15 seconds
        // overflow long.
        return formatDate(seconds*1000,pattern);
    }

    public static String formatSeconds(String seconds, String pattern) {
        return formatSeconds(Long.parseLong(seconds),pattern);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Pattern{
        String FORMAT_DATE = "yyyy-MM-dd";
        String FORMAT_DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";
        String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
        String FORMAT_DATE_HOUR_12 = "yyyy-MM-dd hh";
        String FORMAT_DATE_HOUR_24 = "yyyy-MM-dd HH";
        String FORMAT_DATE_TIME_12 = "yyyy-MM-dd hh:mm:ss";

        String FORMAT_TIME_SECONDS = "hh:mm:ss";
        String FORMAT_TIME = "hh:mm";
        String FORMAT_TIME_24 = "HH:mm";

        String FORMAT_MINUTES_SECONDS = "mm:ss";

        String FORMAT_YEAR = "yyyy";
        String FORMAT_MONTH = "MM";
        String FORMAT_DAY = "dd";
        String FORMAT_CHINESE_DATE_TIME = "yyyy年MM月dd日 HH:mm";
    }
}
