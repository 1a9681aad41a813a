/*
 * Runtime field annotation holding one int value marked as an id resource; it defaults to -1 when
 * no value is given.
 */
package lib.ys.annotation;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceDefault {
    @IdRes
    int value() default -1;
}
