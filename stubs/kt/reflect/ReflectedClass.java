// Stand-in for the Kotlin runtime (kt.reflect, renamed KClass): a class as a declaration container.
package kt.reflect;

/**
 * A class.
 */
public interface ReflectedClass extends DeclarationContainer {
}
