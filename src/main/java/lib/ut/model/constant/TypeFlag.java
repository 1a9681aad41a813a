/*
 * Three int type codes, 0 to 2; they are plain values, not bit flags.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分类(型)类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TypeFlag {
    int TYPE_A = 0;
    int TYPE_B = 1;
    int TYPE_C = 2;
}
