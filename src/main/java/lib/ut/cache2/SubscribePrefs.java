/*
 * Returns a single lazily built preference store for the PREF_NAME file and throws it away on
 * notification, so it is rebuilt on the next access.
 */
package lib.ut.cache2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class SubscribePrefs extends PreferenceModel {

    private static final String PREF_NAME = "sp_subscribe_tag";

    private static SubscribePrefs instance;

    public static SubscribePrefs getInstance() {
        if (instance == null) {
            instance = new SubscribePrefs(AppEx.getCurrentContext(), PREF_NAME);
        }

        return instance;
    }

    private SubscribePrefs(Context context, String name) {
        super(context, name);
    }

    @Override
    public void update(Observable observable, Object o) {
        // With the field cleared, getInstance constructs a new store using
        // AppEx.getCurrentContext().
        instance = null;
    }
}
