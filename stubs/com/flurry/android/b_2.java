// Stand-in for Flurry Analytics (com.flurry.android, obfuscated FlurryAgent): logs events to the Android log and keeps them in memory.
package com.flurry.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Analytics agent. Nothing is sent anywhere: each event is written to the Android log and kept
 * in {@link #events()}.
 */
public final class b_2 {

    private static final String TAG = "FlurryAgent";
    private static final List<String> events = new ArrayList<>();

    private b_2() {
    }

    private static synchronized void record(String line) {
        events.add(line);
        Log.d(TAG, line);
    }

    /** Logs an event. */
    public static void h(String eventId) {
        record(eventId);
    }

    /** Logs an event with parameters. */
    public static void i(String eventId, Map<String, String> parameters) {
        record(eventId + " " + parameters);
    }

    /** Logs an event with parameters, optionally timed. */
    public static void s(String eventId, Map<String, String> parameters, boolean timed) {
        record(eventId + " " + parameters + (timed ? " timed" : ""));
    }

    /** Logs an error. */
    public static void y(String errorId, String message, Throwable error) {
        record("error " + errorId + ": " + message + (error == null ? "" : " " + error));
    }

    /** Sets the location reported with events. */
    public static void H(float latitude, float longitude) {
        record("location " + latitude + "," + longitude);
    }

    /** Ends the session. */
    public static void z() {
        record("session end");
    }

    /** The events logged so far, oldest first. */
    public static synchronized List<String> events() {
        return new ArrayList<>(events);
    }
}
