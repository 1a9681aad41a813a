/*
 * Compile-time constants for a release build, with debug switched off.
 */
package app.build;

public final class BuildInfo {

  public static final boolean DEBUG = false;
  public static final String MODULE_NAME = "lib.utsns";
  public static final String BUILD_TYPE = "release";

}
