/*
 * Two compile-time mode codes: normal at 0 and compact at 1.
 */
package lib.ys.form;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FormMode {
	int MODE_NORMAL = 0;
	int MODE_COMPACT = 1;
}
