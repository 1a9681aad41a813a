/*
 * Base service that registers with the shared Dispatcher in onCreate and unregisters in onDestroy,
 * so a subclass overriding handle receives events only while it is alive. The sendEvent helpers
 * dispatch keys with or without a data payload.
 */
package lib.ut.service;

import lib.ut.events.Dispatcher;
import lib.ys.service.ServiceEx;

public abstract class BaseService extends ServiceEx implements Dispatcher.Handler2 {

    protected void sendEvent(int eventKey) {
        Dispatcher.getInstance().dispatch(eventKey);
    }

    protected void sendEventWithData(int eventKey, Object data) {
        Dispatcher.getInstance().dispatch(eventKey, data);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Dispatcher.getInstance().register(this);
    }

    @Override
    public void handle(int key, Object data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }
}
