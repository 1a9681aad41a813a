// Stand-in for the JPush SDK (cn.jpush.android): the service the app declares for the SDK's long connection.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds no connection here; it only lets the app's subclass be declared and started.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
