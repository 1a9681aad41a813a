// Stand-in for the JPush SDK (cn.jpush.android): keeps the alias in this process and hands pushes to the app's receivers.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;

/**
 * JPush entry points. There is no push cloud here: the alias is kept in this process, alias
 * results go to the app's {@code JPushMessageReceiver} as broadcasts, and {@link #deliver}
 * hands a push that a test supplies to the app's receivers. A notification push is shown by the
 * SDK; its tap goes to the app's receivers of NOTIFICATION_OPENED, or, when the app declares
 * none, opens the app's launcher activity, as the SDK does.
 */
public class JPushInterface {

    /** Action of the broadcast that carries operation results to JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String ACTION_CLICK = "cn.jpush.android.intent.stand_in.CLICK";

    private static String alias;
    private static int notificationId;

    /** The SDK's own logging; there is none here. */
    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * Starts the SDK: the app's service for the long connection (there is no push cloud to
     * connect to) and the handler of notification taps.
     */
    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        Intent service = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        for (ResolveInfo found : app.getPackageManager().queryIntentServices(service, 0)) {
            app.startService(service.setClassName(found.serviceInfo.packageName, found.serviceInfo.name));
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
                opened.putExtras(intent.getExtras());
                List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(opened, 0);
                if (!receivers.isEmpty()) {
                    app.sendBroadcast(opened);
                    return;
                }
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                app.startActivity(launch.putExtras(intent.getExtras()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, new IntentFilter(ACTION_CLICK), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Binds the alias (an empty alias clears it) and reports the result with the sequence.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias == null || newAlias.length() == 0 ? null : newAlias;
        sendResult(context, sequence);
    }

    /**
     * Reports the bound alias through onAliasOperatorResult, as the SDK does.
     */
    public static void getAlias(Context context, int sequence) {
        sendResult(context, sequence);
    }

    private static void sendResult(Context context, int sequence) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("op", "alias");
        intent.putExtra("sequence", sequence);
        intent.putExtra("alias", alias);
        // Always code 0 here; JPush itself can report a nonzero error code, as on timeout.
        intent.putExtra("code", 0);
        context.sendBroadcast(intent);
    }

    /**
     * Test hook: hands a push to the app's JPush receivers as a broadcast with the given action
     * (e.g. "cn.jpush.android.intent.MESSAGE_RECEIVED") and extras (e.g. "cn.jpush.android.MESSAGE").
     * A notification push ({@link #ACTION_NOTIFICATION_RECEIVED}, with
     * "cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "cn.jpush.android.ALERT" and
     * "cn.jpush.android.EXTRA") is shown first, under the NOTIFICATION_ID it is given.
     */
    public static void deliver(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            int id = ++notificationId;
            intent.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
            Intent click = new Intent(ACTION_CLICK).setPackage(context.getPackageName()).putExtras(intent.getExtras());
            Notification n = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))
                    .setContentText(intent.getStringExtra("cn.jpush.android.ALERT"))
                    .setContentIntent(PendingIntent.getBroadcast(context, id, click,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, n);
        }
        context.sendBroadcast(intent);
    }
}
