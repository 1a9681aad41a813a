package app.overlay;

/**
 * Tells which vendor ROM the device runs, for the vendor overlay checks B to E. The vendors
 * behind those letters are not named in this build, so no ROM is recognised and every device
 * takes the standard overlay check.
 */
final class RomDetector {

    private RomDetector() {
    }

    static boolean isRomB() {
        // Always false, as are the other three checks, so every device takes the standard overlay
        // check.
        return false;
    }

    static boolean isRomC() {
        return false;
    }

    static boolean isRomD() {
        return false;
    }

    static boolean isRomE() {
        return false;
    }
}
