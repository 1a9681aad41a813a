package app.callable;

import kotlin.SinceKotlin;
import kt.reflect.MutableProperty2;
import kt.reflect.Property2;
import kt.reflect.ReflectedCallable;

/**
 * Reference to a mutable property that takes two receivers.
 */
public abstract class AbstractCallable extends CallableSupport implements MutableProperty2 {

    public AbstractCallable() {
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // Reading with both receivers goes through the subclass's get; this class does
        // not read the value itself.
        return get(arg1, arg2);
    }

    @SinceKotlin(version = "1.1")
    @Override
    public Object getDelegate(Object arg1, Object arg2) {
        // Delegate lookup is handed to the reflected form, so it needs the cast to hold for
        // whatever createReflected returns.
        return ((MutableProperty2) getReflected()).getDelegate(arg1, arg2);
    }

    @Override
    protected ReflectedCallable createReflected() {
        // The reflected form is built as a mutable property, which is what makes the casts in this
        // class valid.
        return ReflectionFactory.mutableProperty(this);
    }

    @SinceKotlin(version = "1.4")
    public AbstractCallable(Class owner, String name, String signature, int flags) {
        // Receivers.NONE is passed for the bound receiver, because both receivers arrive as call
        // arguments.
        super(Receivers.NONE, owner, name, signature, flags);
    }

    @Override
    public Property2.Getter getGetter() {
        return ((MutableProperty2) getReflected()).getGetter();
    }

    @Override
    public MutableProperty2.Setter getSetter() {
        return ((MutableProperty2) getReflected()).getSetter();
    }
}
