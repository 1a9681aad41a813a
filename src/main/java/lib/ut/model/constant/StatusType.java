/*
 * Four int status codes, numbered 0 to 3.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 状态类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StatusType {
    int STATUS_A = 0;
    int STATUS_B = 1;
    int STATUS_C = 2;
    int STATUS_D = 3;
}
