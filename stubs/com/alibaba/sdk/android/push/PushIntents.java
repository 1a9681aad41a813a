// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push): the intents that carry pushes to the app.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Actions and extras of push intents. Extras: "id", "title", "content" (the summary), "extra"
 * (the text handed to onNotificationOpened) and "map" (a Bundle of string extras).
 * {@link #deliver} is the test hook that hands a push to the app's receivers.
 */
public final class PushIntents {

    public static final String ACTION_MESSAGE = "com.alibaba.push2.action.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    private PushIntents() {
    }

    /**
     * Sends the push to the app's receivers as a broadcast.
     */
    public static void deliver(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    static Map<String, String> map(Intent intent) {
        Map<String, String> map = new HashMap<>();
        Bundle b = intent.getBundleExtra("map");
        if (b != null) {
            for (String key : b.keySet()) {
                map.put(key, String.valueOf(b.get(key)));
            }
        }
        return map;
    }
}
