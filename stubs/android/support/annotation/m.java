// Stand-in for the support-annotations library: ColorRes under its obfuscated name.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a ColorRes value (obfuscated name kept as the code uses it). */
@Retention(RetentionPolicy.CLASS)
public @interface m {
}
