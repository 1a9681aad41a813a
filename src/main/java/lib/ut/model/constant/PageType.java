/*
 * Three int page type codes, numbered 0 to 2.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页码类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PageType {
    int PAGE_A = 0;
    int PAGE_B = 1;
    int PAGE_C = 2;
}
