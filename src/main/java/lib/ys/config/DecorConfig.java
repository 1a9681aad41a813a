/*
 * Keeps static defaults for page decor: the empty and error layout values, the error decor class,
 * empty-area padding, and the status bar and loading switches. Each setter overwrites one static
 * with no checks, and each getter returns it unchanged. Values set at startup therefore apply to
 * every later read.
 */
package lib.ys.config;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ys.decor.ErrorDecorEx;
import lib.ys.resource.ResourceUtil;

public class DecorConfig {
	@ColorInt
	private static int emptyLayoutRes;
	@DrawableRes
	private static int errorLayoutRes;
	private static Class<? extends ErrorDecorEx> errorDecorClass;
	private static int emptyPadding;
	private static boolean statusBarEnabled;
	private static boolean loadingEnabled;

	public static void setEmptyLayoutRes(@ColorInt int emptyLayoutRes) {
		DecorConfig.emptyLayoutRes = emptyLayoutRes;
	}

	/**
	 * Resolves a color resource id to its color value through ResourceUtil, so the field holds the
	 * same kind of value that setEmptyLayoutRes takes.
	 */
	public static void setEmptyLayoutResFromId(@ColorRes int emptyLayoutRes) {
		DecorConfig.emptyLayoutRes = ResourceUtil.getColor(emptyLayoutRes);
	}

	public static void setErrorLayoutRes(@DrawableRes int errorLayoutRes) {
		DecorConfig.errorLayoutRes = errorLayoutRes;
	}

	@TargetApi(19)
	public static void setStatusBarEnabled(boolean statusBarEnabled) {
		DecorConfig.statusBarEnabled = statusBarEnabled;
	}

	public static void setLoadingEnabled(boolean loadingEnabled) {
		DecorConfig.loadingEnabled = loadingEnabled;
	}

	public static void setErrorDecorClass(Class<? extends ErrorDecorEx> errorDecorClass) {
		DecorConfig.errorDecorClass = errorDecorClass;
	}

	public static int getEmptyLayoutRes() {
		return emptyLayoutRes;
	}

	public static int getErrorLayoutRes() {
		return errorLayoutRes;
	}

	public static Class<? extends ErrorDecorEx> getErrorDecorClass() {
		return errorDecorClass;
	}

	public static int getEmptyPadding() {
		return emptyPadding;
	}

	public static void setEmptyPadding(int emptyPadding) {
		DecorConfig.emptyPadding = emptyPadding;
	}

	/**
	 * Reports true only when the device runs API 19 or later and the flag was set; on older
	 * devices a stored true still reads as false.
	 */
	@TargetApi(19)
	public static boolean isStatusBarEnabled() {
		return Build.VERSION.SDK_INT >= 19 && statusBarEnabled;
	}

	public static boolean isLoadingEnabled() {
		return loadingEnabled;
	}

	/**
	 * These state codes are source-retained, and UNSET at -1 sits outside the three real states.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface DecorState {
		int UNSET = -1;
		int NORMAL = 0;
		int LOADING = 1;
		int ERROR = 2;
	}
}
