/*
 * Two int item states, STATE_A = 0 and STATE_B = 1.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Item的基础状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemState {
    int STATE_A = 0;
    int STATE_B = 1;
}
