package lib.ut.app.prefs;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

/**
 * IM preferences singleton in "sp_im", holding the saved IM user.
 */
public class ImPrefs extends PreferenceModel {
    private static ImPrefs instance;
    private static final String PREF_NAME = "sp_im";

    private ImPrefs(Context context, String name) {
        super(context, name);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ImPrefs getInstance() {
        if (instance == null) {
            instance = new ImPrefs(AppEx.getAppContext(), PREF_NAME);
        }
        return instance;
    }

    @Override
    public void update(Observable o, Object arg) {
        instance = null;
    }
}
