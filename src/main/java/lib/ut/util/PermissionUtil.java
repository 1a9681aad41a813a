/*
 * Filters a list of runtime permissions down to those not yet granted and, when any remain, either
 * reports that or requests them from the activity. All three methods edit the caller's list in
 * place through the iterator, so afterwards it holds only ungranted permissions. Below Android M,
 * or for a null or empty list, nothing is checked: needsPermissionRequest returns false and the
 * request methods do nothing.
 */
package lib.ut.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionUtil {
	/**
	 * Request code used by requestPermissions; the results reach the activity's
	 * onRequestPermissionsResult with it.
	 */
	public static final int REQUEST_CODE = 601;
	
	public static boolean needsPermissionRequest(Activity activity, ArrayList<String> neededPermissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && neededPermissions != null && neededPermissions.size() > 0) {
			Iterator<String> iterator = neededPermissions.iterator();
			while(iterator.hasNext()) {
				String perm = iterator.next();
				if (ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED) {
					iterator.remove();
				}
			}
			if (neededPermissions.size() > 0) {
				return true;
			}
		}
		return false;
	}
	
	public static void requestPermissions(Activity activity, ArrayList<String> neededPermissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && neededPermissions != null && neededPermissions.size() > 0) {
			Iterator<String> iterator = neededPermissions.iterator();
			while(iterator.hasNext()) {
				String perm = iterator.next();
				if (ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED) {
					iterator.remove();
				}
			}
			if (neededPermissions.size() > 0) {
				// The request is asynchronous; the outcome arrives later in the activity's result
				// callback, not here.
				ActivityCompat.requestPermissions(activity, neededPermissions.toArray(new String[0]), REQUEST_CODE);
			}
		}
	}

	/**
	 * Same as requestPermissions but with the caller's request code.
	 */
	public static void requestPermissionsWithCode(Activity activity, ArrayList<String> neededPermissions, int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && neededPermissions != null && neededPermissions.size() > 0) {
			Iterator<String> iterator = neededPermissions.iterator();
			while(iterator.hasNext()) {
				String perm = iterator.next();
				if (ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED) {
					iterator.remove();
				}
			}
			if (neededPermissions.size() > 0) {
				ActivityCompat.requestPermissions(activity, neededPermissions.toArray(new String[0]), requestCode);
			}
		}
	}


}
