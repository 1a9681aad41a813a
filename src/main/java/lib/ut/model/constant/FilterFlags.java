/*
 * Filter flags set as distinct bits, so they can be combined with OR.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 筛选条件标记
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FilterFlags {
    int FILTER_A = 1;
    int FILTER_B = 2;
    int FILTER_C = 4;
    /**
     * 1 | 2 = 3, meaning A and B together.
     */
    int FILTER_D = FILTER_A | FILTER_B;
}
