/*
 * Holds fixed build settings: a debug switch, a package name and a build type.
 */
package lib.base;

/**
 * 项目配置类
 */
public final class AppConfig {

    public static final boolean DEBUG = false;

	public static final String PACKAGE_NAME = "lib.ys";

	public static final String BUILD_TYPE = "release";
}
