/*
 * A BaseFragment base wired to the Dispatcher singleton: it registers in registerEvents and
 * unregisters in onDestroy. It offers cancel and send helpers and a lookup of title-bar text views
 * by string resource, and its default handle ignores every event.
 */
package lib.ut.fragment.base;

import android.support.annotation.StringRes;
import android.widget.TextView;

import lib.ut.events.Dispatcher;
import lib.ut.util.PicListHelper;
import lib.ys.fragment.BaseFragment;

public abstract class EventBusFragment extends BaseFragment implements Dispatcher.Handler2 {

    public EventBusFragment() {
    }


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
