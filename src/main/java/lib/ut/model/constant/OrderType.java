/*
 * Sort order codes: 0 for ascending, 1 for descending.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 顺序类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OrderType {
    int ORDER_ASC = 0;
    int ORDER_DESC = 1;
}
