/*
 * Holds one lazily built preference store for the file named by PREF_NAME, discarded on
 * notification so that getInstance rebuilds it.
 */
package lib.ut.cache2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class AttTagPrefs extends PreferenceModel {

    private static final String PREF_NAME = "sp_att_tag";

    private static AttTagPrefs instance;

    public static AttTagPrefs getInstance() {
        if (instance == null) {
            instance = new AttTagPrefs(AppEx.getCurrentContext(), PREF_NAME);
        }

        return instance;
    }

    private AttTagPrefs(Context context, String name) {
        super(context, name);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Clearing the field makes the next getInstance call construct a new object with the
        // context current at that time.
        instance = null;
    }
}
