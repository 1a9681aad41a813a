/*
 * Integer flag constants for none (0), enabled (1) and invalid (-1); SOURCE retention keeps the
 * annotation out of run time.
 */
package yt.co.app.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NumericDefs {
	
	int FLAG_NONE = 0;
	int FLAG_ENABLED = 1;
	int FLAG_INVALID = -1;
}
