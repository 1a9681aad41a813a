// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push): intent service that turns push intents into callbacks.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Service form of {@link MessageReceiver}: the push intent is started on it instead of broadcast.
 */
public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        if (PushIntents.ACTION_MESSAGE.equals(action)) {
            onMessage(this, new CPushMessage(intent.getStringExtra("id"), title, content));
        } else if (PushIntents.ACTION_NOTIFICATION.equals(action)) {
            onNotification(this, title, content, PushIntents.map(intent));
        } else if (PushIntents.ACTION_OPENED.equals(action)) {
            String extra = intent.getStringExtra("extra");
            if (extra == null) {
                onNotificationClickedWithNoAction(this, title, content, null);
            } else {
                onNotificationOpened(this, title, content, extra);
            }
        } else if (PushIntents.ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(this, intent.getStringExtra("id"));
        }
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    /**
     * Never called in this stub; the Aliyun SDK calls it for notifications that arrive while the
     * app is in the foreground.
     */
    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType, String openActivity, String openUrl);
}
