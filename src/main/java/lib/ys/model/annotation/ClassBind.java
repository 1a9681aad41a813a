package lib.ys.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a model field: a JSON object there is parsed into this model class, an array into a list of
 * it.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassBind {
    /**
     * Runtime retention lets the parser read this class by reflection.
     */
    Class<?> value();
}
