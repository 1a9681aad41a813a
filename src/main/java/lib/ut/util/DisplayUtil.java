/*
 * Converts between dp, sp and pixels with the display metrics of AppEx's current context, and
 * reads the default display's width in pixels.
 */
package lib.ut.util;

import android.content.Context;
import android.view.WindowManager;

import lib.base.AppEx;

public class DisplayUtil {
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int dpToPx(float dpValue) {
		Context context = AppEx.getCurrentContext();
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive results: 10dp at density
		// 2.75 gives 27.5 + 0.5 = 28. For negative input the cast truncates toward zero, so -10dp
		// gives -27.
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 根据手机的分辨率从 px 的单位 转成为 dp
	 */
	public static int pxToDp(float pxValue) {
		Context context = AppEx.getCurrentContext();
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	public static int spToPx(float spValue) {
		Context context = AppEx.getCurrentContext();
		// scaledDensity includes the user's font-size setting, so sp results change with it while
		// dp results do not.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;   
		return (int) (spValue * scaledDensity + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px 的单位 转成为 sp
	 */
	public static int pxToSp(float pxValue) {
		Context context = AppEx.getCurrentContext();
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;   
		return (int) (pxValue / scaledDensity + 0.5f);
	}

	public static int getScreenWidth() {
		Context context = AppEx.getCurrentContext();
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}
}
