package app.overlay;

import android.content.Context;

/**
 * Overlay permission check for vendor ROM E (see RomDetector): the app-ops state.
 */
final class OverlayCheckE {

    private OverlayCheckE() {
    }

    static boolean hasPermission(Context context) {
        // Same app-ops check as the other vendor ROMs.
        return AppOpsOverlay.isAllowed(context);
    }
}
