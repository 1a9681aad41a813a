// Stand-in for the Kotlin runtime (kt.reflect, renamed KMutableProperty2): a property read and written with two receivers.
package kt.reflect;

/**
 * A writable property of two receivers.
 */
public interface MutableProperty2 extends Property2 {

    /** Writes the value for the two receivers. */
    void set(Object receiver1, Object receiver2, Object value);

    /** The setter. */
    Setter getSetter();

    /** Setter of a two-receiver property. */
    interface Setter extends ReflectedCallable {
    }
}
