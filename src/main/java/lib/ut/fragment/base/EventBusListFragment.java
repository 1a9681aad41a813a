/*
 * A ListPage base that registers with the Dispatcher singleton in registerEvents and unregisters
 * in onDestroy after super. It offers helpers to cancel a request or send an event, and ignores
 * incoming events unless handle is overridden.
 */
package lib.ut.fragment.base;

import lib.ut.events.Dispatcher;
import lib.ys.pages.ListPage;

/*
 * 分页的类
 */
public abstract class EventBusListFragment<T> extends ListPage<T> implements Dispatcher.Handler2 {

    public EventBusListFragment() {
    }

    @Override
    protected void registerEvents() {
        Dispatcher.getInstance().register(this);
    }

    protected void cancelRequest(int requestCode) {
        Dispatcher.getInstance().cancel(requestCode);
    }

    protected void sendEvent(int eventCode, Object arg) {
        Dispatcher.getInstance().send(eventCode, arg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }

    @Override
    public void handle(int eventCode, Object arg) {
    }
}
