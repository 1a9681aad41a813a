/*
 * Turns a Unix timestamp in seconds into a Chinese relative-time label by measuring its age
 * against the current clock and checking thresholds from smallest to largest, falling back to a
 * yyyy-MM-dd date once the age reaches three days.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间操作相关
 */
public class RelativeTimeUtils {

    public static int MINUTE_MILLIS = 60 * 1000;  // 1 minute
    public static int JUST_NOW_MILLIS = 3 * MINUTE_MILLIS; // 3 m
    public static int HOUR_MILLIS = 60 * MINUTE_MILLIS;  // 1 hour
    public static int DAY_MILLIS = 24 * HOUR_MILLIS;  // 1 day
    public static int THREE_DAYS_MILLIS = 3 * DAY_MILLIS;  // 3 days

    /** 格式化时间（参数为秒级时间戳）
     * 显示规则：
     1.刚刚 三分钟内
     2.XX分钟前
     3.xx小时前
     4.xx天前（不足三天）
     5.显示日期
     */
    public static String formatRelativeTime(long timestamp) {
        String relativeTimeStr;

        long timeMillis = timestamp * 1000L;
        final long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and so lands in the first branch.
        final long diff = now - timeMillis;
        if (diff < JUST_NOW_MILLIS) {
            relativeTimeStr = "刚刚";
        } else if (diff < HOUR_MILLIS) {
            // Integer division truncates here and below: an age of 4 minutes 50 seconds reads
            // 4分钟前, and 2.9 days reads 2天前.
            final long minutes = diff / MINUTE_MILLIS;
            relativeTimeStr = minutes + "分钟前";
        } else if (diff < DAY_MILLIS) {
            relativeTimeStr = diff / HOUR_MILLIS + "小时前";
        } else if (diff < THREE_DAYS_MILLIS) {
            relativeTimeStr = diff / DAY_MILLIS + "天前";
        } else {
            // 详细的时间
            Date date = new Date(timeMillis);
            relativeTimeStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        }

        return relativeTimeStr;
    }
}
