/*
 * Static helpers that forward to android.util.Log at error level, plus one warning helper, so
 * callers can log without naming the platform class. Overloads without a tag argument log under
 * the fixed TAG. The int-returning variants pass back whatever Log.e returns, while the void
 * variants discard it. The numbered logError variants take identical arguments and behave the same
 * way. isEnabled reports the ENABLED constant.
 */
package app.net;

import android.util.Log;

public final class Logger2 {
    private static final boolean ENABLED = true;
    private static final String TAG = "c";
    private static final String SEPARATOR = "=========";

    private Logger2() {
    }

    public static int logError(final String msg) {
        return Log.e(TAG, msg);
    }

    public static int logError(final String tag, final String msg) {
        return Log.e(tag, msg);
    }

    public static int logError(final String tag, final String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    public static void logError2(final String msg) {
        Log.e(TAG, msg);
    }

    public static void logError2(final String tag, final String msg) {
        Log.e(tag, msg);
    }

    public static void logError2(final String tag, final String msg, final Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logError(final String msg, final Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    /**
     * Wraps the simple class name in the separator, so an IOException is logged as
     * "=========IOException=========" with the stack trace attached; a null tr throws
     * NullPointerException.
     */
    public static void logThrowable(final Throwable tr) {
        Log.e(TAG, SEPARATOR + tr.getClass().getSimpleName() + SEPARATOR, tr);
    }

    public static int logError3(final String tag, final String msg) {
        return Log.e(tag, msg);
    }

    public static int logError3(final String tag, final String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }


    public static int logError4(final String tag, final String msg) {
        return Log.e(tag, msg);
    }

    public static int logError4(final String tag, final String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    public static void logWarning(final String tag, final String msg) {
        Log.w(tag, msg);
    }


    public static boolean isEnabled() {
        return ENABLED;
    }
}
