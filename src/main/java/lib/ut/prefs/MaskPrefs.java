/*
 * MaskPrefs is a lazily created preferences store in the file named sp_mask. Writes are
 * synchronized, and an Observable notification clears the cached instance so the next getInstance
 * builds a new one.
 */
package lib.ut.prefs;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class MaskPrefs extends PreferenceModel {
    private static MaskPrefs instance;
    private static final String PREF_NAME = "sp_mask";

    private MaskPrefs(Context context, String name) {
        super(context, name);
    }

    public static MaskPrefs getInstance() {
        if (instance == null) {
            instance = new MaskPrefs(AppEx.getCurrentContext(), PREF_NAME);
        }
        return instance;
    }

    @Override
    public synchronized boolean put(String key, Object value) {
        return super.put(key, value);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the static reference is cleared; callers still holding the old object keep using
        // it.
        instance = null;
    }

}
