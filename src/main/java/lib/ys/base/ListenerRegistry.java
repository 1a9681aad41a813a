package lib.ys.base;

import lib.ys.notify.ConfigBase;

/**
 * Registry of listeners of type T; {@link #notifyEvent} hands a code and optional data to each
 * registered listener on the main thread through {@link #notifyListener}.
 */
public abstract class ListenerRegistry<T> extends ConfigBase<T> {

    /**
     * Called for each registered listener with the code and data passed to notifyEvent.
     */
    protected abstract void notifyListener(T listener, int code, Object data);

    @Override
    protected void callback(T listener, int code, Object data) {
        // Bridges ConfigBase's callback to the registry's own hook.
        notifyListener(listener, code, data);
    }

    public void notifyEvent(int code) {
        dispatch(code);
    }

    public void notifyEvent(int code, Object data) {
        dispatch(code, data);
    }
}
