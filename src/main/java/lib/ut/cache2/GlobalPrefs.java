/*
 * Lazily creates and caches one store for the PREF_NAME preference file, and forgets it whenever
 * update is called so it is rebuilt later.
 */
package lib.ut.cache2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class GlobalPrefs extends PreferenceModel {

    private static final String PREF_NAME = "sp_gl";

    private static GlobalPrefs instance;

    public static GlobalPrefs getInstance() {
        if (instance == null) {
            instance = new GlobalPrefs(AppEx.getCurrentContext(), PREF_NAME);
        }

        return instance;
    }

    private GlobalPrefs(Context context, String name) {
        super(context, name);
    }

    @Override
    public void update(Observable observable, Object o) {
        // The next getInstance call constructs a new object, because this field is now null.
        instance = null;
    }
}
