/*
 * Push SDK receiver that mostly logs callbacks, with two paths that act. Opening a notification
 * hands its extra string to handleOpenNotification, which parses a nested message JSON and starts
 * a web view, the main screen or the splash screen depending on msgType and whether the main
 * activity is running. showNotification builds and posts a local notification from a message
 * object, choosing the text by app language and the tap target by similar rules. Any parse or
 * start failure in the open path is caught and logged.
 */
package yt.co.app.alipush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.other.BaseMainActivity;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.util.NotificationUtils;
import lib.ys.util.StringUtils;

import org.json.JSONObject;

import yt.co.app.R;
import yt.co.app.activity.MainSplashActivity;
import yt.co.app.activity.NewMainActivity;

public class UT_AliMessageReceiver extends MessageReceiver {
    public static final String TAG = "push";

    /**
     * Expects extraMap as JSON whose message field is itself a JSON string, e.g.
     * {"message":"{\"msgType\":3,\"url\":\"...\"}"}.
     */
    protected void handleOpenNotification(Context context, String extraMap) {
        Log.e(TAG, "UT_AliMessageReceiver onOpenNotification message " + extraMap);

        try {
            // An empty payload lands in the catch below, so nothing is started for it.
            if (StringUtils.isEmpty(extraMap)) {
                boolean isRunning = BaseMainActivity.isRunning();
                if (isRunning) {
                    throw new NullPointerException();
                } else {
                    throw new NullPointerException();
                }
            } else {
                JSONObject jsonObject = new JSONObject(extraMap);
                // optString returns an empty string when message is absent, and the next parse
                // rejects it, so control ends in the catch.
                String messageJsonStr = jsonObject.optString("message");
                JSONObject messageJsonObj = new JSONObject(messageJsonStr);
                int type = messageJsonObj.optInt("msgType");
                Log.e(TAG, "UT_AliMessageReceiver onOpenNotification type " + type);
                Intent data = new Intent();
                // When the main activity is running, msgType 3 goes to a web view with sharing off
                // and every other type goes to NewMainActivity; otherwise the splash screen opens
                // whatever the type.
                if (BaseMainActivity.isRunning()) {
                    if (type == 3) {
                        data = WebViewActivity.buildIntent(context, null, messageJsonObj.optString("url"), "60");
                        data.putExtra("isCanShare", false);
                        data.putExtra("share_url", messageJsonObj.optString("share_url"));
                    } else {
                        data.setClass(context, NewMainActivity.class);
                    }
                } else {
                    data.setClass(context, MainSplashActivity.class);
                }
                // The raw message JSON string is attached to every target, including the web view
                // intent.
                data.putExtra("push_message", messageJsonStr);
                // Starting an activity from a receiver context, which is not an activity, requires
                // a new task.
                data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "UT_AliMessageReceiver onOpenNotification Exception " + e.getMessage());
        }
    }

    /**
     * Takes an already parsed message object, unlike handleOpenNotification, which takes the outer
     * string. The text comes from the cn or en field depending on app language, and the title is
     * left empty.
     */
    public void showNotification(Context context, JSONObject data) {
        //  新建构造器（Builder）
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("")
                        .setContentText(data.optString(ConfigPrefs.getInstance().isChineseLanguage() ? "cn" : "en"));
        mBuilder.setAutoCancel(true);
        Intent mIntent;
        // msgType 3 opens the web view with sharing on whatever the app state; other types pick
        // the main or splash screen depending on whether the main activity is running.
        if (data.optInt("msgType") == 3) {
            mIntent = WebViewActivity.buildIntent(context, null, data.optString("url"), "60");
            mIntent.putExtra("isCanShare", true);
            mIntent.putExtra("share_url", data.optString("share_url"));
        } else {
            mIntent = new Intent();
            if (BaseMainActivity.isRunning()) {
                mIntent.setClass(context, NewMainActivity.class);
            } else {
                mIntent.setClass(context, MainSplashActivity.class);
            }
        }
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivities(context, 0, new Intent[]{mIntent}, Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置 点击响应。即用户点击后，这里就可以启动相应Acitvity了。
        mBuilder.setContentIntent(mPendingIntent);

        // 发送通知
        Notification notification = mBuilder.build();
        // DEFAULT_ALL applies the default sound, vibration and lights.
        notification.defaults = Notification.DEFAULT_ALL;
        // Every message is posted under the same fixed id, 102.
        NotificationUtils.notify(102, notification);
    }


    /**
     * 消息接收
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e(TAG, "UT_AliMessageReceiver 收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 推送通知接收
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // extraMap may be null, and only then is the empty-extras message logged; an empty map
        // logs no entries.
        if (null != extraMap) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.e(TAG, "UT_AliMessageReceiver  @Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.e(TAG, "UT_AliMessageReceiver @收到通知 && 自定义消息为空");
        }
        Log.e(TAG, "UT_AliMessageReceiver 收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * 推送通知点击接收
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        Log.e(TAG, "UT_AliMessageReceiver  onNotificationClickedWithNoAction ： " + " : " + s + " : " + s1 + " : " + s2);
    }

    /**
     * 推送通知打开接收接收
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e(TAG, "UT_AliMessageReceiver onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
        // This is the one SDK callback here that acts; after logging, it passes the raw extra
        // string on unchanged.
        handleOpenNotification(context, extraMap);
    }

    /**
     *  推送通知应用内接收
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {
        Log.e(TAG, "UT_AliMessageReceiver onNotificationReceivedInApp ： " + " : " + s + " : " + s1 + "  " + map + " : " + i + " : " + s2 + " : " + s3);
    }

    /**
     * 推送通知删除接收
     */
    @Override
    public void onNotificationRemoved(Context context, String s) {
        Log.e(TAG, "UT_AliMessageReceiver  onNotificationRemoved ： " + s);
    }
}
