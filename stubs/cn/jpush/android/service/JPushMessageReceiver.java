// Stand-in for the JPush SDK (cn.jpush.android): receiver of alias, tag and mobile number results.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Turns the result broadcast of {@link JPushInterface} into the matching callback.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        JPushMessage msg = new JPushMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("code", 0));
        String op = intent.getStringExtra("op");
        if ("alias".equals(op)) {
            msg.setAlias(intent.getStringExtra("alias"));
            onAliasOperatorResult(context, msg);
        } else if ("mobile".equals(op)) {
            msg.setMobileNumber(intent.getStringExtra("mobile"));
            onMobileNumberOperatorResult(context, msg);
        } else if ("check_tag".equals(op)) {
            msg.setCheckTag(intent.getStringExtra("tag"));
            onCheckTagOperatorResult(context, msg);
        } else if ("tag".equals(op)) {
            // Tags are not read from the intent, so getTags() stays null here, unlike the JPush
            // SDK.
            onTagOperatorResult(context, msg);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
