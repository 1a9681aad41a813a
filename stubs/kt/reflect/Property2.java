// Stand-in for the Kotlin runtime (kt.reflect, renamed KProperty2): a property read with two receivers.
package kt.reflect;

/**
 * A property of two receivers (an extension property declared in a class).
 */
public interface Property2 extends ReflectedCallable {

    /** Reads the value for the two receivers. */
    Object get(Object receiver1, Object receiver2);

    /** Same as get: the property used as a function. */
    Object invoke(Object receiver1, Object receiver2);

    /** The delegate object of a delegated property, or null. */
    Object getDelegate(Object receiver1, Object receiver2);

    /** The getter. */
    Getter getGetter();

    /** Getter of a two-receiver property. */
    interface Getter extends ReflectedCallable {
    }
}
