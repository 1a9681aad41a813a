/*
 * A BaseFragment base that also acts as a ScrollableLayout.ScrollListener; being abstract, it
 * leaves the listener callbacks to subclasses. It registers with the Dispatcher singleton and
 * unregisters in onDestroy, offers cancel and send helpers and a title-bar text lookup, and
 * ignores events by default.
 */
package lib.ut.fragment.base;

import android.support.annotation.StringRes;
import android.widget.TextView;

import lib.ut.events.Dispatcher;
import lib.ut.util.PicListHelper;
import lib.ys.fragment.BaseFragment;
import lib.ys.view.scrollableLayout.ScrollableLayout;

/**
 * Description 可以存放事件总线的fragment基类
 */
public abstract class ScrollableEventBusFragment extends BaseFragment implements Dispatcher.Handler2, ScrollableLayout.ScrollListener {

    @Override
    protected void registerEvents() {
        Dispatcher.getInstance().register(this);
    }

    protected TextView findTextView(@StringRes int textResId) {
        // Finds the title bar's TextView for the given string resource through PicListHelper.
        return PicListHelper.findTextView(getTitleBar(), textResId);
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
