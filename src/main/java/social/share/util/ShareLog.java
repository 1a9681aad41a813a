package social.share.util;

import android.util.Log;

import social.share.ShareConfig;

/**
 * Log of the share module, under ShareConfig.defaultTag; quiet when ShareConfig.debugEnabled is
 * off.
 */
public final class ShareLog {

    private ShareLog() {
    }

    public static void debug(String msg) {
        if (ShareConfig.debugEnabled) {
            Log.d(ShareConfig.defaultTag, msg);
        }
    }

    public static void info(String msg) {
        if (ShareConfig.debugEnabled) {
            Log.i(ShareConfig.defaultTag, msg);
        }
    }

    public static void error(String msg) {
        // Errors are logged even with debugEnabled off, unlike debug and info.
        Log.e(ShareConfig.defaultTag, msg);
    }
}
