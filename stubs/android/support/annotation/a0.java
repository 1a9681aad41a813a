// Stand-in for the support-annotations library: LayoutRes under its obfuscated name.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a LayoutRes value (obfuscated name kept as the code uses it). */
@Retention(RetentionPolicy.CLASS)
public @interface a0 {
}
