/*
 * Static helpers turn timestamps and durations into display text, parse date strings back into
 * milliseconds, test strings for blankness, mask account identifiers and pick a localized name for
 * Profile, Park and Government records. isBlank is the shared test: formatSeconds, maskAccount and
 * the display-name methods rely on it treating null, whitespace and the literal text "null" as
 * empty. The display-name methods read the language from ConfigPrefs on each call, so a language
 * change takes effect at the next call.
 */
package lib.ut.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import lib.ut.model.Government;
import lib.ut.model.Park;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;

public class FormatUtils {


    /**
     * 获取 apk 下载目录，不存在则创建；没有外部存储时返回 null.
     * @return
     */
    public static String getApkDirectory()
    {
        // Returns null whenever external storage is not mounted. Otherwise it creates the
        // Downloads-based directory on demand and returns its path, which File gives without the
        // trailing slash.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +"/ExampleApp/apk/";
            File directory = new File(path);
            if(directory.exists()&&directory.isDirectory()) {
                return directory.getAbsolutePath();
            }else {
                directory.mkdirs();
                return directory.getAbsolutePath();
            }

        }else{
            return null;
        }

    }



    /**
     * 格式化日期和时间间隔的.
     */
    public static String formatDate(Long timestamp, String pattern) {
        String dateText = "";

        // A null timestamp gives "". An invalid pattern throws from the SimpleDateFormat
        // constructor and is caught, so the result is also "". Formatting uses the default locale
        // and time zone.
        if (timestamp == null) return "";
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            dateText = dateFormat.format(new Date(timestamp));

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return dateText;
    }

    public static String formatDuration(Long _duration) {

        // Null or negative input gives "". Minutes are not wrapped into hours and milliseconds are
        // truncated: 3,725,000 ms gives a4 = 62 and a5 = 5, hence "62:05".
        if(_duration == null || _duration <0)return "";

        Integer unitSecond = 1000;
        Integer unitMinute = unitSecond * 60;

        //只取到秒位就够了。
        Long a4 = _duration / unitMinute;                     //分
        Long a5 = (_duration - a4 * unitMinute) / unitSecond; //秒

        if (a5 < 10) {
            return a4 + ":" +  "0" + a5 ;
        }

        return a4 + ":" + a5;
    }


    //秒数格式化为 分:秒，超过1小时为 时:分:秒
    public static String formatSeconds(int seconds) {

        String txtMinute = "";
        String txtHour= "";
        String txtSeconds = "";

        // Trace for 3725: minute = 62 and secondMinus = 5. Since minute >= 60, hour = 1 becomes
        // "01" and minuteMinus = 2 becomes "02", giving "01:02:05". For 605 the middle branch
        // gives "10:05", and for 59 the first branch gives "00:59".
        int minute = seconds / 60; //分钟
        int secondMinus = seconds %60;//秒
        if(minute<10)
        {
            txtHour="";
            txtMinute = "0"+minute;
        }
        else if (minute >= 60) //是否超过60分钟
        {
            // Hours are zero-padded to two digits, and the minute field then holds only the
            // remainder within the hour.
            int hour = minute/60; //超过多少个小时。
            if(hour < 10) //是否小于10。为了补零。
            {
                txtHour = "0"+hour;
            }else if(hour <60) //是否小于60小时
            {
                txtHour =""+hour;
            }

            int minuteMinus = minute%60;
            if(minuteMinus<10)
            {
                txtMinute = "0"+minuteMinus;
            }else if(minuteMinus<60)
            {
                txtMinute = ""+minuteMinus;
            }else{
                txtMinute = "00";
            }
        }else
        {
            txtMinute = ""+minute;
        }

        if(secondMinus<10) //秒。是否小于10
        {
            txtSeconds="0"+secondMinus;
        }else if(secondMinus <60)
        {
            txtSeconds= ""+secondMinus;
        }

        // txtHour is set only in the minute >= 60 branch, so shorter durations come out as
        // minutes:seconds.
        if(isBlank(txtHour)) //没有小时就不显示。
        {
            return  (txtMinute+":"+txtSeconds);
        }else
        {
            return  (txtHour+":"+txtMinute+":"+txtSeconds);
        }


    }

    /**
     *  计算持续时间
     *
     * @param timestamp     类型为毫秒
     * @param beginStamp
     * @return       如果是invalid input.则返回空字符串
     */

    public static String formatTimeDifference(Long timestamp, Long beginStamp) {
        // A null on either side, or an end before the start, gives "". With beginStamp 1000 and
        // timestamp 66000 the difference is 65000 ms, so a4 = 1, a5 = 5 and the result is "1:05".
        if (beginStamp == null || timestamp == null || timestamp < beginStamp) return "";


        Long timeDifference = timestamp - beginStamp;

        Integer unitSecond = 1000;
        Integer unitMinute = unitSecond * 60;

        //只取到秒位就够了。
        Long a4 = timeDifference / unitMinute;                     //分
        Long a5 = (timeDifference - a4 * unitMinute) / unitSecond; //秒

        if (a5 < 10) {
            return a4 + ":0" + a5;
        }

        return a4 + ":" + a5;
    }

    /**
     *
     * @param endStamp    类型为毫秒
     * @return        天、小时、分、秒、毫秒组成的文字
     */
    public static String formatElapsedTime(Long endStamp) {
        // The unit sizes stay within int range, since a day is 86,400,000 ms; multiplying them by
        // the Long quotients is done in long arithmetic.
        Integer unitSecond = 1000;
        Integer unitMinute = unitSecond * 60;
        Integer unitHour = unitMinute * 60;
        Integer unitDay = unitHour * 24;

        // Each part takes what is left after the larger units. For example, 90,061,001 ms splits
        // into 1 day, 1 hour, 1 minute, 1 second and 1 ms, yielding "1天1小时1分1秒1毫秒".
        Long a0 = endStamp / unitDay;                             //天
        Long a1 = (endStamp - a0 * unitDay) / unitHour;            //小时
        Long a2 = (endStamp - a0 * unitDay - a1 * unitHour) / unitMinute;//分
        Long a3 = (endStamp - a0 * unitDay - a1 * unitHour - a2 * unitMinute) / unitSecond;//秒
        Long a4 = endStamp - a0 * unitDay - a1 * unitHour - a2 * unitMinute - a3 * unitSecond;//毫秒

        StringBuffer sb = new StringBuffer();
        // Zero parts are skipped, so 60,000 ms gives just "1分" and 0 gives an empty string.
        if (a0 > 0) sb.append(a0 + "天");
        if (a1 > 0) sb.append(a1 + "小时");
        if (a2 > 0) sb.append(a2 + "分");
        if (a3 > 0) sb.append(a3 + "秒");
        if (a4 > 0) sb.append(a4 + "毫秒");
        return sb.toString();
    }


    /**
     * 常量定义
     */
    public @interface LevelCode {
        /**
         * 级别1。
         */
        int LEVEL_1 = 1;
        /**
         * 级别2
         */
        int LEVEL_2 = 2;
        /**
         * 级别3
         */
        int LEVEL_3 = 3;

        /**
         * 级别4
         */
        int LEVEL_4 = 4;
        /**
         * 级别 5
         */
        int LEVEL_5 = 5;
    }





    /**
     * Both arguments must be non-null and equal, so two nulls compare as false.
     */
    public static boolean isEqualSafe(String str1, String str2) {
        if (str1 == null) {
            return false;
        } else if (str2 == null) {
            return false;
        } else if (str1.equals(str2)) {
            return true;
        }
        return false;
    }


    /**
     * After trimming, an empty string or the literal text "null" counts as blank, so " null "
     * returns true.
     */
    public static boolean isBlank(String id) {
        if (id == null) {
            return true;
        } else  if (id.trim().length() == 0) {
            return true;
        } else if (id.trim().equals("null")) {
            return true;
        }
        return false;
    }


    /**
     * 隐藏帐号，只显示最后3位，前面用******代替；含@的只隐藏@前面的部分。
     * @param str
     */
    public static String maskAccount(String str) {

        String obscureStr = "";

        if (isBlank(str))
            return obscureStr = "";

        //是否含有@。
        if (str.lastIndexOf("@") > 0) {

            String[] split = str.split("@");
            if (split.length == 2 && split[0] != null && split[0].length() > 3) {

                return obscureStr = "******" + split[0].substring(split[0].length() - 3) + "@" + split[1];
            }

        }else
        {
            if(str.length()>3)
            {
                obscureStr ="******"  + str.substring(str.length()-3);
                return obscureStr;
            }

        }

        return str;
    }



    /**
     * 从字符串转为时间。。
     * @return 毫秒数，出错则返回0
     */
    public static long parseDateToMillis(String dateString, String dateFormat)
    {
        // Failures return 0, which is also the value for the epoch itself, so callers cannot tell
        // the two apart.
        long result = 0;
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dateFormat2 = new SimpleDateFormat(dateFormat);
            cal.setTime(dateFormat2.parse(dateString));
            result = cal.getTimeInMillis();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     *
     * @param profile
     * @return
     */
    public static String getProfileDisplayName(Profile profile) {
        String displayName = "";
        if (profile != null) {
            // The English name replaces the stored name only when the app language is not Chinese
            // and name_en is not blank. A blank result, including the text "null", is normalized
            // to "".
            boolean defaultIsChinese = ConfigPrefs.getInstance().isChineseLanguage();
            displayName = profile.getString(Profile.ProfileProperty.name);
            String displayName_en = profile.getString(Profile.ProfileProperty.name_en);

            //defaultIsChinese 是否中文。
            if (!defaultIsChinese && !FormatUtils.isBlank(displayName_en)) {
                displayName = displayName_en;
            }

        }

        if (FormatUtils.isBlank(displayName)) {
            displayName = "";
        }
        return displayName;
    }

    /**
     *
     * @param park
     * @return
     */
    public static String getParkDisplayName(Park park) {
        String displayName = "";
        if (park != null) {

            // Same rule as getProfileDisplayName, applied to the park's name and name_en fields.
            boolean defaultIsChinese = ConfigPrefs.getInstance().isChineseLanguage();

            displayName = park.getString(Park.ParkProperty.name);
            String displayName_en = park.getString(Park.ParkProperty.name_en);

            //defaultIsChinese 是否中文。
            if (!defaultIsChinese && !FormatUtils.isBlank(displayName_en)) {
                displayName = displayName_en;
            }

        }

        if (FormatUtils.isBlank(displayName)) {
            displayName = "";
        }
        return displayName;
    }


    /**
     *
     * @param government
     * @return
     */
    public static String getGovernmentDisplayName(Government government) {
        String displayName = "";
        if (government != null) {

            // Same language choice again, using the GovernmentFields keys.
            boolean defaultIsChinese = ConfigPrefs.getInstance().isChineseLanguage();

            displayName = government.getString(Government.GovernmentFields.name);
            String displayName_en = government.getString(Government.GovernmentFields.name_en);

            //defaultIsChinese 是否中文。
            if (!defaultIsChinese && !FormatUtils.isBlank(displayName_en)) {
                displayName = displayName_en;
            }

        }

        if (FormatUtils.isBlank(displayName)) {
            displayName = "";
        }
        return displayName;
    }
}
