package lib.ys.notify;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of handlers of type T. An event (a code and optional data) reaches every registered
 * handler on the main thread: at once when sent from it, otherwise through the main looper.
 */
public abstract class ConfigBase<T> {
    /**
     * Copy-on-write lets handlers register or unregister during a delivery. A delivery walks the
     * list as it was when it started.
     */
    private final List<T> handlers = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so queued events run on the main thread whatever thread built this
     * registry.
     */
    private final Handler main = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            deliver(msg.what, msg.obj);
            // True marks the message handled, so no further handling runs.
            return true;
        }
    });

    protected abstract void callback(T handler, int code, Object data);

    public void register(T handler) {
        // Null and duplicate handlers are ignored, so each handler gets an event once.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(T handler) {
        handlers.remove(handler);
    }

    public void dispatch(int code) {
        dispatch(code, null);
    }

    public void dispatch(int code, Object data) {
        // On the main thread the handlers run before dispatch returns. From other threads the
        // event is queued and dispatch returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(code, data);
        } else {
            main.obtainMessage(code, data).sendToTarget();
        }
    }

    /**
     * Drops events with this code that still wait for the main thread.
     */
    public void cancel(int code) {
        // Only queued events are dropped. Those already delivered, or being delivered, are not
        // affected.
        main.removeMessages(code);
    }

    private void deliver(int code, Object data) {
        for (T h : handlers) {
            callback(h, code, data);
        }
    }

    // other names the code uses for dispatch
    public void post(int code) { dispatch(code); }
    public void post(int code, Object data) { dispatch(code, data); }
    public void postData(int code, Object data) { dispatch(code, data); }
    public void postEvent(int code, Object data) { dispatch(code, data); }
    public void send(int code, Object data) { dispatch(code, data); }
    public void sendEvent(int code) { dispatch(code); }
    public void sendEvent(int code, Object data) { dispatch(code, data); }
    public void sendEventWithData(int code, Object data) { dispatch(code, data); }
    public void dispatchWithData(int code, Object data) { dispatch(code, data); }
    public void navigateTo(int code, Object data) { dispatch(code, data); }
    public void sendEventId(int code) { dispatch(code); }
    public void sendEmptyEvent(int code) { dispatch(code); }
    public void handleCode(int code) { dispatch(code); }
}
