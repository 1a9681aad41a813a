/*
 * Receives push SDK callbacks as an intent service and only logs them under the push tag. The
 * logged events are incoming messages, notifications, clicks without an action, opens, removals
 * and in-app notifications. None of the callbacks starts a screen or changes any state.
 */
package yt.co.app.alipush;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class UT_AliMessageIntentService extends AliyunMessageIntentService {
    private static final String TAG = "push";

    @Override
    protected void onMessage(Context context, CPushMessage message) {
        // Logs the title and content of a custom message; nothing is shown to the user.
        Log.i(TAG, "收到一条推送消息 ： " + message.getTitle() + ", content:" + message.getContent());
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.i(TAG, "收到一条推送通知 ： " + title+", summary:"+summary);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Here extraMap arrives as a raw string, unlike the Map in onNotification, and is logged
        // as it is.
        Log.i(TAG, "onNotificationClickedWithNoAction ： "+" : "+title+" : " + summary+" : " + extraMap);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i(TAG, "onNotificationOpened ： "+" : "+title+" : " + summary+" : " + extraMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i(TAG, "onNotificationRemoved ： " + messageId);
    }
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
        // Logs the open type, target activity and URL as received, without acting on them.
        Log.i(TAG, "onNotificationReceivedInApp ： "+" : "+title+" : " + summary+"  "+ extraMap+" : " + openType+" : " + openActivity+" : " + openUrl);
    }
}
