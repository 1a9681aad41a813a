package app.callable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kt.reflect.MutableProperty2;
import kt.reflect.ReflectedCallable;

/**
 * Builds the reflected form of a property reference on top of Java reflection.
 */
public final class ReflectionFactory {

    private ReflectionFactory() {
    }

    /**
     * The reflected form of a two-receiver mutable property: the getter named by the signature,
     * taking the second receiver, and the matching "set" method, both called on the first
     * receiver.
     */
    public static ReflectedCallable mutableProperty(CallableSupport ref) {
        return new JavaProperty2(ref);
    }

    static Object callMethod(Class owner, String method, Object target, Object... args) {
        for (Method m : owner.getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot call " + method, e);
                }
            }
        }
        throw new IllegalStateException("no method " + method + " in " + owner.getName());
    }

    private static class JavaProperty2 implements MutableProperty2 {

        private final CallableSupport ref;
        private final String getterName;

        JavaProperty2(CallableSupport ref) {
            this.ref = ref;
            String sig = ref.getSignature();
            getterName = sig == null ? ref.getName() : sig.substring(0, sig.indexOf('(') < 0 ? sig.length() : sig.indexOf('('));
        }

        @Override
        public Object get(Object receiver1, Object receiver2) {
            return callMethod(ref.getOwner(), getterName, receiver1, receiver2);
        }

        @Override
        public Object invoke(Object receiver1, Object receiver2) {
            return get(receiver1, receiver2);
        }

        @Override
        public void set(Object receiver1, Object receiver2, Object value) {
            String n = ref.getName();
            callMethod(ref.getOwner(), "set" + Character.toUpperCase(n.charAt(0)) + n.substring(1), receiver1, receiver2, value);
        }

        @Override
        public Object getDelegate(Object receiver1, Object receiver2) {
            try {
                Field f = ref.getOwner().getDeclaredField(ref.getName() + "$delegate");
                f.setAccessible(true);
                return f.get(receiver1);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public Getter getGetter() {
            return new Getter() {
                @Override
                public Object call(Object... args) {
                    return get(args[0], args[1]);
                }
            };
        }

        @Override
        public Setter getSetter() {
            return new Setter() {
                @Override
                public Object call(Object... args) {
                    set(args[0], args[1], args[2]);
                    return null;
                }
            };
        }

        @Override
        public Object call(Object... args) {
            return get(args[0], args[1]);
        }
    }
}
