package lib.ys.permission;

/**
 * Callers receive the outcome of checkAndRequest and handleResult through this.
 */
public interface PermissionCallback {

  /**
   * 权限请求结果, result取值见 {@link PermissionResult}
   */
  void onResult(int requestCode, int result);
}
