/*
 * Fixed build flags for the IM component: debugging and debug logs off, release build type,
 * package name.
 */
package lib.ut.im;

/**
 * Configurations of this Component
 */
public final class ImConfig {

    public static final boolean DEBUG = false;
    public static final String IM_PACKAGE = "lib.ut.im";

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_LOG = false;
}
