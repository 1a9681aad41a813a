// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push): receiver that turns push intents into callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Dispatches the push intents of {@link PushIntents} to the callbacks below.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        if (PushIntents.ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CPushMessage(intent.getStringExtra("id"), title, content));
        } else if (PushIntents.ACTION_NOTIFICATION.equals(action)) {
            onNotification(context, title, content, PushIntents.map(intent));
        } else if (PushIntents.ACTION_OPENED.equals(action)) {
            String extra = intent.getStringExtra("extra");
            if (extra == null) {
                onNotificationClickedWithNoAction(context, title, content, null);
            } else {
                onNotificationOpened(context, title, content, extra);
            }
        } else if (PushIntents.ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("id"));
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }
}
