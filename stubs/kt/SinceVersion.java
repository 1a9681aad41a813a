// Stand-in for the Kotlin runtime (kt.*, renamed kotlin.SinceKotlin): the version that added a declaration.
package kt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the language version a declaration first appeared in.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface SinceVersion {

    String version();
}
