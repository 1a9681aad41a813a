package app.push2;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import lib.base.Logger2;

/**
 * Handles the results of JPush alias, tag and mobile number operations: a bound alias is kept in
 * PushPrefs, a failure is logged.
 */
public class PushResultHandler {

    private static final String TAG = "PushResultHandler";
    private static PushResultHandler instance;

    private PushResultHandler() {
    }

    /**
     * Created on first use; synchronized so concurrent first calls share one instance.
     */
    public static synchronized PushResultHandler getInstance() {
        if (instance == null) {
            instance = new PushResultHandler();
        }
        return instance;
    }

    public void onAliasResult(Context context, JPushMessage message) {
        // Error code 0 means the operation succeeded.
        if (message.getErrorCode() == 0) {
            String alias = message.getAlias();
            // A successful result without an alias clears the stored alias instead of storing
            // null.
            if (alias == null) {
                PushPrefs.getInstance().remove(PushPrefs.KEY_ALIAS);
            } else {
                PushPrefs.getInstance().put(PushPrefs.KEY_ALIAS, alias);
            }
        } else {
            logFailure("alias", message);
        }
    }

    /**
     * Only failures are handled; a successful tag result stores nothing.
     */
    public void onTagResult(Context context, JPushMessage message) {
        if (message.getErrorCode() != 0) {
            logFailure("tags", message);
        }
    }

    public void onCheckTagResult(Context context, JPushMessage message) {
        if (message.getErrorCode() != 0) {
            logFailure("check tag", message);
        }
    }

    public void onMobileNumberResult(Context context, JPushMessage message) {
        if (message.getErrorCode() != 0) {
            logFailure("mobile number", message);
        }
    }

    private void logFailure(String operation, JPushMessage message) {
        // The logged text is whatever JPushMessage's toString gives.
        Logger2.logErrorLine(TAG, operation + " operation failed: " + message);
    }
}
