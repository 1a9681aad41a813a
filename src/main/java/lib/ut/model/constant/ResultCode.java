/*
 * Result codes 1 to 3, with -1 standing for no result.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 操作结果码
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ResultCode {

    int RESULT_NONE = -1;

    int RESULT_A = 1;
    int RESULT_B = 2;
    int RESULT_C = 3;
}
