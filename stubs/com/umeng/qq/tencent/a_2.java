// Stand-in for the QQ SDK bundled with Umeng (com.umeng.qq.tencent, obfuscated Tencent): QQ sign-in answers cancelled.
package com.umeng.qq.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * QQ API object. No QQ client is reachable here: a sign-in answers "cancelled" at once.
 */
public class a_2 {

    private final String appId;

    public a_2(String appId, Context context) {
        this.appId = appId;
    }

    /** Passes an activity result from the QQ client to the listener; there is none here. */
    public static boolean h(int requestCode, int resultCode, Intent data, k listener) {
        return false;
    }

    /** Starts sign-in; it answers cancelled. */
    public int l(Activity activity, Object content, k listener) {
        if (listener != null) {
            listener.a();
        }
        return 0;
    }

    /** Whether sign-in can be started from this activity. */
    public boolean e(Activity activity) {
        return activity != null;
    }
}
