/*
 * Starts activities from a Context, an Activity or a support Fragment, first merging any number of
 * extras bundles into the Intent through addExtras. The Class-based overloads only build an
 * explicit Intent and pass it to the Intent-based ones, and the short aliases at the end forward
 * unchanged. Because Activity is a Context, Java picks the Context overload for an Activity
 * argument, while a Fragment falls to the Object overload.
 */
package lib.ys.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import lib.base.AppEx;

/**
 * 用于Activity，Fragment的启动,用于传递extras
 * 
 */
public class ActivityLauncher {

	/**
	 * Each bundle is merged into the intent in argument order, so a key present in two bundles
	 * ends with the value from the later one; a call with no bundles passes an empty array and
	 * adds nothing.
	 */
	private static void addExtras(Intent intent, Bundle... extras) {
		if (extras != null) {
			for (int i = 0; i < extras.length; i++) {
				intent.putExtras(extras[i]);
			}
		}
	}

	/**
	 * 功能描述： 传一个Intent启动一个Activity
	 */
	public static void startActivity(Context ctx, Intent intent,
			Bundle... extras) {
		addExtras(intent, extras);
		// An Activity can open the new screen in its own task; any other Context, such as the
		// application context, has no task to join, so the launch needs FLAG_ACTIVITY_NEW_TASK.
		if (ctx instanceof Activity) {
			ctx.startActivity(intent);
		}else{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}

	/**
	 * 功能描述： 传一个Class类启动一个Activity
	 */
	public static void startActivity(Context ctx, Class<?> activity,
			Bundle... bundles) {
		startActivity(ctx, new Intent(ctx, activity), bundles);
	}

	/**
	 * Fragment启动Activity公共方法
	 */
	public static void startActivity(Object objWithStartActivity, Intent intent,
			Bundle... extras) {
		addExtras(intent, extras);

		// Only an Activity or a support Fragment can launch here; any other object makes the call
		// do nothing, with no error.
		if (objWithStartActivity instanceof Activity) {
			((Activity) objWithStartActivity).startActivity(intent);
		} else if (objWithStartActivity instanceof Fragment) {
			((Fragment) objWithStartActivity).startActivity(intent);
		}
	}

	/**
	 * @Title: startActivity
	 * @Description: Fragment启动Activity
	 */
	public static void startActivity(Object objWithStartActivity, Class<?> clss,
			Bundle... extras) {
		// The application context is enough to build the explicit component, since the launch
		// itself is done by objWithStartActivity.
		startActivity(objWithStartActivity,
				new Intent(AppEx.getAppContext(), clss), extras);
	}

	/**
	 * @Title: startActivityForResult
	 * @Description: Fragment启动Activity
	 */
	public static void startActivityForResult(Object objWithStartActivity, Intent intent,
			int reqCode, Bundle... extras) {
		addExtras(intent, extras);

		// A Fragment target receives the result in its own onActivityResult with reqCode, and an
		// Activity target receives it in the Activity.
		if (objWithStartActivity instanceof Activity) {
			((Activity) objWithStartActivity).startActivityForResult(intent, reqCode);
		} else if (objWithStartActivity instanceof Fragment) {
			((Fragment) objWithStartActivity).startActivityForResult(intent, reqCode);
		}
	}

	/**
	 * @Title: startActivityForResult
	 * @Description: Fragment启动Activity
	 */
	public static void startActivityForResult(Object objWithStartActivity, Class<?> clss, int reqCode,
			Bundle... extras) {
		startActivityForResult(objWithStartActivity, new Intent(AppEx.getAppContext(), clss), reqCode, extras);
	}

	// other names the code uses for the methods above
	public static void start(Context ctx, Intent intent, Bundle... extras) { startActivity(ctx, intent, extras); }
	public static void start(Context ctx, Class<?> activity, Bundle... extras) { startActivity(ctx, activity, extras); }
	public static void start(Object obj, Intent intent, Bundle... extras) { startActivity(obj, intent, extras); }
	public static void launch(Context ctx, Intent intent) { startActivity(ctx, intent); }
	public static void startIntent(Context ctx, Intent intent) { startActivity(ctx, intent); }
	public static void startPage(Context ctx, Class<?> activity) { startActivity(ctx, activity); }
	public static void startForResult(Object obj, Intent intent, int reqCode, Bundle... extras) { startActivityForResult(obj, intent, reqCode, extras); }
	public static void launchForResult(Object obj, Intent intent, int reqCode) { startActivityForResult(obj, intent, reqCode); }
}
