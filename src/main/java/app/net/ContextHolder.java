/*
 * Keeps a single Context in a static field shared across the process; getContext returns null
 * until setContext runs.
 */
package app.net;

import android.content.Context;

public class ContextHolder {
    static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(final Context context) {
        ContextHolder.context = context;
    }
}
