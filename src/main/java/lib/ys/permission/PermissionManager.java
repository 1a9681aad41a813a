package lib.ys.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import lib.base.Logger2;
import lib.ys.util.SystemInfo;

/**
 * Process-wide singleton that remembers pending requests by request code until a result comes
 * back.
 */
public class PermissionManager {
  private static final String TAG = "d";

  // ### 基本原则
  // Your code should always check for and request permission at runtime when accessing run time permission groups.
  // You should assume that normal permissions have not been granted.
  //
  // ### 第一次运行App
  // When running an app on Marshmallow or higher for the first time, the System shows the user a dialog requesting
  // permissions. This doesn't happen automatically, hence your app must call requestPermissions().
  //
  // ### ShouldShowRequestPermissionRationale
  // This method returns true if the app has requested this permission previously and the user denied the request.
  // This method returns false if the user has denied the permission and selected the Don't ask again option, if the
  // device policy prohibits the app from having that permission, or if the app has not yet requested the permission.
  //
  // ### onRequestPermissionsResult
  // When you call requestPermissions(), the system shows a standard dialog box to the user. When the user responds,
  // the system invokes your app's onRequestPermissionsResult() method, passing it the user response. You need to
  // override this method to find out whether the permission was granted.
  //
  // ### Steps
  // 1. checkAndRequest
  // 1.1 return true
  // 1.2 Marshmallow+
  // 1.2.1 requestOrExplain
  // 1.3 onResult
  // 2. handleResult (onRequestPermissionsResult)
  // 2.1 Pass?
  // 2.1.1 onResult
  // 2.2 ShouldShowRequestPermissionRationale?
  // 2.2.1 YES->requestOrExplain
  // 2.2.2 onResult

  private static PermissionManager instance;
  /**
   * Keyed by request code, so a second request with the same code replaces the first.
   */
  private Map<Integer, PermissionRequest> pendingRequests;

  /**
   * 是否具有目标权限
   *
   * @param context
   *          上下文
   * @param permissions
   *          所有声明的权限列表
   * @return true-已经都有这些权限; false-权限中至少有一项不具备
   */
  public static boolean hasPermissions(@NonNull Context context, String... permissions) {
    // An empty list returns true, since there is nothing left to deny.
    for (String permission : permissions) {
      int result = ContextCompat.checkSelfPermission(context, permission);
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /**
   * Lazy creation with no lock, so the first call should happen on a single thread such as the
   * main thread.
   */
  public static PermissionManager getInstance() {
    if (instance == null) {
      instance = new PermissionManager();
    }
    return instance;
  }

  private PermissionManager() {
    this.pendingRequests = new HashMap<>();
  }

  /**
   * 请求权限前的解释, 这里需要重新请求
   */
  private void requestOrExplain(PermissionRequest request) {
    // With no callback, the rationale could not be reported, so nothing is requested either.
    if (request == null) {
      return;
    }
    PermissionCallback callback = request.getCallback();
    if (callback == null) {
      return;
    }

    Object target = request.getTarget();
    String[] permissions = request.getPermissions();
    int requestCode = request.getRequestCode();
    // The check runs once per permission: one that needs a rationale sends a callback, and the
    // first one that does not sends one system request for all of them, which ends the check.
    // If the target is neither Activity nor Fragment, nothing happens.
    for (String permission : permissions) {
      if (target instanceof Activity) {
        Activity host = (Activity) target;
        if (ActivityCompat.shouldShowRequestPermissionRationale(host, permission)) {
          callback.onResult(requestCode, PermissionResult.RESULT_RATIONALE);
        } else {
          ActivityCompat.requestPermissions(host, permissions, requestCode);
          return;
        }
      } else if (target instanceof Fragment) {
        Fragment host = (Fragment) target;
        if (host.shouldShowRequestPermissionRationale(permission)) {
          callback.onResult(requestCode, PermissionResult.RESULT_RATIONALE);
        } else {
          host.requestPermissions(permissions, requestCode);
          return;
        }
      }
    }
  }

  /**
   * 检测该Activity当前是否已经拥有这些权限<br/>
   * 如果没有拥有则请求
   */
  public boolean checkAndRequest(PermissionRequest request) {
    int requestCode = request.getRequestCode();
    // The request is recorded before any check, so handleResult can find it by code later.
    this.pendingRequests.put(requestCode, request);

    PermissionCallback callback = request.getCallback();
    Object target = request.getTarget();
    String[] permissions = request.getPermissions();
    // Stays false for a target that is neither an Activity nor a Fragment, so the request is
    // treated as denied.
    boolean hasPermissions = false;
    if (target instanceof Activity) {
      hasPermissions = hasPermissions((Context) target, permissions);
    } else if (target instanceof Fragment) {
      hasPermissions = hasPermissions(((Fragment) target).getContext(), permissions);
    }

    // Before Marshmallow, permissions are decided at install time, so there is no dialog and the
    // answer is final.
    if (!SystemInfo.isMarshmallowOrAbove()) {
      if (hasPermissions) {
        // callback is not checked for null on this path.
        callback.onResult(requestCode, PermissionResult.RESULT_GRANTED);
        return true;
      }

      callback.onResult(requestCode, PermissionResult.RESULT_DENIED);
      return false;
    }
    // Returns false even if the system dialog is shown; the final answer comes through
    // handleResult.
    if (!hasPermissions) {
      requestOrExplain(request);
      return false;
    }

    callback.onResult(requestCode, PermissionResult.RESULT_GRANTED);
    return true;
  }

  /**
   * 处理权限检查结果
   */
  public void handleResult(Object target, int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
    // An empty result array means the request was interrupted, so it stays pending and no callback
    // is sent.
    if (results.length <= 0) {
      return;
    }

    // 第一个未通过的权限位置, -1表示全部通过
    int deniedIndex = -1;
    for (int i = 0, size = results.length; i < size; ++i) {
      if (results[i] != PackageManager.PERMISSION_GRANTED) {
        deniedIndex = i;
        break;
      }
    }

    // Can be null if the code was never registered; each branch below checks for that.
    PermissionRequest request = this.pendingRequests.get(requestCode);
    if (deniedIndex == -1) {
      Logger2.logError(TAG, "onRequestPermissionsResult()通过");
      // Only a full grant removes the pending entry; a denial keeps it so requestOrExplain can ask
      // again.
      this.pendingRequests.remove(requestCode);
      if (request != null) {
        request.getCallback().onResult(request.getRequestCode(), PermissionResult.RESULT_GRANTED);
      }
    } else {
      Activity activity = null;
      if (target instanceof Activity) {
        activity = (Activity) target;
      } else if (target instanceof Fragment) {
        activity = ((Fragment) target).getActivity();
      }

      // Only the first denied permission decides whether to explain again or report a denial.
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[deniedIndex])) {
        Logger2.logError(TAG, "onRequestPermissionsResult()再次询问");
        requestOrExplain(request);
      } else {
        Logger2.logError(TAG, "onRequestPermissionsResult()不通过-" + permissions[deniedIndex]);
        if (request != null) {
          request.getCallback().onResult(request.getRequestCode(), PermissionResult.RESULT_DENIED);
        }
      }
    }
  }
}
