/*
 * Keeps one process-wide IM user record with an id and user signature, loaded from ImPrefs on
 * first access or created empty when nothing is stored. saveUser writes it back to ImPrefs, and
 * logout resets its fields and clears ImPrefs.
 */
package lib.ut.im.model;

import java.util.Observable;

import lib.ys.inst.SharedNotifier;
import lib.ys.observer.Observer;
import lib.ys.model.ConfigBase;
import lib.ut.app.prefs.ImPrefs;

public class IMUser extends ConfigBase<IMUser.UserField> implements Observer {

    public enum UserField {
        id,
        user_sig,
    }

    private static IMUser instance;

    private IMUser() {
        SharedNotifier.getInstance().addObserver(this);
    }

    public static IMUser getInstance() {
        if (instance == null) {
            IMUser inst = ImPrefs.getInstance().getObject(IMUser.class);
            if (inst != null) instance = inst;
            else instance = new IMUser();
        }
        return instance;
    }

    public void logout() {
        reset();
        ImPrefs.getInstance().clear();
    }

    public void saveUser() {
        ImPrefs.getInstance().put(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The next getInstance call then reloads the user from ImPrefs instead of returning this
        // object.
        instance = null;
    }
}
