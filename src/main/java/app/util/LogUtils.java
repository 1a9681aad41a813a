/*
 * Wraps android.util.Log so that each entry's tag carries a fixed prefix, the caller's tag, and a
 * method name and line number read from the current stack trace. Every level goes through buildTag
 * and nullSafe before reaching Log.
 */
package app.util;

import android.util.Log;

/**
 * 记录log
 */
public class LogUtils {

    private static final String TAG_PREFIX = "appdev";

    private static final int LEVEL = Log.VERBOSE;

    public static void debug(String tag, String msg) {
        Log.d(buildTag(tag), nullSafe(msg));
    }

    /**
     * A null object logs nothing; otherwise its string form is written at error level.
     */
    public static void logObject(String tag, Object object) {
        if (object != null) {
            error(tag, String.valueOf(object));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(buildTag(tag), nullSafe(msg));
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(buildTag(tag), nullSafe(msg), tr);
    }

    private static String buildTag(String tag) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Index 4 depends on the call depth, so it assumes buildTag is called straight from a
        // public logging method; logObject adds a frame by going through error, so it reports one
        // frame closer to this class.
        StackTraceElement stackTraceElement = stackTraceElements[4];
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        return new StringBuffer().append(TAG_PREFIX)
                .append(": ").append(tag).append(".").append(methodName).append(":").append(lineNumber).toString();
    }

    public static void info(String tag, String msg) {
        Log.i(buildTag(tag), nullSafe(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(buildTag(tag), nullSafe(msg));
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable tr) {
        Log.v(buildTag(tag), nullSafe(msg), tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(buildTag(tag), nullSafe(msg));
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        Log.w(buildTag(tag), nullSafe(msg), tr);
    }

    private static String nullSafe(String str) {
        return str == null ? "null" : str;
    }

}
