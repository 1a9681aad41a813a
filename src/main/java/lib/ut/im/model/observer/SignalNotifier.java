/*
 * Process-wide notifier that hands each signal event code and argument to the onSignal method of
 * registered listeners.
 */
package lib.ut.im.model.observer;

import lib.ys.model.Notifier;

public class SignalNotifier extends Notifier<SignalListener> {
    private static volatile SignalNotifier instance;

    private SignalNotifier() { }

    public static SignalNotifier getInstance() {
        // Double-checked locking on a volatile field creates a single instance even when threads
        // race here first.
        if (instance == null) {
            synchronized (SignalNotifier.class) {
                if (instance == null) {
                    instance = new SignalNotifier();
                }
            }
        }
        return instance;
    }
    @Override
    protected void dispatch(SignalListener listener, int event, Object arg) {
        listener.onSignal(event, arg);
    }
}
