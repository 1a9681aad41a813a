/*
 * Holds one lazily created preference store on the application context; when an observed change
 * arrives through update, the cached store is dropped and rebuilt on next use.
 */
package lib.ut.prefs2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class SharedPrefStore extends PreferenceModel {
    private static final String prefName = "sp";
    private static SharedPrefStore instance;

    private SharedPrefStore(Context context, String name) {
        super(context, name);
    }

    public static SharedPrefStore getInstance() {
        if (instance == null) {
            // AppEx.getAppContext() must be available before the first call.
            instance = new SharedPrefStore(AppEx.getAppContext(), prefName);
        }
        return instance;
    }

    // Drop the cached instance so the next getInstance() builds a fresh one
    @Override
    public void update(Observable observable, Object data) {
        instance = null;
    }
}
