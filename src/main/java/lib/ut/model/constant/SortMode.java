/*
 * Two sort mode codes, 1 and 2; neither one is 0.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 排序模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SortMode {
    int SORT_A = 1;
    int SORT_B = 2;
}
