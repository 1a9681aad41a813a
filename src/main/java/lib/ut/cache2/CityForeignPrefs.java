/*
 * Keeps a single lazily created preference store for the PREF_NAME file and drops it when
 * notified, so the next getInstance call creates it again.
 */
package lib.ut.cache2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class CityForeignPrefs extends PreferenceModel {

    private static final String PREF_NAME = "sp_city_foreign";

    private static CityForeignPrefs instance;

    public static CityForeignPrefs getInstance() {
        if (instance == null) {
            instance = new CityForeignPrefs(AppEx.getCurrentContext(), PREF_NAME);
        }

        return instance;
    }

    private CityForeignPrefs(Context context, String name) {
        super(context, name);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Observer callback: after this, getInstance builds a fresh store from
        // AppEx.getCurrentContext().
        instance = null;
    }
}
