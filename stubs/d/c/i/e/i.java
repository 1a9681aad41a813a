// Stand-in for Fresco's DefaultBitmapMemoryCacheParamsSupplier (obfuscated d.c.i.e.i).
package d.c.i.e;

import android.app.ActivityManager;

/**
 * Supplies the memory cache limits: a quarter of the app's memory class by default.
 */
public class i {
    private final ActivityManager activityManager;

    public i(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public r get() {
        // This stub always takes a quarter; Fresco gives 4 MB below a 32 MB memory class and 6 MB
        // below 64 MB.
        int mb = activityManager == null ? 32 : activityManager.getMemoryClass();
        int size = Math.max(mb, 16) * 1024 * 1024 / 4;
        return new r(size, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
