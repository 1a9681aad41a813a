// Stand-in for JiGuang JShare (cn.jiguang.share): the SDK's logger.
package cn.jiguang.share.android.utils;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
