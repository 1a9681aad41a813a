package app.overlay;

import android.content.Context;

/**
 * Overlay permission check for vendor ROM C (see RomDetector): the app-ops state.
 */
final class OverlayCheckC {

    private OverlayCheckC() {
    }

    static boolean hasPermission(Context context) {
        // Same app-ops check as the other vendor ROMs.
        return AppOpsOverlay.isAllowed(context);
    }
}
