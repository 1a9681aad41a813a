// Stand-in for Umeng analytics (d.l.c, obfuscated MobclickAgent): logs pages and events to the Android log and keeps them in memory.
package d.l.c;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Analytics agent. Nothing is sent anywhere: each record is written to the Android log and kept
 * in {@link #records()}.
 */
public class c_2 {

    private static final String TAG = "MobclickAgent";
    private static final List<String> records = new ArrayList<>();
    private static b_2 config;

    private static synchronized void record(String line) {
        records.add(line);
        Log.d(TAG, line);
    }

    /** Starts the session with the given configuration. */
    public static void D(b_2 analyticsConfig) {
        config = analyticsConfig;
        record("start " + analyticsConfig.appKey + " " + analyticsConfig.channel + " " + analyticsConfig.type);
    }

    /** Page start. */
    public static void i(String page) {
        record("page start " + page);
    }

    /** Page end. */
    public static void j(String page) {
        record("page end " + page);
    }

    /** Session resume. */
    public static void k(Context context) {
        record("resume");
    }

    /** Session pause. */
    public static void o(Context context) {
        record("pause");
    }

    /** Event. */
    public static void c(Context context, String eventId) {
        record("event " + eventId);
    }

    /** Event with parameters. */
    public static void e(Context context, String eventId, HashMap<String, String> map) {
        record("event " + eventId + " " + map);
    }

    /** The records so far, oldest first. */
    public static synchronized List<String> records() {
        return new ArrayList<>(records);
    }

    /** Scenario type of the session. */
    public enum a_2 {
        E_UM_NORMAL
    }

    /** Session configuration: app key, channel and scenario. */
    public static class b_2 {

        final String appKey;
        final String channel;
        final a_2 type;

        public b_2(Context context, String appKey, String channel, a_2 type) {
            this.appKey = appKey;
            this.channel = channel;
            this.type = type;
        }
    }
}
