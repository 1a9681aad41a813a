/*
 * A single source-retained int constant, DEFAULT_CODE, set to 11.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DefaultCode {
    int DEFAULT_CODE = 11;
}
