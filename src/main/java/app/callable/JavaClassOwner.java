package app.callable;

import kt.reflect.DeclarationContainer;

/**
 * A declaration container backed by a Java class.
 */
public interface JavaClassOwner extends DeclarationContainer {

    /**
     * The Java class whose members back this container's declarations.
     */
    Class getJavaClass();
}
