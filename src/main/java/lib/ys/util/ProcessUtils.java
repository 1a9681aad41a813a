/*
 * Finds the name of the calling process by matching its pid against the system list of running app
 * processes, and treats the process whose name equals the package name as the main one.
 */
package lib.ys.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {
	
	/**
	 * 根据当前进程的Pid获取进程的名字，一般就是当前app的包名
	 * 
	 * @param context
	 * @return 返回当前进程名
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		String processName = null;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : list) {
			if (runningAppProcessInfo.pid == pid) {
				processName = runningAppProcessInfo.processName;
				return processName;
			}
		}
		// Returns null when no entry has this pid, which makes isMainProcess return false.
		return processName;
	}
	
	/**
	 * 判断当前环境是否为主进程
	 * @param context
	 * @return
	 */
	public static boolean isMainProcess(Context context){
		return context.getPackageName().equals(getProcessName(context));
	}
}
