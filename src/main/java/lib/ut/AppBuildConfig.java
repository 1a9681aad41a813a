/*
 * Fixed build flags for a release build of the lib.ut package, with debugging switched off.
 */
package lib.ut;

public final class AppBuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "lib.ut";
}
