/*
 * Int request codes 0 to 3, with -999 as a none value outside that range.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 请求码
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RequestCode {

    int REQUEST_NONE = -999;

    int REQUEST_A = 0;
    int REQUEST_B = 1;
    int REQUEST_C = 2;
    int REQUEST_D = 3;
}
