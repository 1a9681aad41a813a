package app.overlay;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

/**
 * The overlay check the vendor ROMs share below API 23: the app-ops state of "draw over other
 * apps" (op 24) for this app.
 */
final class AppOpsOverlay {

    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private AppOpsOverlay() {
    }

    static boolean isAllowed(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // Called by reflection; a missing method or any failure counts as not allowed.
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, getCallingUid is this process's own uid.
            Object mode = checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED passes; every other mode counts as denied.
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            return false;
        }
    }
}
