/*
 * Lazily created singleton preference store named "sp_push", built from the application context,
 * whose KEY_ALIAS entry holds the alias that PushManager binds.
 */
package app.push2;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class PushPrefs extends PreferenceModel {

    private static final String PREFS_NAME = "sp_push";
    public static final String KEY_ALIAS = "alias";
    private static PushPrefs INSTANCE;

    private PushPrefs(Context context, String name) {
        super(context, name);
    }

    public static PushPrefs getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PushPrefs(AppEx.getAppContext(), PREFS_NAME);
        }
        return INSTANCE;
    }

    /**
     * Observer callback left empty, so notifications are ignored.
     */
    @Override
    public void update(Observable observable, Object o) {

    }
}
