/*
 * Binds a user id as a push alias and unbinds it: init starts JPush, while login4 and logout queue
 * messages on a handler that saves the id in PushPrefs and registers it with the Alibaba cloud
 * push service. Each message is tagged with the sequence counter, so logout can drop a
 * still-pending login4 message before it bumps the counter. logout removes whatever alias
 * PushPrefs currently holds.
 */
package app.push2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.util.StringUtils;

/**
 * 推送Manager，init()没做多次注册判断
 */
public class PushManager {

    private static final String TAG = "b";
    private static PushManager INSTANCE;

    private Context context;
    private int sequence;
    /**
     * Runs on the looper of the thread that created the singleton. If context is still null, it
     * loads one and retries the same id after one second; otherwise it saves the id before the
     * asynchronous addAlias call.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final String id = (String) msg.obj;
            if (context == null) {
                Logger2.logErrorLine(TAG, "handleMessage context = null");
                context = AppEx.getCurrentContext();
                // context未就绪，延迟重试
                handler.sendMessageDelayed(handler.obtainMessage(0, id), 1000);
            } else {
                // 新版补丁代码start================================================
                PushPrefs.getInstance().put(PushPrefs.KEY_ALIAS, id);
                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                pushService.addAlias(id, new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Logger2.logErrorLine(TAG, "addAlias onSuccess " + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        Logger2.logErrorLine(TAG, "addAlias onFailed s " + s + ", s1 " + s1);
                    }
                });
                // 新版补丁代码end================================================
            }
        }
    };

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PushManager();
        }
        return INSTANCE;
    }

    /**
     * Calling this before login4 sets context, so the first login message binds at once instead of
     * waiting a second.
     */
    public void init(boolean debug) {
        context = AppEx.getCurrentContext();
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
    }

    /**
     * @param id 要绑定的alias
     */
    public void login4(String id) {
        boolean switchLogin = false;
        String alias = PushPrefs.getInstance().getString(PushPrefs.KEY_ALIAS);
        Logger2.logErrorLine(TAG, "login: old alias = " + alias);
        Logger2.logErrorLine(TAG, "login: new id = " + id);
        // A switch is when nothing is stored or the id differs, e.g. stored "a" and new id "b".
        // The flag is only logged, so the id is posted and re-added either way. A null id throws
        // here only when an alias is stored.
        if (StringUtils.isEmpty(alias) || !id.equals(alias)) {
            switchLogin = true;
        }

        // 新版补丁代码start================================================
        if (switchLogin) {
            Logger2.logErrorLine(TAG, "login()新版补丁");
        }
        // 新版补丁代码end================================================

        handler.sendMessage(handler.obtainMessage(sequence, id));
    }

    public void logout() {
        // 新版补丁代码start================================================
        if (handler.hasMessages(sequence)) {
            // Drops a login4 message still queued under the current sequence so it cannot bind
            // after logout.
            handler.removeMessages(sequence);
        }
        // 新版补丁代码end================================================

        {
            // The handler later stores "" as the alias. Because this is only queued, the alias
            // read below is still the earlier one when logout runs on the handler's thread.
            handler.sendMessage(handler.obtainMessage(++sequence, ""));
        }

        {
            // 新版登出只要注销alias
            String alias = PushPrefs.getInstance().getString(PushPrefs.KEY_ALIAS);
            Logger2.logErrorLine(TAG, "logout alias " + alias);
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.removeAlias(alias, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Logger2.logErrorLine(TAG, "removeAlias onSuccess " + s);
                }

                @Override
                public void onFailed(String s, String s1) {
                    Logger2.logErrorLine(TAG, "removeAlias onFailed s " + s + ", s1 " + s1);
                }
            });
            // Clears all push preferences right after removal is requested, without waiting for
            // the callback.
            PushPrefs.getInstance().clear();
        }
    }
}
