/*
 * Compile-time constants for the analytics module: debug flag, log tag and build type.
 */
package app.analytics;

public final class AnalyticsConfig
{
	public final static boolean DEBUG = false;
	public static final String LOG_TAG = "lib.flurry";
	public static final String BUILD_TYPE = "release";

}
