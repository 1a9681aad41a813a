/*
 * Source-retained int constants for two user action types, 0 and 1.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  用户行为类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    int ACTION_A = 0;
    int ACTION_B = 1;
}
