/*
 * Caches one preference store for the PREF_NAME file, created on first getInstance call and
 * discarded when update is notified.
 */
package lib.ut.cache2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class CityPrefs extends PreferenceModel {

    private static final String PREF_NAME = "sp_city";

    private static CityPrefs instance;

    public static CityPrefs getInstance() {
        if (instance == null) {
            instance = new CityPrefs(AppEx.getCurrentContext(), PREF_NAME);
        }

        return instance;
    }

    private CityPrefs(Context context, String name) {
        super(context, name);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Nulling the cache forces the next getInstance call to rebuild the store with the
        // then-current context.
        instance = null;
    }
}
