package app.callable;

import kt.reflect.ReflectedCallable;

/**
 * Base of callable references: keeps the owner class, name, JVM signature and flags, and builds
 * the reflected form on first use.
 */
public abstract class CallableSupport implements ReflectedCallable {

    private final Object receiver;
    private final Class owner;
    private final String name;
    private final String signature;
    private final int flags;
    private ReflectedCallable reflected;

    public CallableSupport() {
        // No bound receiver and no owner, name or signature, so those getters return null.
        this(Receivers.NONE, null, null, null, 0);
    }

    public CallableSupport(Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    protected abstract ReflectedCallable createReflected();

    /**
     * The reflected form, built once.
     */
    public ReflectedCallable getReflected() {
        // Built on first use by getReflected or call, then reused.
        if (reflected == null) {
            reflected = createReflected();
        }
        return reflected;
    }

    public Class getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    /**
     * The JVM signature of the getter, e.g. "getSize(Ljava/util/List;)I".
     */
    public String getSignature() {
        return signature;
    }

    @Override
    public Object call(Object... args) {
        // Every call goes through the reflected form, so createReflected must not return null.
        return getReflected().call(args);
    }
}
