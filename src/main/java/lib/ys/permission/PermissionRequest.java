/*
 * Holds one permission request: the callback that receives results, the permission names, the
 * request code and the Activity or Fragment asking. A nested Builder collects these four values
 * through chained setters, and build() copies them into a new request, which has no setters of its
 * own.
 */
package lib.ys.permission;

/**
 * 权限请求相关信息
 */
public class PermissionRequest {
  private PermissionCallback callback;// 权限请求结果监听
  private String[]           permissions;// 权限名
  private int requestCode;// 权限请求时的取值

  private Object target;// 请求权限的Activity或Fragment

  public static class Builder {
    private PermissionCallback callback;
    private String[]           permissions;
    private int requestCode;
    private Object target;

    /**
     * Values never set keep Java defaults: null references and request code 0. The permissions
     * array is stored as given, not copied.
     */
    public PermissionRequest build() {
      PermissionRequest request = new PermissionRequest();
      request.target = this.target;
      request.requestCode = this.requestCode;
      request.permissions = this.permissions;
      request.callback = this.callback;
      return request;
    }

    public Builder setCallback(PermissionCallback callback) {
      this.callback = callback;
      return this;
    }

    public Builder setPermissions(String... permissions) {
      this.permissions = permissions;
      return this;
    }

    public Builder setRequestCode(int requestCode) {
      this.requestCode = requestCode;
      return this;
    }

    public Builder setTarget(Object target) {
      this.target = target;
      return this;
    }
  }

  public int getRequestCode() {
    return requestCode;
  }

  public Object getTarget() {
    return target;
  }

  public PermissionCallback getCallback() {
    return callback;
  }

  public String[] getPermissions() {
    return permissions;
  }
}
