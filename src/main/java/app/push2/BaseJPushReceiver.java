/*
 * Dispatches JPush broadcast intents by action string to abstract hooks that subclasses implement.
 * Registration, custom-message, notification-received and notification-opened intents each pass
 * one extra string to a matching hook. Rich-push callback and connection-change intents are only
 * logged, and any other action is logged as unhandled. For a received notification, the extra
 * field is first parsed as JSON, and a "message" object whose msgType is 1 goes to
 * onStructuredMessage instead of onNotificationReceived.
 */
package app.push2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import lib.base.Logger2;

public abstract class BaseJPushReceiver extends BroadcastReceiver {

    /**
     * Uses the base class's simple name, not the runtime subclass, so every subclass logs under
     * the same tag.
     */
    private final String logTag = BaseJPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // 获取极光推送服务下发的所有数据。
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            // 获取极光推送服务为该应用程序实例分配的唯一Id。
            String registrationID = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger2.logErrorLine(logTag, "\u63a5\u6536Registration Id : " + registrationID);
            onRegistered(context, registrationID);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            // 获取自定义消息内容。
            String msg = bundle.getString("cn.jpush.android.MESSAGE");

            Logger2.logErrorLine(logTag, "\u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f: " + msg);
            onMessageReceived(context, msg);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            // 获取通知的附加字段。
            final String msg = bundle.getString("cn.jpush.android.EXTRA");
            Logger2.logErrorLine(logTag,
                    "\u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49 \u901a\u77e5\u6d88\u606f: "
                    + msg);

            // Any exception here, whether from unparseable extra JSON or thrown inside
            // onStructuredMessage, sends the raw extra string to onNotificationReceived and
            // returns early. The bundle reads below therefore run only for valid JSON without a
            // msgType-1 message.
            try {
                final JSONObject msgJson = new JSONObject(msg);
                final JSONObject jsonMsg = msgJson.optJSONObject("message");
                // optInt yields 0 when msgType is missing or not numeric, so such messages fall
                // through. Example: {"message":{"msgType":1}} goes to onStructuredMessage, while
                // {"message":{"msgType":2}} logs the notification ID and reaches
                // onNotificationReceived.
                if (jsonMsg != null && jsonMsg.optInt("msgType") == 1) {
                    onStructuredMessage(context, jsonMsg);
                    return;
                }
            } catch (Exception e) {
                onNotificationReceived(context, msg);
                return;
            }

            // 获取推送通知类型。
            String type = bundle.getString("cn.jpush.android.NOTIFICATION_TYPE");
            // 获取推送通知的Title。
            String title = bundle.getString("cn.jpush.android.TITLE");
            // 获取推送通知的Id。
            int nid = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Logger2.logErrorLine(logTag, "\u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: " + nid);

            Logger2.logErrorLine(logTag, "onReceive: msg = " + msg);
            onNotificationReceived(context, msg);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger2.logErrorLine(logTag, "\u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");
            final String msg = bundle.getString("cn.jpush.android.EXTRA");
            onNotificationOpened(context, msg);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger2.logErrorLine(logTag,
                    "\u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger2.logWarning(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger2.logErrorLine(logTag, "Unhandled intent - " + intent.getAction());
        }
    }

    protected abstract void onNotificationOpened(Context context, String msg);

    protected abstract void onRegistered(Context context, String registerId);

    protected abstract void onMessageReceived(Context context, String msg);

    protected abstract void onNotificationReceived(Context context, String msg);

    /**
     * Default no-op, so subclasses that don't override it silently drop msgType-1 notifications.
     */
    public void onStructuredMessage(Context context, JSONObject msg) {
    }

}
