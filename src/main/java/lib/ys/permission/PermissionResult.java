/*
 * Integer codes for a permission outcome: granted, denied, or rationale needed.
 */
package lib.ys.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PermissionResult {
  int RESULT_GRANTED = 0;
  int RESULT_DENIED = 1;
  int RESULT_RATIONALE = 2;
}
