// Stand-in for the Kotlin runtime (kt.reflect, renamed KCallable): something that can be called.
package kt.reflect;

/**
 * A callable: a function, a property or one of its accessors.
 */
public interface ReflectedCallable {

    Object call(Object... args);
}
