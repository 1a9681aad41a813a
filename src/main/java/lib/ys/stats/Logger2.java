/*
 * Static front for statistics. init stores one LogListener and a flag in static fields, and every
 * call forwards to the listener only while that flag is false and a listener is set. Before init,
 * the flag is false and the listener null, so calls do nothing. init(listener, true) silences all
 * forwarding until init is called again.
 */
package lib.ys.stats;

import android.content.Context;

import java.util.HashMap;

/**
 * 统计帮助类
 */
public class Logger2 {

    private static LogListener listener;
    private static boolean enabled;

    /**
     *
     * @param logListener 实现了{@link LogListener}接口的实例
     * @param b 是否关闭统计
     */
    public static void init(LogListener logListener, boolean b) {

        enabled = b;
        listener = logListener;
    }

    /**
     * Both checks are needed, because the flag alone is false before init while the listener is
     * still null.
     */
    public static void resume(Context context, String eventId) {
        if (!enabled) {
            if (listener != null) {
                listener.resume(context, eventId);
            }
        }
    }

    public static void pause(Context context, String eventId) {
        if (!enabled) {
            if (listener != null) {
                listener.pause(context, eventId);
            }
        }
    }

    public static void event(Context context, String eventId) {
        if (!enabled) {
            if (listener != null) {
                listener.event(context, eventId);
            }
        }
    }

    public static void eventWithParams(Context context, String eventId, HashMap<String, String> params) {
        if (!enabled) {
            if (listener != null) {
                listener.eventWithParams(context, eventId, params);
            }
        }
    }

    public static void pageStart(String pageName) {
        if (!enabled) {
            if (listener != null) {
                listener.pageStart(pageName);
            }
        }
    }

    public static void pageEnd(String pageName) {
        if (!enabled) {
            if (listener != null) {
                listener.pageEnd(pageName);
            }
        }
    }
}
