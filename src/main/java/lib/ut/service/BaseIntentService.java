/*
 * Base intent service that implements the dispatcher handler with an empty handle. It offers
 * helpers that dispatch an event key, with or without data, through the shared Dispatcher. Unlike
 * BaseService, it does not register itself for events.
 */
package lib.ut.service;

import lib.ut.events.Dispatcher;
import lib.ys.service.IntentServiceEx;

public abstract class BaseIntentService extends IntentServiceEx implements Dispatcher.Handler2 {

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void handle(int key, Object data) {
    }

    protected void sendEvent(int eventKey) {
        Dispatcher.getInstance().dispatch(eventKey);
    }

    protected void sendEventWithData(int eventKey, Object data) {
        Dispatcher.getInstance().dispatch(eventKey, data);
    }
}
