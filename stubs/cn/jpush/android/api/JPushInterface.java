// Stand-in for the JPush SDK (cn.jpush.android): keeps the alias in this process and hands pushes to the app's receivers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * JPush entry points. There is no push cloud here: the alias is kept in this process, alias
 * results go to the app's {@code JPushMessageReceiver} as broadcasts, and {@link #deliver}
 * hands a push that a test supplies to the app's receivers.
 */
public class JPushInterface {

    /** Action of the broadcast that carries operation results to JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static String alias;

    /** The SDK's own logging; there is none here. */
    public static void setDebugMode(boolean debugMode) {
    }

    /** Starts the SDK; there is no push cloud to connect to. */
    public static void init(Context context) {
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
        intent.putExtra("code", 0);
        context.sendBroadcast(intent);
    }

    /**
     * Test hook: hands a push to the app's JPush receivers as a broadcast with the given action
     * (e.g. "cn.jpush.android.intent.MESSAGE_RECEIVED") and extras (e.g. "cn.jpush.android.MESSAGE").
     */
    public static void deliver(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
