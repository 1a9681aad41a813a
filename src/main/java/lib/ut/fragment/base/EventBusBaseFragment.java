/*
 * A PagerFragment base that registers itself with the Dispatcher singleton in registerEvents and
 * unregisters in onDestroy after super. It offers helpers that cancel a request code or send an
 * event through the Dispatcher; handle ignores events unless a subclass overrides it.
 */
package lib.ut.fragment.base;

import lib.ut.events.Dispatcher;
import lib.ys.fragment.PagerFragment;

/**
 * Description 可以存放事件总线的fragment基类
 */
public abstract class EventBusBaseFragment extends PagerFragment implements Dispatcher.Handler2 {
    public EventBusBaseFragment() {
    }

    @Override
    protected void registerEvents() {
        Dispatcher.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }

    protected void cancelRequest2(int requestCode) {
        Dispatcher.getInstance().cancel(requestCode);
    }

    protected void sendEvent2(int eventCode, Object arg) {
        Dispatcher.getInstance().send(eventCode, arg);
    }

    @Override
    public void handle(int eventCode, Object arg) {
    }
}
