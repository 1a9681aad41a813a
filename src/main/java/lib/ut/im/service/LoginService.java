/*
 * Keeps the app logged in to the IM SDK as the user held in IMUser. onCreate posts a login message
 * to a main-looper Handler, and onHandleIntent logs in again when the stored user id differs from
 * the last one tried. A successful login starts MessageService, installs SDK listeners that
 * forward refresh and conversation updates to SignalNotifier, enables offline push and sends event
 * 7. Login errors 6200 and 6208 schedule a retry in five seconds through the same Handler. Shared
 * notifier event 4 logs out and stops the service.
 */
package lib.ut.im.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.List;
import java.util.Observable;

import lib.ut.api.ApiUrls;
import lib.ut.im.model.IMUser;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.service.BaseService;
import lib.base.Logger2;
import lib.ys.inst.SharedNotifier;
import lib.ys.observer.Observer;
import lib.ys.util.StringUtils;
import lib.ys.util.SystemInfo;
import lib.ys.util.TimeUtils;

public class LoginService extends BaseService implements Observer {
    public static final int SDK_APP_ID = ApiUrls.getSdkAppId();
    private static final int MSG_LOGIN = 0;

    private String userId;
    private Handler handler;
    private boolean destroyed = false;

    /**
     * userId is recorded before the empty check, so an empty id is remembered and onHandleIntent
     * will not retry while IMUser keeps that same id.
     */
    private void login3() {
        String id = IMUser.getInstance().getField(IMUser.UserField.id);
        userId = id;
        Logger2.logErrorLine(TAG, "IMUser id ======  " + id);
        if (StringUtils.isEmpty(id)) {
            return;
        }
        TIMUser user = new TIMUser();
        int sdkAppId = SDK_APP_ID;
        user.setAppIdAt3rd(String.valueOf(sdkAppId));
        user.setIdentifier(id);
        String userSig = IMUser.getInstance().getField(IMUser.UserField.user_sig);

        Logger2.logErrorLine(TAG, "KSdkAppId ======  " + sdkAppId);
        Logger2.logErrorLine(TAG, "userSig ======  " + (userSig == null ? "null" : "<hidden>"));

        // With no network, local storage is opened first so cached data can be used, and event 7
        // is sent when that succeeds. The login call below still runs either way.
        if (!SystemInfo.isNetworkConnected()) {
            TIMManager.getInstance().initStorage(String.valueOf(sdkAppId), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger2.logErrorLine(TAG, "onError: s = " + s);
                }

                @Override
                public void onSuccess() {

                    Logger2.logErrorLine(TAG, "onSuccess()");
                    sendEvent(7);
                }
            });
        }
        TIMManager.getInstance().login(user.getIdentifier(), userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger2.logErrorLine(TAG, "login error : code " + i + " " + s);
                // Only codes 6200 and 6208 trigger a retry; any other code is just logged and no
                // further login is attempted.
                switch (i) {
                    case 6200:
                        scheduleRelogin();
                        break;
                    case 6208:
                        scheduleRelogin();
                        break;
                }
            }

            @Override
            public void onSuccess() {
                Logger2.logErrorLine(TAG, "im login success !!!!!!! ");
                startComponent(MessageService.class);
                SignalNotifier.getInstance();
                // The user config is installed only after a successful login. Its refresh
                // listeners forward to SignalNotifier with codes 1, and the other listeners only
                // log.
                TIMManager.getInstance().setUserConfig(
                        new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
                            @Override
                            public void onForceOffline() {
                                Log.i(TAG, "onForceOffline");
                            }

                            @Override
                            public void onUserSigExpired() {
                                Log.i(TAG, "onUserSigExpired");
                            }
                        }).setConnectionListener(new TIMConnListener() {
                            @Override
                            public void onConnected() {
                                Log.i(TAG, "onConnected");
                            }

                            @Override
                            public void onDisconnected(int i, String s) {
                                Log.i(TAG, "onDisconnected");
                            }

                            @Override
                            public void onWifiNeedAuth(String s) {
                                Log.i(TAG, "onWifiNeedAuth");
                            }
                        }).setGroupEventListener(new TIMGroupEventListener() {
                            @Override
                            public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
                                Log.i(TAG, "onGroupTipsEvent, type: " + timGroupTipsElem.getTipsType());
                            }
                        }).setRefreshListener(new TIMRefreshListener() {
                            @Override
                            public void onRefresh() {
                                Log.i(TAG, "onRefresh");
                                SignalNotifier.getInstance().notifyRefresh(1);
                            }

                            @Override
                            public void onRefreshConversation(List<TIMConversation> list) {
                                Log.i(TAG, "onRefreshConversation, conversation size: " + list.size());
                                SignalNotifier.getInstance().notifyMessage(1, list);
                            }
                        }));
                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                settings.setEnabled(true);
                TIMManager.getInstance().setOfflinePushSettings(settings);
                sendEvent(7);
            }
        });


    }


    /**
     * Skips the retry once the service is destroyed, because onDestroy sets handler to null. A
     * login message already queued is not duplicated, so repeated errors still give one attempt
     * every five seconds.
     */
    private void scheduleRelogin() {
        if (destroyed) return;
        if (handler.hasMessages(MSG_LOGIN))
            return;
        handler.sendEmptyMessageDelayed(MSG_LOGIN, TimeUtils.secondsToMillis(5));
    }

    private boolean isOnline() {
        return SystemInfo.isNetworkAvailable(this);
    }

    @Override
    public void handle(int messageType, Object data) {
        switch (messageType) {

            // Type 4 starts the SDK logout without waiting for its result, clears the local IMUser
            // and stops the service.
            case 4:
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Logger2.logErrorLine(TAG, s);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                IMUser.getInstance().logout();
                stopSelf();
                break;

        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String id = IMUser.getInstance().getField(IMUser.UserField.id);
        Logger2.logErrorLine(TAG, "onHandleIntent is run  !!!!!! ");
        // Logs in again only when the current id differs from the one last used by login3, so
        // repeated start intents for the same user do nothing.
        if (!id.equals(userId)) {
            Logger2.logErrorLine(TAG, "onHandleIntent is run &&&& !id.equals(mID) !!!!!");
            login3();
        }


    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.logErrorLine(TAG, "LoginService is run  !!!!!! ");
        SharedNotifier.getInstance().addObserver(this);
        // Every message on this handler runs login3, both the first one posted below and the
        // delayed retries from scheduleRelogin.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                login3();
            }
        };
        handler.sendEmptyMessage(MSG_LOGIN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting destroyed before dropping the handler stops any later SDK error callback from
        // calling scheduleRelogin on a null handler.
        destroyed = true;
        if (handler != null) {
            if (handler.hasMessages(MSG_LOGIN)) {
                handler.removeMessages(MSG_LOGIN);
            }
        }
        handler = null;
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any change from the shared notifier stops this service.
        stopSelf();
    }
}
