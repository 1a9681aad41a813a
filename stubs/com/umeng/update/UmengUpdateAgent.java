// Stand-in for the Umeng update SDK (com.umeng.update, obfuscated members): the discontinued update service cannot be reached, so a check times out.
package com.umeng.update;

import android.content.Context;

/**
 * Update checker. The Umeng update service is gone, so each check reports status 3 (timeout) to
 * the listener; the app's own version check is separate.
 */
public class UmengUpdateAgent {

    private static boolean onlyWifi = true;
    private static UmengUpdateListener listener;

    /** Sets whether to check only on Wi-Fi. */
    public static void x(boolean updateOnlyWifi) {
        onlyWifi = updateOnlyWifi;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Shows the update dialog for a found update; there is none to show here. */
    public static void C(Context context, UpdateResponse response) {
    }

    /** Starts a check. */
    public static void H(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(3, null);
        }
    }
}
