// Stand-in for the Kotlin runtime (kt.reflect, renamed KDeclarationContainer): a scope that holds declarations.
package kt.reflect;

/**
 * A class or file that declares functions and properties.
 */
public interface DeclarationContainer {
}
