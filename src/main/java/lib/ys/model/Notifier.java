package lib.ys.model;

/**
 * Listener registry: each event goes to every listener through {@link #dispatch(Object, int, Object)}.
 */
public abstract class Notifier<T> extends lib.ys.notify.ConfigBase<T> {

    protected abstract void dispatch(T listener, int event, Object arg);

    @Override
    protected void callback(T listener, int event, Object arg) {
        // Runs for one listener at a time. The inherited two-argument dispatch sends to every
        // registered listener.
        dispatch(listener, event, arg);
    }

    public void addListener(T listener) { register(listener); }
    public void removeListener(T listener) { unregister(listener); }
    /**
     * All these names go through the base registry: delivered at once on the main thread,
     * otherwise queued to the main looper.
     */
    public void notifyMessage(int event, Object arg) { dispatch(event, arg); }
    public void notifySignal(int event, Object arg) { dispatch(event, arg); }
    public void notifyRefresh(int event) { dispatch(event); }
    public void notifyUnread(int event) { dispatch(event); }
    public void updateUnread(int event) { dispatch(event); }
    public void notifyObservers(int event) { dispatch(event); }
}
