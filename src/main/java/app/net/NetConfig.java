/*
 * Build-time constants for this network library: a debug switch, its name and its build type.
 */
package app.net;

public final class NetConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_NAME = "lib.network";
    public static final String BUILD_TYPE = "release";
}
