// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push): receiver that turns push intents into callbacks.
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.Map;

/**
 * Dispatches the push intents of {@link PushIntents} to the callbacks below. A notification push
 * is also shown, as the SDK does; tapping it sends the "opened" intent with the extras as JSON.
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
            show(context, title, content, new JSONObject(PushIntents.map(intent)).toString());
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

    private static void show(Context context, String title, String content, String extra) {
        Intent opened = new Intent(PushIntents.ACTION_OPENED).setPackage(context.getPackageName())
                .putExtra("title", title).putExtra("content", content).putExtra("extra", extra);
        int id = extra.hashCode();
        Notification n = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title).setContentText(content).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, n);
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

    /**
     * Never called in this stub, unlike the Aliyun SDK, which calls it for notifications arriving
     * in the foreground.
     */
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }
}
