/*
 * Lazily built singleton that initializes the IM SDK with LoginService's app ID, ties its logging
 * to Logger2 and starts AVService. It registers with SharedNotifier, and any notification clears
 * the instance, so the next getInstance repeats SDK init and the service start. init3 runs
 * ImInitializer only in the main process; startLoginService launches LoginService separately.
 */
package lib.ut.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import java.util.Observable;

import lib.ut.im.service.AVService;
import lib.ut.im.service.LoginService;
import lib.ut.imcore.init.ImInitializer;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.inst.SharedNotifier;
import lib.ys.observer.Observer;
import lib.ys.util.ProcessUtils;

public class ImManager implements Observer {

    private static final String TAG = ImManager.class.getSimpleName();
    private static ImManager instance;
    private Context context;

    private ImManager() {
        SharedNotifier.getInstance().addObserver(this);
        context = AppEx.getCurrentContext();
        int appId = LoginService.SDK_APP_ID;
        // enableLogPrint is set twice; the later call follows Logger2.isEnabled(), and the log
        // level is 3 when enabled, else 0.
        TIMSdkConfig config = new TIMSdkConfig(appId)
                .setAppidAt3rd(String.valueOf(appId))
                .enableLogPrint(false)
                .setLogLevel(Logger2.isEnabled() ? 3 : 0)
                .enableLogPrint(Logger2.isEnabled());
        // 初始化 SDK
        TIMManager.getInstance().init(context, config);

        AppEx.getAppContext().startService(new Intent(AppEx.getAppContext(), AVService.class));

    }

    public static ImManager getInstance() {
        if (instance==null) {
            instance = new ImManager();
        }
        return instance;
    }

    public void init3(Application context) {
        if (ProcessUtils.isMainProcess(context)) {
            ImInitializer.init(context);
        }
    }

    public void startLoginService() {
        AppEx.getAppContext().startService(new Intent(AppEx.getAppContext(), LoginService.class));
    }

    @Override
    public void update(Observable o, Object arg) {
        instance = null;
    }
}
