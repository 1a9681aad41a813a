/*
 * Lazily created singleton registry of EventHandler listeners for int-coded events with an
 * optional payload; notifyListener hands each code and its data to the handler's onEvent. In the
 * stream code, CODE_3 and CODE_4 carry the ids of added and removed streams, CODE_0 marks a login
 * into an empty room, and CODE_7 marks a received voice-switch command.
 */
package app.av;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ys.base.ListenerRegistry;

public class EventBus extends ListenerRegistry<EventBus.EventHandler> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
    }

    public interface EventHandler {
        void onEvent(int code, Object data);
    }

    private static EventBus instance;

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    private EventBus() {
    }

    @Override
    protected void notifyListener(EventHandler eventHandler, int code, Object data) {
        eventHandler.onEvent(code, data);
    }
}
