/*
 * Creates on demand and then reuses one preference store for the PREF_NAME file, and discards it
 * in the observer callback so a later getInstance call builds a new one.
 */
package lib.ut.cache2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class WindowServiceTopicPrefs extends PreferenceModel {

    private static final String PREF_NAME = "sp_window_service_topic";

    private static WindowServiceTopicPrefs instance;

    /**
     * The first call builds the store from the current application context, and later calls reuse
     * it until update clears it.
     */
    public static WindowServiceTopicPrefs getInstance() {
        if (instance == null) {
            instance = new WindowServiceTopicPrefs(AppEx.getCurrentContext(), PREF_NAME);
        }

        return instance;
    }

    private WindowServiceTopicPrefs(Context context, String name) {
        super(context, name);
    }

    @Override
    public void update(Observable observable, Object o) {
        // With the field null again, the next access constructs a fresh store.
        instance = null;
    }
}
