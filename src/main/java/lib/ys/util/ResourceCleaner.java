package lib.ys.util;

import lib.ys.inst.SharedNotifier;

/**
 * Releases the process-wide state when the app's main screen goes away.
 */
public class ResourceCleaner {

    /**
     * Tells every observer of SharedNotifier (profile, prefs, caches, IM) to drop its shared
     * instance; each registers again when next used.
     */
    public static void clean() {
        // One publish reaches every observer. Each registers again when next used.
        SharedNotifier.getInstance().publish();
    }
}
