/*
 * Runtime field annotation with int and long numeric values; both default to Integer.MIN_VALUE,
 * with the long one holding the widened int.
 */
package lib.ys.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NumericDefault {
    int asInt() default Integer.MIN_VALUE;

    long asLong() default Integer.MIN_VALUE;
}
