/*
 * Asks ActivityManager for running tasks, most recent first, and compares the package of each
 * task's top activity with a given name.
 */
package lib.ys.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import lib.base.AppEx;

public class TaskUtils {
	private static List<ActivityManager.RunningTaskInfo> getRunningTasks(int number){
		return  ((ActivityManager) AppEx.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(number);
	}

	public static boolean isPackageRunning(String packageName){
        // Only the top activity of each of up to 100 tasks is checked, so a package whose
        // activities sit below another app's in a task is not found.
        List<ActivityManager.RunningTaskInfo> list = getRunningTasks(100);
        for (int i = 0; i < list.size(); i++) {
        	if(list.get(i).topActivity.getPackageName().equals(packageName)){
        		return true;
        	}
        }
        return false;
	}
	
	public static  boolean isPackageOnTop(String packageName) {
		List<ActivityManager.RunningTaskInfo> list = getRunningTasks(1);
		if(list.isEmpty()){
			return false;
		}
		return list.get(0).topActivity.getPackageName().equals(packageName);
	}
}
