/*
 * Handles the push SDK callback fired when a system notification is opened through this popup
 * activity. It forwards the extras' message entry to the splash screen under the push_message key,
 * then finishes so it does not stay on the back stack.
 */
package yt.co.app.alipush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

import yt.co.app.activity.MainSplashActivity;

public class ThirdPushPopupActivity extends AndroidPopupActivity {
    final String TAG = "push";

    protected void openMainWithMessage(Context context, String message) {
        Log.e(TAG, "ThirdPushPopupActivity onOpenNotification message " + message);
        Intent launcher = new Intent(this, MainSplashActivity.class);
        launcher.putExtra("push_message", message);
        startActivity(launcher);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Log.d(TAG, "ThirdPushPopupActivity Receive ThirdPush notification, title: " + title + ", content: " + summary + ", extraMap: " + extraMap);
        // A missing message key passes null as the extra; extraMap itself must not be null here.
        openMainWithMessage(this, extraMap.get("message"));
    }
}
