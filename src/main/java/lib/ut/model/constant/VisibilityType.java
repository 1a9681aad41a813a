/*
 * Visibility codes: 0 for not visible and 1 for visible.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可见类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VisibilityType {
    int VISIBLE_NO = 0;
    int VISIBLE_YES = 1;
}
