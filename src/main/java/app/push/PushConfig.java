/*
 * Compile-time constants for the push module: debug flag, log tag and build type.
 */
package app.push;

public final class PushConfig
{
	public final static boolean DEBUG = false;
	public static final String LOG_TAG = "lib.jpush";
	public static final String BUILD_TYPE = "release";

}
