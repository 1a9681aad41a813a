/*
 * Provides one cached preference store for the PREF_NAME file, built on the first getInstance call
 * and reset when the observer callback fires.
 */
package lib.ut.cache2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class NationTagPrefs extends PreferenceModel {

    private static final String PREF_NAME = "sp_nation_tag";

    private static NationTagPrefs instance;

    public static NationTagPrefs getInstance() {
        if (instance == null) {
            instance = new NationTagPrefs(AppEx.getCurrentContext(), PREF_NAME);
        }

        return instance;
    }

    private NationTagPrefs(Context context, String name) {
        super(context, name);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Resetting the field means the following getInstance call creates a new store from the
        // current context.
        instance = null;
    }
}
