/*
 * Callback receiving a signal type code and its payload from SignalNotifier.
 */
package lib.ut.im.model.observer;

public interface SignalListener {
    void onSignal(int type, Object arg);
}
