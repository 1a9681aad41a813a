package app.callable;

import kotlin.SinceKotlin;
import kt.reflect.DeclarationContainer;
import kt.reflect.ReflectedClass;

/**
 * Reads and writes the property through its reflected getter and setter.
 */
public class FieldAccessor extends AbstractCallable {

    public FieldAccessor(DeclarationContainer reference, String name, String signature) {
        // Flags are 1 when the container is not a ReflectedClass and 0 when it is; the container
        // must also be a JavaClassOwner or the cast throws.
        super(((JavaClassOwner)reference).getJavaClass(), name, signature, !(reference instanceof ReflectedClass) ? 1 : 0);
    }

    @Override
    public Object get(Object arg1, Object arg2) {
        // Reading calls the reflected getter with both receivers.
        return this.getGetter().call(arg1, arg2);
    }

    @Override
    public void set(Object arg1, Object arg2, Object arg3) {
        // Writing passes both receivers plus the new value, in that order, to the setter that
        // getSetter returns.
        this.getSetter().call(arg1, arg2, arg3);
    }

    @SinceKotlin(version = "1.4")
    public FieldAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
