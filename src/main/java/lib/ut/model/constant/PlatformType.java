/*
 * One platform code, PLATFORM_A, set to 1.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  平台类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlatformType {
    int PLATFORM_A = 1;
}
