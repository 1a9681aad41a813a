/*
 * UserPrefs holds per-user preferences in the sp_user file and decides whether the second and
 * third setup steps may be skipped. A step is skipped either when its flag has been stored through
 * setIgnoreStep or when the matching Profile field is empty. update clears the cached instance so
 * the next getInstance builds a new one.
 */
package lib.ut.prefs;

import android.content.Context;

import java.util.Observable;

import lib.ut.model.Profile;
import lib.base.AppEx;
import lib.ys.prefs.PreferenceModel;

public class UserPrefs extends PreferenceModel {
    private static UserPrefs instance;
    private static final String PREF_NAME = "sp_user";

    private UserPrefs(Context context, String name) {
        super(context, name);
    }

    /**
     * Synchronized as a whole, so concurrent first calls cannot create two instances.
     */
    public static synchronized UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs(AppEx.getAppContext(), PREF_NAME);
        }
        return instance;
    }

    @Override
    public void update(Observable o, Object arg) {
        instance = null;
    }

    /**
     * Returns true when the stored flag is set; otherwise it falls back to whether Profile reports
     * isRegistcodeEmpty.
     */
    public boolean isIgnoreStep2() {
        if (getBoolean(Keys.ignoreStep2Key)) {
            return true;
        }
        return Profile.getInstance().isRegistcodeEmpty();
    }

    /**
     * Same rule as step 2, but the fallback checks isHeaderUrlEmpty.
     */
    public boolean isIgnoreStep3() {
        if (getBoolean(Keys.ignoreStep3Key)) {
            return true;
        }
        return Profile.getInstance().isHeaderUrlEmpty();
    }

    /**
     * Only steps 2 and 3 are recognised; any other number does nothing. Flags are only ever set to
     * true here.
     */
    public void setIgnoreStep(int step) {
        if (step == 2) {
            put(Keys.ignoreStep2Key, true);
        } else if (step == 3) {
            put(Keys.ignoreStep3Key, true);
        }
    }

    public interface Keys {
        String ignoreStep2Key = "KStepIgnore_2";
        String ignoreStep3Key = "KStepIgnore_3";
    }
}
