/*
 * Three int mode codes, numbered 0, 1 and 2.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 操作/选择模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModeType {
    int MODE_A = 0;
    int MODE_B = 1;
    int MODE_C = 2;
}
