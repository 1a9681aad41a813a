/*
 * Keeps one preference store for the PREF_NAME file, created lazily by getInstance and dropped
 * when update is notified.
 */
package lib.ut.cache2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class TopicPrefs extends PreferenceModel {

    private static final String PREF_NAME = "sp_topic";

    private static TopicPrefs instance;

    public static TopicPrefs getInstance() {
        if (instance == null) {
            instance = new TopicPrefs(AppEx.getCurrentContext(), PREF_NAME);
        }

        return instance;
    }

    private TopicPrefs(Context context, String name) {
        super(context, name);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Clearing the cache makes the next getInstance call rebuild the store with the context
        // current at that point.
        instance = null;
    }
}
