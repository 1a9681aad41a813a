// Stand-in for the support-annotations library: DrawableRes under its obfuscated name.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a DrawableRes value (obfuscated name kept as the code uses it). */
@Retention(RetentionPolicy.CLASS)
public @interface p {
}
