/*
 * Source-only signal type codes; the last two use 101 and 102.
 */
package lib.ut.im.model.observer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SignalType {
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 101;
    int TYPE_FOUR = 102;
}
