/*
 * Source-retained annotation holding the three audit action strings: submit, verify and rework.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AuditAction {
    String ACTION_SUBMIT = "submit";
    String ACTION_VERIFY = "verify";
    String ACTION_REWORK = "rework";
}
