/*
 * ConfigPrefs is a lazily created preferences store in the file named sp_config, reached through
 * getInstance. When an Observable notifies it, update drops the cached instance, so the next
 * getInstance call builds a new one.
 */
package lib.ut.prefs;

import android.content.Context;

import java.util.Observable;

import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class ConfigPrefs extends PreferenceModel {
    private static ConfigPrefs instance;
    private static final String PREF_NAME = "sp_config";

    private ConfigPrefs(Context context, String name) {
        super(context, name);
    }

    public static ConfigPrefs getInstance() {
        if (instance == null) {
            instance = new ConfigPrefs(AppEx.getCurrentContext(), PREF_NAME);
        }
        return instance;
    }

    @Override
    public synchronized boolean put(String key, Object value) {
        return super.put(key, value);
    }

    @Override
    public void update(Observable o, Object arg) {
        instance = null;
    }

    public boolean isChineseLanguage() {
        // The comparison is exact and case-sensitive, so a stored "zh-CN" counts as not Chinese.
        return getString("language").equals("zh-cn");
    }

    /**
     * Writes through the same synchronized path as put.
     */
    public synchronized boolean putValue(String key, Object value) {
        return super.put(key, value);
    }
}
