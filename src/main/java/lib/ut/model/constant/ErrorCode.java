/*
 * Int error codes numbered in sequence from 100 (ERROR_A) to 104 (ERROR_E).
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * error code.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCode {
    int ERROR_A = 100;
    int ERROR_B = 101;
    int ERROR_C = 102;
    int ERROR_D = 103;
    int ERROR_E = 104;
}
