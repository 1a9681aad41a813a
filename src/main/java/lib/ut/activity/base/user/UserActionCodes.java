/*
 * Groups four int constants, 101 to 104, in an annotation with source retention, so the annotation
 * is not kept in compiled classes.
 */
package lib.ut.activity.base.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserActionCodes {
    
	int CODE_101 = 101;
	int CODE_102 = 102;
	int CODE_103 = 103;
    int CODE_104 = 104;
}
