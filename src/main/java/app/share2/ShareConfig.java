/*
 * Compile-time constants naming the share module and marking a release, non-debug build.
 */
package app.share2;

public final class ShareConfig {

  public static final boolean DEBUG = false;
  public static final String SHARE_MODULE = "lib.um.share";
  public static final String BUILD_TYPE = "release";

}
