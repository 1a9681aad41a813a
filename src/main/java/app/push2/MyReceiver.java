/*
 * Logs every incoming JPush intent at error level, with its extras rendered by formatBundle;
 * onReceive does nothing beyond that log. sendMessageBroadcast relays a custom message and its
 * extras as a local broadcast, but only while BaseMainActivity reports that it is running.
 */
package app.push2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.LogUtils;
import lib.ut.activity.base.other.BaseMainActivity;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JIGUANG-Example";

    /**
     * Builds one "\nkey:..., value:..." line per bundle key. It reads the notification ID as an
     * int and the connection flag as a boolean so they print their typed values.
     */
    private static String formatBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra produces a warning and no line at all.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.warn(TAG, "This message has no Extra data");
                    continue;
                }

                // Expands the extra JSON into one line per top-level key. Example: {"a":1,"b":"x"}
                // gives "value: [a - 1]" and "value: [b - x]". Invalid JSON logs an error and
                // contributes nothing.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils.error(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void sendMessageBroadcast(Context context, Bundle bundle) {
        // When the activity isn't running, nothing is sent and the message is lost.
        if (BaseMainActivity.isRunning()) {
            String messageString = bundle.getString("cn.jpush.android.MESSAGE");
            String extraString = bundle.getString("cn.jpush.android.EXTRA");

            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", messageString);

            // Extras are attached only if they parse as a JSON object with at least one key.
            // Values such as "{}" or invalid JSON are dropped silently, while "message" is always
            // put, even when null.
            if (!TextUtils.isEmpty(extraString)) {
                try {
                    JSONObject extraJson = new JSONObject(extraString);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extraString);
                    }
                } catch (JSONException e) {
                }
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Swallows every exception, including the NullPointerException formatBundle raises when
        // the intent has no extras.
        try {
            Bundle bundle = intent.getExtras();
            LogUtils.error(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatBundle(bundle));
        } catch (Exception e) {
        }
    }
}
