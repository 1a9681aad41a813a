/*
 * Compile-time build flags: debug off, library name and release build type.
 */
package app.av;

final public class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_NAME = "lib.av";
    public static final String BUILD_TYPE = "release";
}
