package lib.ut.imcore.init;

import android.app.Application;
import android.text.TextUtils;

import lib.ut.chat.ForegroundTracker;
import lib.ut.im.ImManager;
import lib.ut.im.model.IMUser;

/**
 * Starts IM in the main process: tracks the foreground, sets up the IM SDK and logs the saved IM
 * user in again.
 */
public final class ImInitializer {

    private ImInitializer() {
    }

    public static void init(Application app) {
        ForegroundTracker.register(app);
        // Fetched on every start, with or without a saved user.
        ImManager manager = ImManager.getInstance();
        // Only a saved, non-empty user id starts the login service.
        if (!TextUtils.isEmpty(IMUser.getInstance().getString(IMUser.UserField.id))) {
            manager.startLoginService();
        }
    }
}
