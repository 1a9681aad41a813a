/*
 * Thin wrappers over android.util.Log that write only while the static enabled flag is true, and
 * setEnabled switches that flag for every caller at once. The error-level methods come in plain
 * and with-cause pairs. The int-returning ones pass back Log's return value, or 0 when logging is
 * off. The exception variants use the throwable's simple class name between separators as the
 * message and attach the full stack trace. logWarning is the only method that logs at warning
 * level.
 */
package lib.base;

import android.util.Log;

public final class Logger2 {

    private Logger2(){}

    private static final String SEPARATOR = "=========";

    /**
     * Starts as true, so every call writes to the log until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    /**
     * 只需要打印message
     */
    public static int logError(final String tag, final String message) {
        // Stays 0 when logging is disabled, so a caller can tell that nothing was written.
        int ret = 0;
        if (enabled) {
            ret = Log.e(tag, message);
        }

        return ret;
    }


    /**
     * 需要打印出throwable的message。
     */
    public static int logErrorWithCause(final String tag, final String message, final Throwable tr) {
        int ret = 0;

        if (enabled) {
            ret = Log.e(tag, message, tr);
        }

        return ret;
    }

    /**
     * 打印异常类名，带分割线。
     */
    public static void logException(String tag, final Throwable throwable) {
        if (enabled) {
            // For an IllegalStateException the logged message is
            // =========IllegalStateException=========, followed by the stack trace.
            final String exceptionName = throwable.getClass().getSimpleName();
            final String message = SEPARATOR + exceptionName + SEPARATOR;
            Log.e(tag, message, throwable);
        }
    }

    /**
     * 打印日志到单行中
     */
    public static void logErrorLine(final String tag, final String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    /**
     * 打印日志，并跟随异常堆栈信息
     */
    public static void logErrorLineWithCause(final String tag, String message, final Throwable throwable) {
        if (enabled) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * 打印异常信息，带分割线。
     */
    public static void logThrowableLine(final String tag, final Throwable throwable) {
        if (enabled) {
            String exceptionName = throwable.getClass().getSimpleName();
            String message = SEPARATOR + exceptionName + SEPARATOR;
            Log.e(tag, message, throwable);
        }
    }

    public static int logErrorMessage(final String classTag, final String message) {
        int ret = 0;

        if (enabled) {
            ret = Log.e(classTag, message);
        }

        return ret;
    }

    public static int logErrorMessageWithCause(final String classTag, final String message, final Throwable tr) {
        int ret = 0;

        if (enabled) {
            ret = Log.e(classTag, message, tr);
        }

        return ret;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(final boolean toBeEnabled) {
        enabled = toBeEnabled;
    }

    public static int logFailure(final String classTag, final String message) {
        int ret = 0;

        if (enabled) {
            ret = Log.e(classTag, message);
        }

        return ret;
    }

    public static int logFailureWithCause(final String classTag, final String message, final Throwable tr) {
        int ret = 0;

        if (enabled) {
            ret = Log.e(classTag, message, tr);
        }

        return ret;
    }


    public static void logWarning(final String classTag, final String message) {
        if (enabled) {
            Log.w(classTag, message);
        }

    }
}
