/*
 * Toggle codes: off is 0 and on is 1.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 开关/能否类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ToggleType {
    int TOGGLE_OFF = 0;
    int TOGGLE_ON = 1;
}
