package app.core.ui.event;

import app.ui.event.EventBus;

/**
 * The SNS event bus under the name the detail screens use: the same bus as EventBus, so events
 * posted on either name reach subscribers of both.
 */
public final class EventCenter {

    private EventCenter() {
    }

    public static EventBus getInstance() {
        // Returns EventBus's own instance, so both names share subscribers.
        return EventBus.getInstance();
    }
}
