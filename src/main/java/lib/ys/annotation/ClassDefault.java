/*
 * Runtime field annotation holding any Class, readable through reflection; it defaults to
 * void.class when no value is given.
 */
package lib.ys.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassDefault {
    Class value() default void.class;
}
