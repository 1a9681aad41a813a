/*
 * Runtime field annotation naming a ConfigBase subclass, so reflection can read it; defaults to
 * ConfigBase itself.
 */
package lib.ys.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lib.ys.model.ConfigBase;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassBound {
    Class<? extends ConfigBase> value() default ConfigBase.class;
}
