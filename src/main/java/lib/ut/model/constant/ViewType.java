/*
 * Six int view type codes, numbered from 1 to 6 rather than from 0.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * View类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ViewType {
    int VIEW_A = 1;
    int VIEW_B = 2;
    int VIEW_C = 3;
    int VIEW_D = 4;
    int VIEW_E = 5;
    int VIEW_F = 6;
}
